/*
 * Shows a thumbnail for a media path. It decodes the path off the main thread with
 * CGEFFmpegNativeLibrary and falls back to a fixed drawable resource.
 */
package com.daldetra.video.converter.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.briribex.videosdk.edit.nativePort.CGEFFmpegNativeLibrary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GlideUtils {

    suspend fun loadPdfThumb(absolutePath: String?, imageView: ImageView?) {
        // Decoding runs on Dispatchers.IO, and any exception becomes null; the view updates below
        // run back on the caller's dispatcher.
        val bitmap = withContext(Dispatchers.IO) {
            try {
                CGEFFmpegNativeLibrary().nativeGetFrameBitmap(absolutePath, 0L)
            } catch (e: Exception) {
                null
            }
        }
        if (bitmap == null) {
            imageView?.setImageResource(2131230982)
        } else {
            imageView?.apply {
                // Clearing the old bitmap first stops a previous image from staying visible while
                // Glide loads.
                setImageBitmap(null)
                Glide.with(this).asBitmap().load(bitmap).placeholder(2131230982)
                    .error(2131230982).into(this)
            }

        }
    }

}
