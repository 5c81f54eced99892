/*
 * Shows a purchase failure dialog built from a layout. Its confirm and close buttons dismiss it,
 * and its contact text calls FileUtils2.contactSupport. onCreateDialog builds the view and the
 * click handling. onStart, which runs later, sets the window's size, dim and background and makes
 * the dialog non-cancelable.
 */
package com.daldetra.video.converter.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import com.daldetra.video.converter.R
import com.daldetra.video.converter.utils.FileUtils2
import com.daldetra.video.converter.utils.DisplayUtils
import com.zhihu.matisse.extension.setViewsClickAlphaWithTrigger
import com.zhihu.matisse.extension.showDialog

class GooglePayFailFragment
    : AppCompatDialogFragment() {

    companion object Launcher {
        fun show(manager: FragmentManager) {
            // The dialog is tagged with the class's simple name.
            GooglePayFailFragment().showDialog(manager, GooglePayFailFragment::class.java.simpleName)
        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(context, R.layout.dialog_purchase_fail, null)
        // One handler serves all three views and tells them apart by comparing the clicked view
        // with fresh findViewById lookups.
        view.context.setViewsClickAlphaWithTrigger<View>(
            {
                if (it == view.findViewById<AppCompatButton>(R.id.pay_fail_confirm)||it==view.findViewById<AppCompatImageView>(R.id.pay_fail_close)) {
                    // Allowing state loss means a dismiss after the host has saved its state does
                    // not throw.
                    dismissAllowingStateLoss()
                }else if(it==view.findViewById<AppCompatTextView>(R.id.pay_fail_contact)){
                    FileUtils2.contactSupport(view.context)
                }
            },
            view.findViewById<AppCompatButton>(R.id.pay_fail_confirm),view.findViewById<AppCompatImageView>(R.id.pay_fail_close),view.findViewById<AppCompatTextView>(R.id.pay_fail_contact)
        )

        val dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .create()
        // This is requested before the dialog is shown, since window features must be asked for
        // before the content is installed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // 设置宽度为屏幕的4/5
        dialog?.window?.run {
            setGravity(Gravity.CENTER)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
             // Integer math multiplies first, so a screen 1080 px wide gives 1080 * 4 / 5 = 864
             // px.
             attributes = attributes.apply {
                gravity = Gravity.CENTER
                dimAmount = 0.4f
                width = DisplayUtils.getScreenWidth(requireContext()) * 4 / 5
            }
        }
        dialog?.run {
            // These run after onCreateDialog and replace its outside-touch setting. Back presses
            // and outside taps then no longer close the dialog; only the handler's buttons do.
            isCancelable = false
            setCanceledOnTouchOutside(false)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
