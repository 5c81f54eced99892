/*
 * Reads the picker's result Intent by fixed extra keys. Missing keys fall back to defaults: no
 * files, an mp4 type, an empty size list, and -1 for frame rate and bit rate.
 */
package picker

import android.content.Intent

/**
 * Reads the picker's result: the chosen files and the output settings (-1 for "as the source").
 */
object FilePicker {

    fun obtainPathResult(data: Intent): List<String> =
        data.getStringArrayListExtra("extra_result_selection_path") ?: emptyList()

    fun obtainType(data: Intent): String = data.getStringExtra("extra_result_type") ?: "mp4"

    fun obtainSize(data: Intent): List<Int> =
        data.getIntegerArrayListExtra("extra_result_size") ?: emptyList()

    fun obtainFrame(data: Intent): Int = data.getIntExtra("extra_result_frame", -1)

    fun obtainDps(data: Intent): Int = data.getIntExtra("extra_result_dps", -1)
}
