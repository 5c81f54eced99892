/*
 * Test content provider registered under the media store authority, so the app's MediaStore
 * queries reach it. register replaces the shared video list and installs the provider. query then
 * returns one row per file, whatever the URI, selection or sort order.
 */
package com.daldetra.video.converter

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/**
 * The device's media store as Android supplies it, holding the videos a test puts in it.
 */
class MediaStoreProvider : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        // Without a projection, the three columns this provider fills are used.
        val columns = projection ?: arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION)
        return MatrixCursor(columns).apply {
            videos.forEachIndexed { index, file ->
                addRow(columns.map {
                    when (it) {
                        // Ids count from 1 in list order, so the second file gets 2. Every video
                        // reports 2000 ms, and any other requested column is null.
                        MediaStore.Video.Media._ID -> index + 1L
                        MediaStore.Video.Media.DATA -> file.path
                        MediaStore.Video.Media.DURATION -> 2000L
                        else -> null
                    }
                })
            }
        }
    }

    override fun getType(uri: Uri) = "video/mp4"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        /**
         * Kept in the companion so the provider instance Robolectric creates sees the files that a
         * test registered.
         */
        val videos = mutableListOf<File>()

        fun register(vararg files: File) {
            // Cleared first, so files from an earlier test never appear.
            videos.clear()
            videos.addAll(files)
            Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        }
    }
}
