/*
 * Extension functions on MatisseActivity that end the picker and control its two formatting pages.
 * Each finishing function puts its data into a result Intent, sets the result and calls finish.
 * FormatFragment and VideoFormatFragment are each added to R.id.root only once and cached in
 * activity fields; later calls just show or hide them. logicBack uses these fields and the pages'
 * visibility to step back one page at a time before closing.
 */
package com.zhihu.matisse.extension

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.zhihu.matisse.R
import com.zhihu.matisse.ui.FormatFragment
import com.zhihu.matisse.ui.MatisseActivity
import com.zhihu.matisse.ui.VideoFormatFragment

/**
 * Returns RESULT_OK with "open_file" set to 19; systemFile and wifiFile do the same with 18 and
 * 20.
 */
fun MatisseActivity.cameraFile() {
    val intent = Intent()
    intent.putExtra(
        "open_file",
        19
    )
    setResult(Activity.RESULT_OK, intent)
    finish()
}

/**
 * 选择完成后返回结果，加上分辨率信息
 */
fun MatisseActivity.convert() {
    // Stays empty when size is null or empty; "1920x1080" gives [1920, 1080], and a value without
    // exactly two parts gives [-1, -1].
    var resolutionInfo = ArrayList<Int>()
    val resolution = size
    if (!resolution.isNullOrEmpty()) {
        val arr: List<String> = resolution.split("x")
        resolutionInfo = if (arr.isNotEmpty() && arr.size == 2) {
            val info = ArrayList<Int>()
            info.add(arr[0].toInt())
            info.add(arr[1].toInt())
            info
        } else {
            ArrayList<Int>().apply {
                add(-1)
                add(-1)
            }
        }
    }
    val result = Intent()
    // A direct selection is sent from the activity's own lists; otherwise the selected
    // collection's lists are cast to ArrayList so they can go into the Intent.
    val isRecordResult = hasDirectSelection()
    if (isRecordResult) {
        result.putParcelableArrayListExtra("extra_result_selection", selectedUris)
        result.putStringArrayListExtra("extra_result_selection_path", selectedPaths)
    } else {
        val selectedUris = selectedCollection.uris
        result.putParcelableArrayListExtra("extra_result_selection", selectedUris as ArrayList<Uri>)
        val selectedPaths = selectedCollection.paths
        result.putStringArrayListExtra("extra_result_selection_path", selectedPaths as ArrayList<String>)
    }

    result.putExtra(
        "extra_result_original_enable",
        isOriginalEnabled
    )

    result.putExtra("extra_result_type", resultType)
    result.putIntegerArrayListExtra("extra_result_size", resolutionInfo)
    // A frame or dps equal to the "original" string is sent as -1; otherwise it is parsed as an
    // Int, and null stays null.
    result.putExtra("extra_result_frame", if(TextUtils.equals(frame, getString(R.string.original_))) -1 else frame?.toInt())
    result.putExtra("extra_result_dps",if(TextUtils.equals(dps, getString(R.string.original_))) -1 else dps?.toInt())
    setResult(Activity.RESULT_OK, result)
    finish()
}

fun MatisseActivity.logicBack() {
    // 当前处于视频转码 页面，又回到 播放页面
    val videoFormatFragment = videoFormatFragment
    // 视频转码 页面，又回到 转码页面
    if (videoFormatFragment != null) {
        // Back from the video page returns to the format page if one exists.
        if (videoFormatFragment.isVisible) {
            hideFragment(videoFormatFragment)
            if (formatFragment != null) {
                showFragment(formatFragment!!)
            }
            return
        } else if (!videoFormatFragment.isVisible) {
            if (formatFragment != null) {
                if (formatFragment!!.isVisible) {
                    hideFragment(formatFragment!!)
                } else {
                    finish()
                }
            } else {
                // 没有预览视频的转码，从列表页直接进入的转码页面时，需要处理回退
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
        return
    }
    // 如果转码  页面没有加载到栈（非视频转码），点击手机后退按钮是直接关闭页要处理下
    if (formatFragment != null) {
        if (formatFragment!!.isVisible) {
            hideFragment(formatFragment!!)
        } else {
            finish()
        }
        return
    } else {
        // RESULT_CANCELED is set only when neither page exists.
        setResult(Activity.RESULT_CANCELED)
    }
    finish()
}

fun MatisseActivity.showFormatFragment(isExceed: Boolean = false) {
    if (isExceed) {
        // When isExceed is true, frame selection is cleared before the page appears.
        setFrameSelected(false)
    }
    var fragment = formatFragment
    if (fragment != null) {
        showFragment(fragment)
    } else {
        fragment = FormatFragment()
        addFragment(fragment, R.id.root)
        formatFragment = fragment
    }
}

fun MatisseActivity.showVideoFormatFragment(videoType_: MatisseActivity.VideoType, data: String) {
    // Type and data are stored on the activity before the page is shown or created.
    videoType = videoType_
    videoData = data

    // 隐藏转码之外的页面
    formatFragment?.let { hideFragment(it) }

    // 显示内部转码页
    var fragment = videoFormatFragment
    if (fragment != null) {
        // 已加入fragment的栈
        showFragment(fragment)
    } else {
        // Created on the first call only; later calls reuse the cached instance.
        fragment = VideoFormatFragment()
        addFragment(fragment, R.id.root)
        videoFormatFragment = fragment
    }
}

fun MatisseActivity.systemFile() {
    val intent = Intent()
    intent.putExtra(
        "open_file",
        18
    )
    setResult(Activity.RESULT_OK, intent)
    finish()
}

fun MatisseActivity.wifiFile() {
    val intent = Intent()
    intent.putExtra(
        "open_file",
        20
    )
    setResult(Activity.RESULT_OK, intent)
    finish()
}
