/*
 * Base activity that builds its view from a binding factory supplied by the subclass and remembers
 * view lookups by id.
 */
package com.daldetra.video.converter.viewbinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.daldetra.video.converter.base.BaseActivity

abstract class BaseBindingActivity<VB : ViewBinding>(
    private val inflate: (LayoutInflater) -> VB
) : BaseActivity() {

    private val viewCache = mutableMapOf<Int, View?>()

    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun findViewById2(id: Int): View? {
        // getOrPut treats a stored null as missing, so an id that finds no view is looked up again
        // on every call.
        return viewCache.getOrPut(id) {
            findViewById(id)
        }
    }
}
