/*
 * Shows a centered, fixed-width upgrade prompt whose image, title, message and two button labels
 * come from resource ids passed through `show`. `show` packs the ids and a type string into the
 * fragment arguments, attaches the result callback and shows the fragment. `onCreateDialog` reads
 * those arguments lazily, builds the view and maps each tap to a result code. `onStart` then sizes
 * and dims the window and turns off cancelling. When the type is not `Select`, a checkbox is shown
 * that writes the upgrade-prompt preference to `ConvertSettingStore` every time it is toggled.
 */
package com.zhihu.matisse.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.zhihu.matisse.R
import com.zhihu.matisse.extension.setViewsClickAlphaWithTrigger
import com.zhihu.matisse.extension.showDialog
import com.daldetra.video.converter.utils.DisplayUtils
import settings.ConvertSettingStore

class UpgradeDialogFragment : AppCompatDialogFragment() {

    /**
     * Each lazy value is read from the arguments the first time it is used, inside
     * `onCreateDialog`. Text values are resource ids turned into strings through the context.
     */
    private val title: String by lazy { context?.getString(arguments?.getInt("title") ?: 0) ?: ""}
    private val content: String by lazy { context?.getString(arguments?.getInt("content") ?: 0) ?: "" }
    private val imageId: Int by lazy { arguments?.getInt("image") ?: 0 }
    /**
     * When no type was passed, the dialog behaves as `Select` and hides the checkbox.
     */
    private val type: String by lazy { arguments?.getString("type") ?: UpgradeType.Select.name}
    private val positiveText: String by lazy { context?.getString(arguments?.getInt("posStr") ?: 0) ?: ""}
    private val negativeText: String by lazy { context?.getString(arguments?.getInt("negStr") ?: 0) ?: ""}

    /**
     * Gets -1 for close, 0 for the negative button and 1 for the positive button, as sent by
     * `dismissWithResult`.
     */
    private var resultCallback: ((Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rootView = View.inflate(context, R.layout.dialog_upgrade_prompt, null)
        rootView.findViewById<ImageView>(R.id.upgrade_prompt_iv).setImageResource(imageId)
        rootView.findViewById<TextView>(R.id.upgrade_prompt_title).text = title
        rootView.findViewById<TextView>(R.id.upgrade_prompt_subtitle).text = content
        rootView.findViewById<Button>(R.id.upgrade_prompt_neg).text = negativeText
        rootView.findViewById<Button>(R.id.upgrade_prompt_pos).text = positiveText

        // One shared handler serves all three clickable views, which are listed after it. The
        // handler compares the clicked view with each one to choose the result code.
        rootView.context.setViewsClickAlphaWithTrigger<View>({
            if (it == rootView.findViewById<ImageView>(R.id.upgrade_prompt_close)) {
                dismissWithResult(-1)
            } else if ( it == rootView.findViewById<Button>(R.id.upgrade_prompt_neg)) {
                dismissWithResult(0)
            } else if ( it == rootView.findViewById<Button>(R.id.upgrade_prompt_pos)) {
                dismissWithResult(1)
            }
        },
            rootView.findViewById<ImageView>(R.id.upgrade_prompt_close),
            rootView.findViewById<Button>(R.id.upgrade_prompt_neg),
            rootView.findViewById<Button>(R.id.upgrade_prompt_pos)
        )

        // Any type string other than `Select`, such as `Convert`, shows the checkbox and its
        // message.
        if (type == UpgradeType.Select.name) {
            rootView.findViewById<CheckBox>(R.id.upgrade_prompt_check).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.upgrade_prompt_check_mes).visibility = View.GONE
        } else {
            rootView.findViewById<TextView>(R.id.upgrade_prompt_check_mes).visibility = View.VISIBLE
            val checkbox = rootView.findViewById<CheckBox>(R.id.upgrade_prompt_check)
            checkbox.visibility = View.VISIBLE
            // Each toggle saves the preference right away, so a box checked and then unchecked
            // leaves the prompt enabled.
            checkbox?.setOnCheckedChangeListener { buttonView, isChecked ->
                saveCheckPreference(checkbox, buttonView, isChecked)
            }
        }

        val dialog = AlertDialog.Builder(rootView.context!!)
            .setView(rootView)
            .create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * `onStart` runs after `onCreateDialog`, so the window settings here take effect last. For
     * example, the 288 dp width is converted to pixels for the current screen density.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setGravity(Gravity.CENTER)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val attributes = this.attributes
            attributes.gravity = Gravity.CENTER
            attributes.dimAmount = 0.4f
            attributes.width = DisplayUtils.dpToPx(requireContext(), 288f)
            setAttributes(attributes)
        }
        // Turning off cancelling here overrides the outside-touch setting made in
        // `onCreateDialog`. After this, back presses and outside taps do not close the dialog, and
        // only the three buttons do.
        dialog?.run {
            isCancelable = false
            setCanceledOnTouchOutside(false)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The callback runs before dismissal. Dismissing while allowing state loss lets a tap close
     * the dialog even after the host's state has been saved.
     */
    private fun dismissWithResult(result: Int) {
        resultCallback?.invoke(result)
        dismissAllowingStateLoss()
    }

    enum class UpgradeType {
        Select, Convert
    }

    companion object {
        /**
         * Only the resource ids and the type go into the arguments. The callback is set directly
         * on the instance, and the tag is the class's simple name.
         */
        fun show(
            manager: FragmentManager,
            titleRes: Int,
            contentRes: Int,
            imageRes: Int,
            posStrRes: Int,
            negStrRes: Int,
            type: String,
            callback: ((Int) -> Unit)?
        ): UpgradeDialogFragment {
            val args = Bundle().apply {
                putInt("title", titleRes)
                putInt("content", contentRes)
                putInt("image", imageRes)
                putInt("posStr", posStrRes)
                putInt("negStr", negStrRes)
                putString("type", type)
            }
            val dialog = UpgradeDialogFragment()
            dialog.arguments = args
            dialog.setResultCallback(callback)
            dialog.showDialog(manager, UpgradeDialogFragment::class.java.simpleName)
            return dialog
        }

        /**
         * A checked box stores false for showing the upgrade prompt, and an unchecked box stores
         * true.
         */
        private fun saveCheckPreference(
            chBox: CheckBox,
            button: CompoundButton?,
            isChecked: Boolean
        ) {
            // A checked box turns the prompt off.
            val shouldWarn = !isChecked
            ConvertSettingStore.setShowUpgradePrompt(chBox?.context, shouldWarn)
        }
    }

    fun setResultCallback(callback: ((Int) -> Unit)?) {
        resultCallback = callback
    }

}
