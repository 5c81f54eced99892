package com.zhihu.matisse.extension

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * These use commit(), which throws if the activity state is already saved, unlike showDialog.
 */
fun FragmentActivity.addFragment(childFragment: Fragment, @IdRes containerId: Int) {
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
