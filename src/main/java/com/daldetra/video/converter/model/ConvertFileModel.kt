/*
 * Backs a list of conversion jobs: it picks an output path that clashes neither with disk nor with
 * queued entries, formats durations as localized words or as clock text, checks a file's extension
 * against a resource list of video formats, sorts ConvertFileBean lists, and starts transcoding.
 * convertFile runs the Transcode SDK on an IO coroutine of the caller's lifecycle scope. Every
 * progress report, and any thrown error, reaches the caller's callback through a separate
 * coroutine on the main dispatcher. Transcode.init must register the listener before ConvertVideo2
 * starts, so their order inside convertFile matters.
 */
package com.daldetra.video.converter.model

import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.LifecycleCoroutineScope
import com.daldetra.video.converter.R
import com.daldetra.video.converter.bean.ConvertFileBean
import com.daldetra.video.converter.utils.FileUtils
import com.daldetra.video.converter.utils.FileUtils2
import com.daldetra.video.converter.utils.RatePrefs
import com.briribex.videosdk.transcode.Transcode
import com.briribex.videosdk.util.VideoUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale

class ConvertFileModel {

    /**
     * Candidate values for the ratio argument of ConvertVideo2, chosen in convertFile.
     */
    private val modeLegacy = 1
    private var modeDefault = 0

    /**
     * 根据文件名获取输出目录中可用的输出文件路径
     */
    fun getAvailablePath(
        path: String,
        format: String,
        data: List<ConvertFileBean>?
    ): String {
        var fileNameNew: String
        // The candidate is the output dir plus the source base name and the new suffix, e.g.
        // "clip.mov" with format "mp4" gives "<outputDir>/clip.mp4".
        val file = File(buildOutputPath(path, format))

        fileNameNew = file.name
        var isHave = false
        if (!data.isNullOrEmpty()) {
            for (i in data.indices) {
                // Compared by canonical path, so an entry that is queued but not yet written also
                // counts as taken.
                if (data[i].filePath == file.canonicalPath) {
                    isHave = true
                    break
                }
            }
        }
        // On a clash on disk or in the list, FileUtils2 builds another name in the output dir; a
        // null result falls back to an empty name.
        if (file.exists() || isHave) {
            fileNameNew = FileUtils2.generateUniqueFileName(
                File(FileUtils.getOutputDir()),
                file.name,
                data
            ) ?: ""
        }
        val outputDir = FileUtils.getOutputDir()
        FileUtils2.createFile(outputDir, false)
        return File(outputDir, fileNameNew).canonicalPath
    }

    /***
     * 格式化时长 时 分 秒
     *
     * @param duration 时长(秒)
     * @return 格式化完成的time
     */
    fun formatDuration(context: Context, duration: Int): String {
        var timeTextHour = ""
        var timeTextMinute = ""
        var timeTextSeconds = ""
        // secondsPerMinute squared is 3600, e.g. 3725 s gives hour 1, minute 2, second 5, so the
        // text is "1 hour 2 minutes 5 seconds " followed by the total_duration string.
        val hour: Int = duration / (secondsPerMinute * secondsPerMinute)
        // Zero parts are left out, so a duration of 0 yields only the total_duration label.
        if (hour != 0) {
            timeTextHour = if (hour != 1) {
                "$hour " + context.getString(R.string.hours) + " "
            } else {
                "1 " + context.getString(R.string.hour) + " "
            }
        }
        val minute: Int = duration % (secondsPerMinute * secondsPerMinute) / secondsPerMinute
        if (minute != 0) {
            timeTextMinute = if (minute != 1) {
                "$minute " + context.getString(R.string.minutes) + " "
            } else {
                "1 " + context.getString(R.string.minute) + " "
            }
        }
        val sceond = duration % 60
        if (sceond != 0) {
            timeTextSeconds = if (sceond != 1) {
                "$sceond " + context.getString(R.string.seconds) + " "
            } else {
                "1 " + context.getString(R.string.second) + " "
            }
        }
        // Chinese puts the label first; other languages append it directly after the trailing
        // space of the last part.
        return if (FileUtils2.isChineseLanguage(context)) {
            context.getString(R.string.total_duration) + " " + timeTextHour + timeTextMinute + timeTextSeconds
        } else {
            timeTextHour + timeTextMinute + timeTextSeconds + context.getString(R.string.total_duration)
        }
    }

