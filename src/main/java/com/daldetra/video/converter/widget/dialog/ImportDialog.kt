/*
 * Shows a bottom sheet with three import sources and passes the tapped one to the caller as an
 * ImportType. The caller sets the callback field before showing. The callback is not in the
 * arguments, so a recreated sheet has none.
 */
package com.daldetra.video.converter.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.daldetra.video.converter.R
import com.zhihu.matisse.bottomdialog.BaseBottomDialog
import com.zhihu.matisse.extension.setViewsClickAlphaWithTrigger

class ImportDialog: BaseBottomDialog() {

    var callback: ((ImportType) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView = View.inflate(context, R.layout.dialog_import_layout, null)
        contentView.context?.apply {
            // The listener never dismisses, so the sheet stays open after a choice unless the
            // callback closes it.
            val listener: (View) -> Unit = { v ->
                if (v == contentView.findViewById<TextView>(R.id.dialog_import_photo)) {
                    callback?.invoke(ImportType.Photo)
                } else if (v == contentView.findViewById<TextView>(R.id.dialog_import_camera)) {
                    callback?.invoke(ImportType.Camera)
                } else if (v == contentView.findViewById<TextView>(R.id.dialog_import_wifi)) {
                    callback?.invoke(ImportType.Wifi)
                }
            }
            val sourceTxt = contentView.findViewById<TextView>(R.id.dialog_import_photo)
            val cameraTxt = contentView.findViewById<TextView>(R.id.dialog_import_camera)
            val wifiTxt = contentView.findViewById<TextView>(R.id.dialog_import_wifi)
            setViewsClickAlphaWithTrigger<View>(listener, sourceTxt, cameraTxt, wifiTxt)
        }

        return createDialog(contentView)
    }

    /**
     * The values passed to callback, one for each row: the photo, camera and Wi-Fi text views.
     */
    enum class ImportType {
        Photo,
        Camera,
        Wifi
    }
}
