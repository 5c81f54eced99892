/*
 * ViewPager whose swiping can be switched off; swiping is enabled at the start.
 */
package com.daldetra.video.converter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :  ViewPager(context, attrs){

    private var noScroll: Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With noScroll set, the pager neither intercepts nor consumes touches, so children and
        // parents receive them, and pages change only from code.
        return if (noScroll) false else super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (noScroll) false else super.onTouchEvent(ev)
    }

    fun setNoScroll(noScroll: Boolean) {
        this.noScroll = noScroll
    }
}
