/*
 * Shows a consent dialog whose message has two tappable links and reports the user's choice
 * through a Boolean callback. The companion show creates the fragment, attaches the callback and
 * shows it. onCreateDialog wires the buttons and builds the linked text. onStart then styles the
 * window and turns off cancelling. The callback lives only in a field, not in the arguments, so it
 * does not carry over to a recreated fragment.
 */
package com.daldetra.video.converter.widget.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.daldetra.video.converter.R
import com.daldetra.video.converter.utils.SpannableStringBuilderUtils
import com.daldetra.video.converter.utils.DisplayUtils
import com.zhihu.matisse.extension.setViewsClickAlphaWithTrigger
import com.zhihu.matisse.extension.showDialog

class AgreePermissionDialogFragment: AppCompatDialogFragment() {

    companion object {

        /**
         * The callback gets true for the positive button and false for the negative one. When it
         * is null, a click only dismisses. The fragment's simple class name is used as the tag.
         */
        fun show(manager: FragmentManager, callback: ((Boolean) -> Unit)?) {
            val dialog = AgreePermissionDialogFragment()
            dialog.callback = callback
            dialog.showDialog(manager, dialog::class.java.simpleName)
        }
    }

    var callback: ((Boolean) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contentView = View.inflate(context, R.layout.privacy_policy_agree, null)
        contentView.context?.apply {
            // The same listener serves both buttons: it reports the choice, then dismisses. The
            // dismiss is wrapped in runCatching, so a failure there is swallowed after the
            // callback has already fired.
            val listener: (View) -> Unit = { v ->
                if (v == contentView.findViewById<Button>(R.id.id_agree_permission_neg)) {
                    callback?.invoke(false)
                } else if (v == contentView.findViewById<Button>(R.id.id_agree_permission_pos)) {
                    callback?.invoke(true)
                }
                runCatching { dismiss() }
            }
            val neg = contentView.findViewById<Button>(R.id.id_agree_permission_neg)
            val pos = contentView.findViewById<Button>(R.id.id_agree_permission_pos)
            setViewsClickAlphaWithTrigger<View>(listener, neg, pos)

            val privacyStr = getString(R.string.upgrade_detail_privacy)
            val serviceStr = getString(R.string.upgrade_detail_service)
            val content = getString(R.string.privacy_policy_guide_tips, privacyStr, serviceStr)
            val changeString = SpannableStringBuilder(content)
            SpannableStringBuilderUtils.setClickableLink(this, changeString, R.color.design_default_color_primary, "https://www.app-vendor.example/privacy", privacyStr)
            SpannableStringBuilderUtils.setClickableLink(this, changeString, R.color.design_default_color_primary, "https://www.app-vendor.example/terms_of_service", serviceStr)
            val contentTextView = contentView.findViewById<TextView>(R.id.id_agree_permission_content)
            contentTextView.text = changeString
            // LinkMovementMethod makes the text view pass taps to the clickable spans; without it
            // the links would not respond.
            contentTextView.movementMethod = LinkMovementMethod.getInstance()
        }
        val dialog = AlertDialog.Builder(contentView.context!!)
                .setView(contentView)
                .create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // onStart sets this back to false, so it only holds until the dialog starts.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            window?.apply {
                setGravity(Gravity.CENTER)
                // A transparent background leaves only the inflated layout visible instead of the
                // default window frame.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                attributes = attributes.apply {
                    gravity = Gravity.CENTER
                    dimAmount = 0.4f
                    // The division runs before the multiplication, so a 1080 px shorter side gives
                    // 1080/5*4 = 864, and 1082 also gives 864.
                    width = DisplayUtils.getScreenMinSide(requireContext()) / 5 * 4
                }
            }
        }
        dialog?.run {
            val cancel = false
            // Back-press and outside-touch cancelling are both turned off, so the dialog closes
            // only through the buttons' dismiss.
            this@AgreePermissionDialogFragment.setCancelable(cancel)
            setCanceledOnTouchOutside(cancel)
        }
    }
}
