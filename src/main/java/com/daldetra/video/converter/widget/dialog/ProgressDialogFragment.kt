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
 * dialog is built. All three are kept in the arguments, so a recreated dialog gets them back.
 */
class ProgressDialogFragment(): AppCompatDialogFragment() {

    constructor(message: String, cancelable: Boolean, canceledOnTouchOutside: Boolean) : this() {
        arguments = Bundle().apply {
            putString("message", message)
            putBoolean("cancelable", cancelable)
            putBoolean("canceledOnTouchOutside", canceledOnTouchOutside)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return ProgressDialog(context).apply {
            setMessage(args.getString("message"))
            setCancelable(args.getBoolean("cancelable"))
            setCanceledOnTouchOutside(args.getBoolean("canceledOnTouchOutside"))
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
