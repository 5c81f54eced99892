package com.daldetra.video.converter.widget.dialog

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.daldetra.video.converter.utils.DisplayUtils

/**
 * Wraps a platform ProgressDialog showing a fixed message. The cancel flags are applied when the
 * dialog is built.
 */
class ProgressDialogFragment(private val message: String, private val cancelable: Boolean, private val canceledOnTouchOutside: Boolean): AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ProgressDialog(context).apply {
            setMessage(message)
            setCancelable(cancelable)
            setCanceledOnTouchOutside(canceledOnTouchOutside)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            window?.apply {
                attributes = attributes.apply {
                    gravity = Gravity.CENTER
                    dimAmount = 0.4f
                    // Multiplying first gives 1080 * 3 / 5 = 648.
                    width = DisplayUtils.getScreenMinSide(context) * 3 / 5
                    // The height follows the message length.
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }
}
