/*
 * Base for dialogs pinned to the bottom of the screen: subclasses build their content view and
 * wrap it with createDialog. onStart makes the window full-width, bottom-aligned,
 * transparent-backed and dimmed, and applies the BottomDialog_Animation style. onStop sets the
 * soft keyboard to hidden before the fragment stops.
 */
package com.zhihu.matisse.bottomdialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.zhihu.matisse.R
import com.zhihu.matisse.extension.showDialog
import com.daldetra.video.converter.utils.DisplayUtils

open class BaseBottomDialog : AppCompatDialogFragment() {

    protected fun createDialog(view: View): Dialog {
        // context!! throws when the fragment is not attached, so this works only from
        // onCreateDialog or later.
        val dialog = androidx.appcompat.app.AlertDialog.Builder(context!!).setView(view).create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            window?.run {
                setGravity(Gravity.BOTTOM)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                with(attributes) {
                    this.gravity = Gravity.BOTTOM
                    dimAmount = 0.4f
                    // The width is the full screen width, with no side margins.
                    this.width = DisplayUtils.getScreenWidth(requireContext())
                    attributes = this
                    // The animation style is set through the window itself after the params have
                    // been reassigned.
                    setWindowAnimations(R.style.BottomDialog_Animation)
                }
            }
        }
    }

    override fun onStop() {
        dialog?.window?.run {
            // Runs before super.onStop, while the dialog's window is still available, so the
            // hidden-keyboard mode is in place before stopping.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED)
        }
        super.onStop()
    }

    fun showDialog(fm: FragmentManager) {
        // The tag is always the base class simple name, so every subclass shown this way shares
        // one tag.
        showDialog(fm, BaseBottomDialog::class.java.simpleName)
    }
}
