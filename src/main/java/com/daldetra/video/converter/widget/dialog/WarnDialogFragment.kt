/*
 * Shows a centered confirmation dialog whose message and button labels travel in the fragment's
 * arguments Bundle and are read lazily on first use. The companion helpers resolve string
 * resources, pack them into the Bundle, attach the callback and show the fragment. onCreateDialog
 * binds the texts and sends both button clicks to the listener, with true for positive and false
 * for negative, then dismisses. onStart then sizes and centers the window and turns off back-press
 * and outside-touch cancellation.
 */
package com.daldetra.video.converter.widget.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.daldetra.video.converter.R
import com.daldetra.video.converter.databinding.DialogWarningBinding
import com.daldetra.video.converter.utils.DisplayUtils
import com.zhihu.matisse.extension.setViewsClickAlphaWithTrigger
import com.zhihu.matisse.extension.showDialog

class WarnDialogFragment : AppCompatDialogFragment() {

    /**
     * Receives true from the positive button and false from the negative one; it is kept only on
     * this instance, not in the arguments, so a fragment the system recreates starts with it null
     * and its clicks only dismiss.
     */
    var listener: ((Boolean) -> Unit)? = null

    /**
     * Each text falls back to an empty string when its argument is absent, so the bound views
     * never receive null.
     */
    private val title: String by lazy {
        arguments?.getString("title") ?: ""
    }

    private val content: String by lazy {
        arguments?.getString("content") ?: ""
    }

    private val positiveText: String by lazy {
        arguments?.getString("positive") ?: ""
    }

    private val negativeText: String by lazy {
        arguments?.getString("negative") ?: ""
    }

    /**
     * The state-loss variant lets a click that arrives after onSaveInstanceState dismiss without
     * throwing; any other exception is printed and swallowed.
     */
    private fun dismissSafely() {
        try {
            dismissAllowingStateLoss()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogWarningBinding.inflate(LayoutInflater.from(context))
        val view = binding.root
        binding.run {
            idWarningMes.text = content
            idWarningNev.text = negativeText
            idWarningPos.text = positiveText
            // Click handling is installed only when the view has a context; one handler serves
            // both buttons and tells them apart by reference in the when.
            view.context?.setViewsClickAlphaWithTrigger<View>({ v: View ->
                when (v) {
                    idWarningNev -> listener?.invoke(false)
                    idWarningPos -> listener?.invoke(true)
                }
                // Dismissal follows the callback, so the listener runs while the dialog is still
                // showing.
                dismissSafely()
            }, idWarningNev, idWarningPos)
        }

        val dialog = AlertDialog.Builder(view.context).setView(view).create()
        // The window feature is requested right after create(), before the dialog is shown and its
        // content installed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // onStart later sets outside-touch cancellation back to false.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            window?.run {
                setGravity(Gravity.CENTER)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                with(attributes) {
                    this.gravity = Gravity.CENTER
                    dimAmount = 0.4f
                    // four fifths of the screen width
                    this.width = DisplayUtils.getScreenWidth(requireContext()) / 5 * 4
                    // Reassigning the modified params applies them to the window; the width
                    // divides before it multiplies, so 1080 px gives 1080 / 5 * 4 = 864, and 1084
                    // px also gives 864.
                    attributes = this
                }
            }
            // Together these leave the buttons as the only way to close the dialog; being in
            // onStart, they run after onCreateDialog and again on every restart.
            isCancelable = false
            setCanceledOnTouchOutside(false)
        }
    }

    companion object {
        fun showWithTitle(context : Context, manager : FragmentManager, @StringRes title: Int, @StringRes msg : Int, @StringRes positive : Int, listener: ((Boolean) -> Unit)?) : WarnDialogFragment{
            // A title resource of 0 becomes an empty string instead of a lookup; the negative
            // label is always the shared cancel string.
            return show(
                if (title==0) "" else context.getString(title),
                manager,
                context.getString(msg),
                context.getString(positive),
                context.getString(R.string.cancel_),
                listener
            )
        }

        fun showWithoutTitle(context : Context, manager : FragmentManager, @StringRes msg : Int, @StringRes positive : Int, listener: ((Boolean) -> Unit)?) : WarnDialogFragment{
            // Title and negative label are empty here; the negative button then shows no text but
            // still reports false when tapped.
            return show(
                "",
                manager,
                context.getString(msg),
                context.getString(positive),
                "",
                listener
            )
        }

        /**
         * Arguments are set before showing so the lazy fields can read them when the dialog is
         * created; the class simple name is the tag, so every instance shows under the same tag.
         */
        fun show(title: String, manager : FragmentManager, msg : String, positive : String, negative : String, listener: ((Boolean) -> Unit)?) : WarnDialogFragment{
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("content", msg)
            bundle.putString("positive", positive)
            bundle.putString("negative", negative)
            val dialogFragment = WarnDialogFragment()
            dialogFragment.arguments = bundle
            dialogFragment.listener = listener
            dialogFragment.showDialog(manager, WarnDialogFragment::class.java.simpleName)
            return dialogFragment
        }
    }
}
