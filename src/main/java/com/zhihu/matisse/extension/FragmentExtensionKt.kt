/*
 * Extension functions that run fragment transactions. showDialog sets two DialogFragment flags
 * through FieldUtils, then adds the dialog with a commit that tolerates state loss and runs it at
 * once. addFragment, hideFragment and showFragment each wrap a single add, hide or show on the
 * activity's supportFragmentManager in its own committed transaction.
 */
package com.zhihu.matisse.extension

import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import utils.FieldUtils

fun DialogFragment.showDialog(fm: FragmentManager, tag: String) {
    try {
        // These flags mirror what DialogFragment.show sets itself, because here the add
        // transaction is built by hand.
        FieldUtils.setField(this, "mDismissed", false)
        FieldUtils.setField(this, "mShownByMe", true)

        val transaction = fm.beginTransaction()
        transaction.add(this, tag)
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, where commit would throw.
        transaction.commitAllowingStateLoss()

        // Runs the queued add before returning, so the dialog is attached once showDialog ends.
        fm.executePendingTransactions()
    }catch (e: Exception){
        e.printStackTrace()
    }

}

fun FragmentActivity.addFragment(childFragment: Fragment, @IdRes containerId: Int) {
    // A plain commit is queued and not run at once, and it throws if the activity's state is
    // already saved.
    supportFragmentManager.beginTransaction()
        .add(containerId, childFragment)
        .commit()
}

fun FragmentActivity.hideFragment(childFragment: Fragment) {
    supportFragmentManager.beginTransaction()
        .hide(childFragment)
        .commit()
}

fun FragmentActivity.showFragment(childFragment: Fragment) {
    supportFragmentManager.beginTransaction()
        .show(childFragment)
        .commit()
}
