/*
 * Empties the app's internal or external cache directory while keeping the directory itself. The
 * public calls resolve the directory from ConvertApplication.appContext and hand it to
 * clearDirectory. That method deletes plain files directly and passes subfolders to the recursive
 * deleteDirectory. Both walkers stop at the first item that cannot be deleted and return false, so
 * a failure can leave the cache partly cleared.
 */
package com.daldetra.video.converter.utils

import android.os.Environment
import com.daldetra.video.converter.base.ConvertApplication
import java.io.File

object CacheCleaner {
    fun clearExternalCache(): Boolean {
        // External cache is touched only while external storage is mounted; otherwise the call
        // reports false without deleting anything.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            val externalCacheDir = ConvertApplication.appContext.getExternalCacheDir()
            return clearDirectory(externalCacheDir)
        }
        return false
    }

    fun clearInternalCache(): Boolean {
        val internalCacheDir: File = ConvertApplication.appContext.getCacheDir()
        return clearDirectory(internalCacheDir)
    }

    private fun clearDirectory(directory: File?): Boolean {
        if (null == directory) {
            return false
        }
        if (!directory.exists()) {
            return true
        }

        if (!directory.isDirectory()) {
            return false
        }
        // listFiles gives null on an I/O error, which is treated like an empty folder and reports
        // success.
        val files = directory.listFiles()
        if ((null != files) && (files.size != 0)) {
            for (item in files) {
                if (item.isFile()) {
                    if (!item.delete()) {
                        return false
                    }
                } else if (item.isDirectory()) {
                    if (!deleteDirectory(item)) {
                        return false
                    }
                }
            }
        }
        return true
    }

    private fun deleteDirectory(directory: File?): Boolean {
        if (null == directory) {
            return false
        }
        if (!directory.exists()) {
            return true
        }

        if (!directory.isDirectory()) {
            return false
        } 

        // 清除文件夹    
        
        //遍历文件夹中的子文件
        val files = directory.listFiles()
        if ((null != files) && (files.size != 0)) {
            for (item in files) {
                if (item.isFile()) {
                    if (!item.delete()) {
                        return false
                    }
                } else if (item.isDirectory()) {
                    if (!deleteDirectory(item)) {
                        return false
                    }
                }
            } 
        } 
        // The folder itself is removed only after its contents, since File.delete fails on a
        // non-empty directory.
        return directory.delete()
    }
}