    /**
     * 获取文件时长信息
     */
    fun getDurationText(path: String): String {
        var timeText = ""
        // A file that is not media has no info and counts as 0 seconds.
        val duration = VideoUtil.getVideoInfo(path)?.duration ?: 0f
        // Fractional seconds are truncated, e.g. 65.9 becomes 65.
        val dur = duration.toInt()
        val hour: Int = dur / secondsPerHour
        // The hour part appears only from one hour up and is not padded: 3725 gives "1:02:05",
        // while 65 gives "01:05".
        if (hour < 1) {
            timeText = ""
        } else {
            timeText = "$hour:"
        }

        timeText += formatMinutes(dur)
        val seconds = duration.toInt() % 60
        // Seconds are always padded to two digits, so 7 becomes "07".
        if (seconds == 0) {
            timeText += "00"
        } else if (seconds >= 1 && seconds < 10) {
            timeText += "0$seconds"
        } else {
            timeText += seconds.toString()
        }

        return timeText
    }

    private val secondsPerMinute: Int = 60
    private val secondsPerHour: Int = 60 * 60

    private fun formatMinutes(duration: Int): String {
        var timeText = ""
        // The remainder by 3600 limits minutes to 0–59 before padding to two digits plus a colon.
        val minute: Int = duration % secondsPerHour / secondsPerMinute
        if (minute == 0) {
            timeText += "00:"
        } else if (minute >= 1 && minute < 10) {
            timeText += "0$minute:"
        } else {
            timeText += "$minute:"
        }
        return timeText
    }

    /**
     *  true:支持转换，false:不支持转换
     */
    fun isSupportedFormat(context: Context, path: String): Boolean {
        val fileSuffix = FileUtils2.getFileExtension(path)
        // Entries of R.array.video_format are compared exactly with the lowercased extension, so
        // only lowercase entries can match.
        val arrays = context.resources?.obtainTypedArray(R.array.video_format)

        if (arrays != null) {
            for (i in 0 until arrays.length()) {
                val array = arrays.getString(i)
                if (array != null) {
                    if (fileSuffix.lowercase(Locale.getDefault()) == array) {
                        // The typed array is recycled on both the match path and the no-match
                        // path.
                        arrays.recycle()
                        return true
                    }
                }
            }
            arrays.recycle()
        }
        return false
    }

    private fun buildOutputPath(fileName: String, suffix: String): String {
        return "${FileUtils.getOutputDir()}/${FileUtils2.getFileNameWithoutExtension(fileName)}.$suffix"
    }

    fun exitConvert() {
        Transcode.ExitConvert()
    }

    /**
     * Converting sorts before Wait and Error, and Wait before Error; any pair involving Complete
     * or another state compares as 0.
     */
    fun sortByState(covertFiles: MutableList<ConvertFileBean>) {
        val converting = ConvertType.Converting.name
        val wait = ConvertType.Wait.name
        val error = ConvertType.Error.name
        covertFiles.sortWith(Comparator { o1: ConvertFileBean, o2: ConvertFileBean ->
            return@Comparator compareConvertState(converting, error, wait, o1, o2)
        })
    }

    /**
     * With newestFirst, a larger modifyTime comes first: times 9 and 5 give a difference of 4, so
     * the comparator returns -1 and 9 leads.
     */
    fun sortByModifyTime(covertFiles: MutableList<ConvertFileBean>, newestFirst: Boolean) {
        covertFiles.sortWith(Comparator { o1: ConvertFileBean, o2: ConvertFileBean ->
            return@Comparator compareModifyTime(newestFirst, o1, o2)
        })
    }

    /**
     * Returns [width, height] as reported by VideoUtil.
     */
    fun getVideoSize(path: String): Array<Int> {
        return arrayOf(
            VideoUtil.getVideoInfo(path).width,
            VideoUtil.getVideoInfo(path).height,
        )
    }

