/*
 * Checks formatFileSize, as a function and as a Long extension: below 1024 it shows whole bytes,
 * above that two decimals, such as 1536 / 1024 = 1.50 KB.
 */
package formatting

import org.junit.Assert.assertEquals
import org.junit.Test

class FileSizeTest {
    @Test
    fun sizesInBytesThenTwoDecimalsPerUnit() {
        assertEquals("0 B", formatFileSize(0))
        assertEquals("1023 B", 1023L.formatFileSize())
        assertEquals("1.50 KB", formatFileSize(1536))
        assertEquals("5.00 MB", formatFileSize(5L * 1024 * 1024))
        assertEquals("2.25 GB", formatFileSize(2L * 1024 * 1024 * 1024 + 256L * 1024 * 1024))
    }
}
