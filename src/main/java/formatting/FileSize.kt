/*
 * Turns byte counts into readable text, also offered as an extension on Long.
 */
package formatting

import java.util.Locale

/**
 * File size as text in 1024 steps, e.g. 1536 gives "1.50 KB"; below 1 KB in bytes.
 */
fun formatFileSize(size: Long): String {
    if (size < 1024) {
        return "$size B"
    }
    val units = arrayOf("KB", "MB", "GB", "TB")
    var value = size / 1024.0
    var unit = 0
    // Scaling stops at TB, so 1024 TB or more shows as, for example, "1024.00 TB".
    while (value >= 1024 && unit < units.size - 1) {
        value /= 1024
        unit++
    }
    return String.format(Locale.US, "%.2f %s", value, units[unit])
}

/**
 * The JVM name keeps this from clashing with the top-level function of the same signature for Java
 * callers.
 */
@JvmName("formatFileSizeOf")
fun Long.formatFileSize(): String = formatFileSize(this)
