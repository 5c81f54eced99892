/*
 * Base fragment that inflates its binding when the view is created and drops it when the view is
 * destroyed, so binding is non-null only between those two callbacks. While the view exists, an
 * observer on the host activity's lifecycle forwards to onHostCreated, which subclasses override.
 */
package com.daldetra.video.converter.viewbinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.daldetra.video.converter.base.BaseFragment

abstract class BaseBindingFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseFragment() {

    var binding: VB? = null
        private set

    private var viewCache = mutableMapOf<Int, View?>()

    /**
     * One observer per fragment, added with each view and removed with it, so a destroyed view
     * leaves nothing on the activity.
     */
    private val hostObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // ON_CREATE and ON_STOP both target CREATED, so this also fires on each host stop.
            // Adding the observer to an activity that has already started replays ON_CREATE at
            // once.
            if(event.targetState == Lifecycle.State.CREATED){
                onHostCreated()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflate(inflater, container, false).also {
            binding = it
            activity?.lifecycle?.addObserver(hostObserver)
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.lifecycle?.removeObserver(hostObserver)
        binding = null
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    open fun onHostCreated() {}
}
