/*
 * Item decoration that gives every RecyclerView item the same fixed top, bottom, left and right
 * offsets.
 */
package com.zhihu.matisse.extension

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Paddings are given in pixels, as setupGridLayout works them out.
 */
class PaddingItemDecoration(
    private val paddingTop: Int,private val paddingBottom: Int,
    private val paddingLeft: Int,private val paddingRight: Int
) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // Offsets of adjacent items add up: a right offset of 10 px next to a left offset of 10 px
        // leaves 20 px between two items.
        outRect.bottom = paddingBottom
        outRect.top = paddingTop
        outRect.left = paddingLeft
        outRect.right = paddingRight
    }
}
