/*
 * Gathers helpers that start other apps through intents, and helpers that handle files and file
 * names. Every intent goes through start, which adds a new-task flag for non-activity contexts.
 * start reports false instead of throwing when no app can handle the intent, and rateApp uses that
 * to fall back to the web store page. The file helpers build content Uris with the app's
 * FileProvider authority, add up the cache folders recursively and pick unused output names.
 */
package com.daldetra.video.converter.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.os.ConfigurationCompat
import com.daldetra.video.converter.R
import com.daldetra.video.converter.bean.ConvertFileBean
import java.io.File
import java.util.Locale

object FileUtils2 {
    /**
     * Must equal the authority declared for the app's FileProvider, or getUriForFile throws.
     */
    private const val AUTHORITY = "com.daldetra.video.converter.fileprovider"

    /**
     * A content Uri through the app's FileProvider, or a file Uri when fileScheme is set.
     */
    fun getFileUri(context: Context, file: File, fileScheme: Boolean): Uri? {
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths.
        return if (fileScheme) Uri.fromFile(file) else FileProvider.getUriForFile(context, AUTHORITY, file)
    }

    /**
     * Opens a mail to support with the app's name as its subject.
     */
    fun contactSupport(context: Context) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)))
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject, context.getString(R.string.app_name)))
        // ACTION_SENDTO with a mailto: Uri limits the chooser to apps that handle mail.
        start(context, Intent.createChooser(intent, context.getString(R.string.settings_feedback)))
    }

    /**
     * Opens the app's store page, in the store app where there is one, else in the browser.
     */
    fun rateApp(context: Context, newTask: Boolean) {
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        if (newTask) {
            store.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // start returns false when no app handles market:, for example on a device without the
        // store app.
        if (!start(context, store)) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + context.packageName)
        }
    }

    fun shareText(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        start(context, Intent.createChooser(intent, context.getString(R.string.share)))
    }

    /**
     * Shares the output files: one with ACTION_SEND, several with ACTION_SEND_MULTIPLE.
     */
    fun shareFiles(context: Context, files: List<ConvertFileBean>) {
        val uris = ArrayList<Uri>()
        files.forEach { bean -> getFileUri(context, File(bean.filePath), false)?.let { uris.add(it) } }
        // Exactly one Uri goes out as a single stream; zero or several use the multiple form with
        // the whole list.
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        intent.type = "video/*"
        // Lets the receiving app read the content Uris for this share.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        start(context, Intent.createChooser(intent, context.getString(R.string.share)))
    }

    fun openUrl(context: Context, url: String) {
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Bytes in the app's internal and external caches, the folders CacheCleaner empties.
     */
    fun getTotalCacheSize(): Long {
        // A folder that is null or missing adds 0.
        return folderSize(FileUtils.internalCacheDir) + folderSize(FileUtils.externalCacheDir)
    }

    /**
     * "name (1).ext", "name (2).ext", ... : the first that neither exists in dir nor is the output
     * of one of the files in data.
     */
    fun generateUniqueFileName(dir: File, fileName: String, data: List<ConvertFileBean>?): String? {
        val base = getFileNameWithoutExtension(fileName)
        val extension = getFileExtension(fileName)
        // Compared against candidate.canonicalPath, so a bean's filePath matches only when it is
        // stored in canonical form.
        val taken = data?.map { it.filePath }?.toSet() ?: emptySet()
        var index = 1
        // Numbering starts at 1 and the unnumbered name is never returned: clip.mp4, with clip
        // (1).mp4 already in dir, gives clip (2).mp4, and a name without a dot gives clip (1).
        while (true) {
            val candidate = File(dir, if (extension.isEmpty()) "$base ($index)" else "$base ($index).$extension")
            if (!candidate.exists() && candidate.canonicalPath !in taken) {
                return candidate.name
            }
            index++
        }
    }

    /**
     * Makes the file, or the folder when isFile is false, with its parents; true when it exists
     * afterwards.
     */
    fun createFile(path: String, isFile: Boolean): Boolean {
        val file = File(path)
        // An existing path counts as success, even if it is a folder when a file was asked for, or
        // the reverse.
        if (file.exists()) {
            return true
        }
        if (!isFile) {
            return file.mkdirs()
        }
        // createNewFile throws IOException if the parent folder still does not exist.
        file.parentFile?.mkdirs()
        return file.createNewFile()
    }

    fun isChineseLanguage(context: Context): Boolean {
        // Uses the configuration's first locale and falls back to the JVM default when the list is
        // empty.
        val locale = ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()
        // Compares only the language, so zh-CN and zh-TW both count.
        return locale.language == Locale.CHINESE.language
    }

    /**
     * The text after the last dot of the file's name, without the dot; empty when there is none.
     */
    fun getFileExtension(path: String): String {
        // archive.tar.gz gives gz, and .nomedia gives nomedia, because a leading dot counts too.
        return File(path).name.substringAfterLast('.', "")
    }

    fun getFileNameWithoutExtension(path: String): String {
        // Without a dot the whole name is returned; archive.tar.gz gives archive.tar.
        return File(path).name.substringBeforeLast('.')
    }

    private fun folderSize(file: File?): Long {
        if (file == null || !file.exists()) {
            return 0
        }
        if (file.isFile) {
            return file.length()
        }
        // listFiles gives null when the folder cannot be read, which counts as 0; subfolders are
        // summed recursively.
        return file.listFiles()?.sumOf { folderSize(it) } ?: 0
    }

    private fun start(context: Context, intent: Intent): Boolean {
        return try {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so it
            // is added for those callers.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
