package com.zhihu.matisse.extension

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import utils.FieldUtils

fun DialogFragment.showDialog(fm: FragmentManager, tag: String) {
    try {
        // Sets the same flags show() sets. The commit allows state loss, and any failure is only
        // printed.
        FieldUtils.setField(this, "mDismissed", false)
        FieldUtils.setField(this, "mShownByMe", true)

        val transaction = fm.beginTransaction()
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()

        fm.executePendingTransactions()
    }catch (e: Exception){
        e.printStackTrace()
    }

}