    /**
     * 在IO线程中转换视频，进度通过callBack在主线程回调
     */
    fun convertFile(
        context: Context,
        scope: LifecycleCoroutineScope,
        path: String,
        newPath: String,
        width: Int,//convert size width
        height: Int,//convert size height
        frameRate: Int,
        bitRate: Int,//convert file bitRate
        callBack: (progress: Float, leftTime: Int, isFinish: Boolean, isError: Boolean, isCancel: Boolean) -> Unit // 接收进度更新的回调
    ) {
        scope.launch(Dispatchers.IO) {
            try {
                // The SDK listener's values are handed unchanged to notifyProgress, and the
                // listener returns 0 to the SDK.
                Transcode.init { progress, leftTime, isFinish, isError, isCancel ->
                    notifyProgress(
                        scope,
                        callBack,
                        progress,
                        leftTime,
                        isFinish,
                        isError,
                        isCancel
                    )
                    0
                }

                // Google Pay builds always use modeDefault; other builds use modeLegacy below
                // Android Q (API 29).
                val ratio = if (RatePrefs.isGooglePay()) {
                    modeDefault
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        modeLegacy
                    } else {
                        modeDefault
                    }
                }

                // Bit rate is passed before frame rate, the reverse of convertFile's own parameter
                // order.
                Transcode.ConvertVideo2(
                    path,
                    newPath,
                    width,
                    height,
                    bitRate,
                    frameRate,
                    ratio,
                    context
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                // Any throwable is reported through the defaults of launchCallback: progress 0,
                // not finished, error true, not cancelled.
                launchCallback(scope, callBack)
            } finally {
                // Cancels this coroutine itself once ConvertVideo2 returns or has failed.
                cancel()
            }
        }
    }

    companion object {
        /**
         * 调用api监听转换进度
         *  返回progress, leftevaluate,isfinish, isinterrupt ,iscancel
         */
        private fun notifyProgress(
            scope: LifecycleCoroutineScope,
            callback: (progress: Float, evaluate: Int, isfinish: Boolean, isinterrupt: Boolean, iscancel: Boolean) -> Unit, // 接收进度更新的回调
            progress: Float,
            leftevaluate: Int,
            isfinish: Boolean,
            isinterrupt: Boolean,
            iscancel: Boolean
        ) {
            // Forwards the SDK values unchanged so each report reaches the callback on the main
            // thread.
            launchCallback(
                scope,
                callback,
                progress,
                leftevaluate,
                isfinish,
                isinterrupt,
                iscancel
            )
        }

        /**
         * The default arguments form an error report, which the catch block in convertFile relies
         * on.
         */
        private fun launchCallback(
            scope: LifecycleCoroutineScope,
            callback: (progress: Float, leftevaluate: Int, isfinish: Boolean, isinterrupt: Boolean, iscancel: Boolean) -> Unit,
            progress: Float = 0.0f,
            leftevaluate: Int = 0,
            isfinish: Boolean = false,
            isinterrupt: Boolean = true,
            iscancel: Boolean = false
        ) {
            // Each report gets its own main-dispatcher coroutine, which cancels itself after the
            // callback runs.
            scope.launch(Dispatchers.Main) {
                try {
                    callback(progress, leftevaluate, isfinish, isinterrupt, iscancel)
                } finally {
                    cancel()
                }
            }
        }

        private fun compareConvertState(
            converting: String,
            error: String,
            wait: String,
            o1: ConvertFileBean,
            o2: ConvertFileBean
        ): Int {
            // Equal states, including two null states, compare as 0.
            if (TextUtils.equals(o1.convertState, o2.convertState)) {
                return 0
            }
            if (TextUtils.equals(o1.convertState, converting) && (TextUtils.equals(
                    o2.convertState,
                    error
                ) || TextUtils.equals(o2.convertState, wait))
            ) {
                return -1
            }
            if (TextUtils.equals(o2.convertState, converting) && (TextUtils.equals(
                    o1.convertState,
                    error
                ) || TextUtils.equals(o1.convertState, wait))
            ) {
                return 1
            }
            // Among the states that remain, Wait is placed before Error.
            if (TextUtils.equals(o1.convertState, wait) && TextUtils.equals(o2.convertState, error)) {
                return -1
            }
            return if (TextUtils.equals(o2.convertState, wait) && TextUtils.equals(
                    o1.convertState,
                    error
                )
            ) {
                1
            } else 0
        }

        private fun compareModifyTime(
            newestFirst: Boolean,
            o1: ConvertFileBean,
            o2: ConvertFileBean
        ): Int {
            // A positive difference means o1 was modified later than o2.
            val modifyTimeDiff = o1.modifyTime - o2.modifyTime
            if (modifyTimeDiff > 0L) {
                return if (newestFirst) -1 else 1
            }
            return if (modifyTimeDiff < 0L) {
                if (newestFirst) 1 else -1
            } else 0
        }
    }

    /**
     * convertState holds these names as strings, so the comparators match on ConvertType.name.
     */
    enum class ConvertType {
        Converting,
        Wait,
        Error,
        Complete
    }
}
