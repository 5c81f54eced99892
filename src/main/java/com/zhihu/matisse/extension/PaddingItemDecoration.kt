package com.zhihu.matisse.extension

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Paddings are given in dp and turned into pixels with each item view's density when offsets are
 * asked for.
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

        outRect.bottom = view.dpToPx(paddingBottom)
        outRect.top = view.dpToPx(paddingTop)
        outRect.left = view.dpToPx(paddingLeft)
        outRect.right = view.dpToPx(paddingRight)
    }
}
