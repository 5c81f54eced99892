/*
 * Base dialog fragment that holds a view binding while its view exists and clears a view cache
 * when the view goes. It makes the dialog window background transparent on start and logs once the
 * host activity reports creation.
 */
package com.daldetra.video.converter.viewbinding

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import logging.Logger

abstract class BaseDialogFragment<VB : ViewBinding>(
    private var inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : AppCompatDialogFragment() {

    var binding: VB? = null
        private set

    private val viewCache = mutableMapOf<Int, View?>()

    private var toolbar: Toolbar? = null

    /**
     * Does nothing while toolbar is null. Otherwise, on every resume, each menu item that has an
     * icon gets that icon tinted white and set back.
     */
    private fun tintToolbarMenu(){
        toolbar?.run {
            setTitleTextAppearance(context, 2131952335)
            tintToolbarMenu()

            menu.run {
                for (i in 0 until size()) {
                    getItem(i).apply {
                        icon?.let {
                            it.setTint(Color.WHITE)
                            this.setIcon(it)
                        }
                    }
                }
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
            // A new observer is added with each view. If the activity is already created,
            // registering replays onCreate immediately, so the log runs and the observer removes
            // itself right away.
            requireActivity().lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    logCreated()
                    owner.lifecycle.removeObserver(this)
                }
            })
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        clearViewCache()
    }

    override fun onResume() {
        super.onResume()
        tintToolbarMenu()
    }

    override fun onStart() {
        super.onStart()
        // When the fragment shows no dialog, dialog is null and the call is skipped.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun logCreated() {
        Logger.withTag(BaseDialogFragment::class.java.simpleName)
            .log("onActivityCreated")
    }
}
