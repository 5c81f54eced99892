/*
 * Extension functions on MainActivity that move the main pager to its converter page, start a
 * video recording or a video file pick for a result, and open WifiTransportActivity. The two
 * result launches use request codes 4102 and 4101, so any result handling has to tell them apart
 * by those codes.
 */
package com.daldetra.video.converter.activity.extension

import android.Manifest
import android.content.Intent
import android.provider.MediaStore
import com.daldetra.video.converter.R
import com.daldetra.video.converter.activity.MainActivity
import com.daldetra.video.converter.activity.WifiTransportActivity
import com.daldetra.video.converter.utils.FileUtils
import com.daldetra.video.converter.widget.NoScrollViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Moves the pager and checks bottom navigation item 1 together, so the selected tab matches the
 * page shown.
 */
internal fun MainActivity.selectConverterTab() {
    findViewById<NoScrollViewPager>(R.id.id_main_viewpager).currentItem = 1
    findViewById<BottomNavigationView>(R.id.id_main_navigation).menu.getItem(1).isChecked = true
}

// Hands the target path to the caller, then records a video into it once camera permission is granted.
internal fun MainActivity.openCameraFile(activeCallback: ((String) -> Unit)?) {
    val cacheFilePath = FileUtils.getFilesCacheFilePath()

    // The callback runs before the permission answer, so the caller gets the path even if
    // permission is refused and nothing is recorded.
    activeCallback?.invoke(cacheFilePath)

    requestPermission({
        // it is the grant result; on refusal no capture is started.
        if (it) {
            startActivityForResult(
                Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
                    // With EXTRA_OUTPUT set, the camera app writes the recording to the URI built
                    // from cacheFilePath, the path already handed to the callback.
                    putExtra(
                        MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(cacheFilePath)
                    )
                },
                4102
            )
        }
    }, 2131886114, Manifest.permission.CAMERA)
}

internal fun MainActivity.pickVideoFile() {
    val type = "video/*"

    val picture =
        Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            this.type = type
        }

    startActivityForResult(
        picture,
        4101
    )
}

internal fun MainActivity.startWifiTransfer() {
    // Plain launch: no request code and no result comes back.
    startActivity(Intent(this, WifiTransportActivity::class.java))
}
