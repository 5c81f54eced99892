/*
 * Shows and closes one progress dialog per fragment.
 */
package loading

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.daldetra.video.converter.widget.dialog.ProgressDialogFragment
import com.zhihu.matisse.extension.showDialog

/**
 * The same tag lets dismissLoadingDialog find the dialog in the fragment's child fragment manager,
 * and dismissing with no dialog shown does nothing.
 */
private const val LOADING_TAG = "LoadingDialog"

/**
 * Shows a progress dialog with the given text that only dismissLoadingDialog closes.
 */
fun Fragment.showLoadingDialog(@StringRes message: Int) {
    ProgressDialogFragment(getString(message), false, false).showDialog(childFragmentManager, LOADING_TAG)
}

fun Fragment.dismissLoadingDialog() {
    (childFragmentManager.findFragmentByTag(LOADING_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
}
