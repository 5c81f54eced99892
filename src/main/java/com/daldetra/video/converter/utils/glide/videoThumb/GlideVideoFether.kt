/*
 * Gives Glide a Bitmap by taking a frame from a local video file through the native library
 * carried by the GlideVideoUrl. loadData starts a coroutine on the IO dispatcher and returns at
 * once. The coroutine checks the library, the path and the file, grabs the frame, and reports the
 * outcome through the callback. The launched Job is kept so that cancel and cleanup can stop it.
 */
package com.daldetra.video.converter.utils.glide.videoThumb

import android.graphics.Bitmap
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.daldetra.video.converter.utils.threadpools.cancelIfActive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

internal class GlideVideoFether(val glideVideoUrl: GlideVideoUrl) : DataFetcher<Bitmap> {

    /**
     * Each loadData call replaces this, so cancel and cleanup act only on the latest job.
     */
    private var loadJob: Job? = null
    override fun getDataSource(): DataSource {
        return DataSource.LOCAL
    }

    override fun getDataClass(): Class<Bitmap> {
        return Bitmap::class.java
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        // GlobalScope ties the job to no lifecycle, so only cancel or cleanup ends it early.
        loadJob = GlobalScope.launch(Dispatchers.IO) {
            try {
                val library = glideVideoUrl.getLibrary()
                val filePath = glideVideoUrl.getFilePath()
                if (library == null) {
                    callback.onLoadFailed(Exception("Error: CGEFFmpegNativeLibrary is not null."))
                } else if (filePath == null || filePath.isEmpty()) {
                    callback.onLoadFailed(Exception("Error: filePath is empty or null."))
                } else {
                    val file = File(filePath)
                    if (!file.exists() || !file.isFile) {
                        callback.onLoadFailed(Exception("Error: file is invalid."))
                    } else {
                        // This takes the frame at time 0L; a null or recycled result is reported
                        // as a failure.
                        val bitmap = library.nativeGetFrameBitmap(filePath, 0L)
                        if (bitmap == null || bitmap.isRecycled) {
                            callback.onLoadFailed(Exception("Error: bitmap is failure."))
                        } else {
                            callback.onDataReady(bitmap)
                        }
                    }
                }
            } catch (t: Exception) {
                // Any exception from the checks or the native call becomes a load failure.
                callback.onLoadFailed(t)
            } finally {
                // This calls the fetcher's own cancel, so loadJob is cancelled from inside its own
                // coroutine after the result has been reported.
                cancel()
            }
        }
    }

    /**
     * cleanup and cancel do the same thing here: the only resource is the job, since no stream is
     * opened.
     */
    override fun cleanup() {
        loadJob?.cancelIfActive()
    }

    override fun cancel() {
        loadJob?.cancelIfActive()
    }
}
