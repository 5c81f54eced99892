/*
 * Caches the host activity and context while the fragment is attached, and clears both on detach,
 * so they are null outside that span; subclasses may override clearViewCache, which does nothing
 * here.
 */
package com.daldetra.video.converter.base

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Keeps the host activity and context from attach to detach.
 */
open class BaseFragment : Fragment() {

    var mActivity: Activity? = null
    var mContext: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        mActivity = activity
    }

    override fun onDetach() {
        super.onDetach()
        mContext = null
        mActivity = null
    }

    open fun clearViewCache() {}
}
