/*
 * Builds the paths the app writes to: a public output folder under Downloads, and timestamped .mp4
 * paths inside the external cache. The directory getters create their folder on demand, so callers
 * can write into the returned path directly.
 */
package com.daldetra.video.converter.utils

import android.net.Uri
import android.os.Environment
import com.daldetra.video.converter.base.ConvertApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileUtils {
    @JvmStatic
    fun getOutputDir(): String {
        val text = String.format(Locale.US, "%s/%s/%s", downloadDirPath, "Media Studio", "Video")
        val file = File(text)
        if (!file.exists()) {
            // The mkdirs result is not checked, and the path string is returned either way.
            file.mkdirs()
        }
        return text
    }

    fun getFilesCacheDir(): File? {
        val cacheDir = ConvertApplication.appContext.externalCacheDir
        val dir = File(cacheDir, "files")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    val externalCacheDir: File?
        get() {
            return ConvertApplication.appContext.externalCacheDir
        }
    val internalCacheDir: File
        get() {
            return ConvertApplication.appContext.cacheDir
        }

    fun createVideoFileName(): String {
        val simpleDateFormat = SimpleDateFormat("yyMMddHHmmss", Locale.US)
        val dateString = simpleDateFormat.format(Date(System.currentTimeMillis()))
        // The yyMMddHHmmss pattern yields twelve digits plus .mp4, so names are unique only to the
        // second.
        return dateString + ".mp4"
    }

    fun getFilesCacheFilePath(): String {
        val dir: File? = getFilesCacheDir()
        val file = File(dir, createVideoFileName())
        // Only the path is produced here; the file itself is not created.
        return file.canonicalPath
    }

    fun getFileUri(photoSavedPath: String?): Uri? {
        // A null path yields a null Uri without calling FileUtils2.
        return if (photoSavedPath != null) {
            FileUtils2.getFileUri(ConvertApplication.appContext, File(photoSavedPath), false)
        } else {
            null
        }
    }

    private val downloadDirPath: String
        get() = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
        } else {
            ""
        }
}
