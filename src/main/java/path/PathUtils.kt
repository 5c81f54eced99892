/*
 * Resolves a file path in three ways. A file Uri gives its own path. External-storage and media
 * documents are resolved through their document ids. Any other content Uri is resolved by querying
 * its data column. Anything else, including other document providers, gives null.
 */
package path

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

/**
 * Turns a Uri from the system file picker into a file path, or null when it has none.
 */
object PathUtils {

    fun getPath(context: Context, uri: Uri): String? {
        if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // The document id splits at its first colon into type and id, so "video:42" gives type
            // video and id 42. With no colon, id is empty.
            val (type, id) = DocumentsContract.getDocumentId(uri).split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            return when (uri.authority) {
                // "primary:Movies/a.mp4" is a path on the shared storage.
                "com.android.externalstorage.documents" ->
                    if ("primary".equals(type, ignoreCase = true)) "${Environment.getExternalStorageDirectory()}/$id" else null
                "com.android.providers.media.documents" -> id.toLongOrNull()?.let {
                    // Video ids are looked up in the video table and all other types in the
                    // general files table. A non-numeric id gives null before any query.
                    val media = if (type == "video") MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Files.getContentUri("external")
                    dataColumn(context, ContentUris.withAppendedId(media, it))
                }
                else -> null
            }
        }
        return if ("content".equals(uri.scheme, ignoreCase = true)) dataColumn(context, uri) else null
    }

    private fun dataColumn(context: Context, uri: Uri): String? {
        return try {
            // This reads the first row's data column; no rows or a null cursor gives null.
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        } catch (e: RuntimeException) {
            null
        }
    }
}
