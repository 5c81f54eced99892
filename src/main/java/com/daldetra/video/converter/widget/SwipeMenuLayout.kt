/*
 * Lays out a row whose first child fills the row's width and whose other children sit to its
 * right, past the edge. The whole group then scrolls sideways to bring those children into view.
 * Interception decides when a touch becomes a horizontal drag. onTouchEvent then moves the row
 * with the finger, starting from the scroll it had at touch-down, and on release snaps it fully
 * open or fully closed. scrollX is the only open state: 0 is closed and menuWidth is open.
 */
package com.daldetra.video.converter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

/**
 * A list row whose first child is its content and whose other children are menu views laid out
 * after it: dragging the row to the left slides the menu in, dragging back or tapping the open
 * content slides it out. Rows with swiping turned off stay closed.
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var swipeEnable = true
    private var downX = 0f
    private var downY = 0f
    private var startScroll = 0
    private var dragging = false

    /**
     * This is the sum of the measured widths of children 1 onward, so it is 0 before measuring or
     * when there is only a content child. open() scrolls exactly this far.
     */
    private val menuWidth: Int
        get() = (1 until childCount).sumOf { getChildAt(it).measuredWidth }

    fun setSwipeEnable(enable: Boolean) {
        swipeEnable = enable
        // Disabling also closes an open row, because interception stops once swiping is off and
        // the row could not be dragged back.
        if (!enable) {
            close()
        }
    }

    /**
     * Any scroll past 0 counts as open, including a part-way position in the middle of a drag.
     */
    fun isOpen() = scrollX > 0

    fun open() {
        scrollTo(menuWidth, 0)
    }

    fun close() {
        scrollTo(0, 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val content = getChildAt(0)
        // The content is measured first because its height becomes the row's height and the exact
        // height of every menu view.
        measureChild(content, widthMeasureSpec, heightMeasureSpec)
        val height = content.measuredHeight
        for (i in 1 until childCount) {
            val menu = getChildAt(i)
            // Each menu keeps its own layout width, resolved against the row's width spec, but is
            // forced to the content's height.
            menu.measure(
                getChildMeasureSpec(widthMeasureSpec, 0, menu.layoutParams.width),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
        // Only the content sets the row's size, so the menus lie outside the row's bounds and are
        // reached only by scrolling.
        setMeasuredDimension(resolveSize(content.measuredWidth, widthMeasureSpec), height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Child 0 takes the row's full width, so the later children start at its right edge.
            // For example, a 1080 px row with a 200 px menu places the menu from 1080 to 1280.
            val width = if (i == 0) measuredWidth else child.measuredWidth
            child.layout(left, 0, left + width, measuredHeight)
            left += width
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnable) {
            return false
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // Drags are measured from this scroll, so a drag that starts on an open row
                // continues from the open position.
                startScroll = scrollX
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                // A move counts as a drag only when it passes the touch slop and is more
                // horizontal than vertical. Vertical moves are left to a scrolling parent list.
                if (abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    dragging = true
                    // This stops the parent from taking over the rest of the gesture once the row
                    // has claimed it.
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_UP -> {
                // A tap on the content of an open row only closes it.
                if (isOpen() && ev.x < width - scrollX && !dragging) {
                    close()
                    return true
                }
            }
        }
        // Returning true sends the rest of the gesture to onTouchEvent; until then, children keep
        // their taps.
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!swipeEnable) {
            // With swiping off, touches get the ordinary ViewGroup handling.
            return super.onTouchEvent(event)
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                startScroll = scrollX
            }
            MotionEvent.ACTION_MOVE -> {
                dragging = true
                // The scroll follows the finger from the start scroll and is clamped to
                // 0..menuWidth. For example, a start of 0 and a finger moved 120 px left gives a
                // scroll of 120.
                scrollTo((startScroll - (event.x - downX)).toInt().coerceIn(0, menuWidth), 0)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The row settles on the side it was dragged more than half way to.
                if (scrollX > menuWidth / 2) open() else close()
                dragging = false
            }
        }
        // Consuming every event, including the down, keeps the later moves and the release coming
        // to this method.
        return true
    }

    /**
     * Children always get MarginLayoutParams, whether they are inflated, added without params or
     * added with plain params.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?) = p is MarginLayoutParams
}
