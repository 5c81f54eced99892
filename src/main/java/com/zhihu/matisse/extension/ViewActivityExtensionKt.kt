/*
 * MatisseActivity extensions that end the picker with a result and switch between the format
 * panels. finishWithSelection packs the selection and the chosen options into RESULT_OK extras.
 * handleBackPressed, showFormatPanel and showVideoFormat create each panel fragment once on
 * R.id.root, store it on the activity, and later just hide or show it.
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
 * This function and the next two differ only in the "open_file" number sent back with RESULT_OK.
 */
fun MatisseActivity.finishWithOpenFile19() {
    val result = Intent()
    result.putExtra("open_file", 19)
    setResult(Activity.RESULT_OK, result)
    finish()
}

fun MatisseActivity.finishWithOpenFile18() {
    val result = Intent()
    result.putExtra("open_file", 18)
    setResult(Activity.RESULT_OK, result)
    finish()
}

fun MatisseActivity.finishWithOpenFile20() {
    val result = Intent()
    result.putExtra("open_file", 20)
    setResult(Activity.RESULT_OK, result)
    finish()
}

fun MatisseActivity.finishWithSelection() {
    val result = Intent()
    // A direct selection takes its uris and paths from the activity's own lists. Otherwise they
    // come from the selected collection.
    val directSelection = hasDirectSelection()
    if (directSelection) {
        result.putParcelableArrayListExtra("extra_result_selection", getSelectedUris())
        result.putStringArrayListExtra("extra_result_selection_path", getSelectedPaths())
    } else if (!directSelection) {
        result.putParcelableArrayListExtra("extra_result_selection", getSelectedCollection().getUris() as ArrayList<Uri>)
        result.putStringArrayListExtra("extra_result_selection_path", getSelectedCollection().getPaths() as ArrayList<String>)
    }
    result.putExtra("extra_result_original_enable", isOriginalEnabled())
    result.putExtra("extra_result_type", getResultType())
    result.putIntegerArrayListExtra("extra_result_size", parseSizeList())
    // A frame equal to the original_ string is sent as -1. Any other value is parsed with toInt,
    // and the dps value on the next line is handled the same way.
    result.putExtra("extra_result_frame", if(TextUtils.equals(getFrame(), getString(R.string.original_))) -1 else getFrame()?.toInt())
    result.putExtra("extra_result_dps", if(TextUtils.equals(getDps(), getString(R.string.original_))) -1 else getDps()?.toInt())
    setResult(Activity.RESULT_OK, result)
    finish()
}

/**
 * Example: "1920x1080" gives [1920, 1080]. A string that does not split into exactly two parts
 * gives [-1, -1], and a null or empty size gives an empty list.
 */
private fun MatisseActivity.parseSizeList(): ArrayList<Int>{
    val list = ArrayList<Int>()
    val size = getSize()
    if(!size.isNullOrEmpty()){
        val result = size.split("x")
        if(result.isNotEmpty() && result.size == 2){
            list.add(result[0].toInt())
            list.add(result[1].toInt())
        }else{
            list.add(-1)
            list.add(-1)
        }
    }
    return list
}

/**
 * The checks run in order. A visible video panel is hidden and the format panel shown again.
 * Otherwise a visible format panel is hidden. A hidden format panel finishes the activity without
 * setting a result, and with no format panel the activity finishes with RESULT_CANCELED.
 */
fun MatisseActivity.handleBackPressed(){
    if(getVideoFormatFragment() != null && getVideoFormatFragment()!!.isVisible){
        hideFragment(getVideoFormatFragment()!!)
        if(getFormatFragment() != null){
            showFragment(getFormatFragment()!!)
        }
    }else if (getFormatFragment() != null && getFormatFragment()!!.isVisible){
        hideFragment(getFormatFragment()!!)
    }else if(getFormatFragment() != null && !getFormatFragment()!!.isVisible){
        finish()
    }else if (getVideoFormatFragment() == null || !getVideoFormatFragment()!!.isVisible){
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}

/**
 * The first call creates the format panel and stores it. Later calls show the stored one again.
 * isResetFrame clears the frame selection first.
 */
fun MatisseActivity.showFormatPanel(isResetFrame: Boolean = false){
    if(isResetFrame){
        setFrameSelected(false)
    }
    if (getFormatFragment() != null) {
        showFragment(getFormatFragment()!!)
    }else{
        val fragment = FormatFragment()
        addFragment(fragment,R.id.root)
        setFormatFragment(fragment)
    }
}

/**
 * The type and data are stored on the activity before the format panel is hidden and the video
 * panel is shown or created.
 */
fun MatisseActivity.showVideoFormat(videoType: MatisseActivity.VideoType, data: String){
    setVideoType(videoType)
    setVideoData(data)
    if (getFormatFragment() != null) {
        hideFragment(getFormatFragment()!!)
    }
    if (getVideoFormatFragment() != null) {
        showFragment(getVideoFormatFragment()!!)
    }else{
        val videoFormatFragment = VideoFormatFragment()
        addFragment(videoFormatFragment,R.id.root)
        setVideoFormatFragment(videoFormatFragment)
    }
}
