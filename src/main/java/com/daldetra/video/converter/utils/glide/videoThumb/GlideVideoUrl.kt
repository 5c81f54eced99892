/*
 * Acts as a Glide model and cache key for one video thumbnail, and carries the file path and
 * native library that the fetcher needs. Equality, hashing and the disk cache key all come from
 * the same bytes: the canonical path plus width and height. The library never takes part in
 * identity.
 */
package com.daldetra.video.converter.utils.glide.videoThumb

import com.bumptech.glide.load.Key
import com.briribex.videosdk.edit.nativePort.CGEFFmpegNativeLibrary
import java.io.File
import java.security.MessageDigest

class GlideVideoUrl(
    private var filePath: String?,
    private var library: CGEFFmpegNativeLibrary?,
    private var width: Int = 0,
    private var height: Int = 0
) : Key {

    /**
     * Without a path, every instance yields the same fixed bytes and so equals every other
     * instance without a path. For example, a path with width 0 and height 0 gives its canonical
     * path followed by "00".
     */
    private fun computeKeyBytes(): ByteArray {
        val sb = StringBuilder()
        if (filePath == null || filePath!!.isEmpty()) {
            sb.append("GlideVideoUrl")
        } else {
            // canonicalPath resolves relative parts against the file system and can throw
            // IOException.
            sb.append(File(filePath).canonicalPath)
            sb.append(width)
            sb.append(height)
        }
        return sb.toString().toByteArray(Key.CHARSET)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(computeKeyBytes())
    }

    fun getLibrary(): CGEFFmpegNativeLibrary? {
        return library
    }

    fun getFilePath(): String? {
        return filePath
    }

    override fun equals(o: Any?): Boolean {
        return o is GlideVideoUrl && computeKeyBytes().contentEquals((o as GlideVideoUrl).computeKeyBytes())
    }

    override fun hashCode(): Int {
        // This is based on content, to match equals, and is computed again on each call.
        return 31 * computeKeyBytes().contentHashCode()
    }

    override fun toString(): String {
        return "GlideVideoUrl{" +
                "filePath:" + filePath +
                ",w:" + width +
                ",h:" + height +
                "}"
    }
}
