/*
 * Mutable holder for one file's path, size, bitmap, duration, flag and width and height; every
 * field starts empty, zero, null or false.
 */
package com.daldetra.video.converter.bean

import android.graphics.Bitmap

class FileInfo {

    var mPath: String = ""
    var mFileSize = 0
    var mBitmap: Bitmap? = null
    var mDuration = 0
    var mState = false
    var mVideoSizeW = 0
    var mVideoSizeH = 0

}
