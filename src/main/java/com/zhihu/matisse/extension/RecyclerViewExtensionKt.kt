/*
 * Sizes a grid RecyclerView to the screen. setupGridLayout picks a column count and works out a
 * gap. It then installs a GridLayoutManager and, through setPaddingDecoration, swaps in one
 * PaddingItemDecoration built from that gap.
 */
package com.zhihu.matisse.extension

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daldetra.video.converter.utils.DisplayUtils

fun RecyclerView.setPaddingDecoration(
    paddingTop: Int,
    paddingBottom: Int,
    paddingLeft: Int,
    paddingRight: Int
) {
    // Matches are gathered first and removed afterwards, because removing inside the index loop
    // would shift later indices. This way any earlier PaddingItemDecoration is dropped and offsets
    // do not pile up.
    val _decoration = ArrayList<RecyclerView.ItemDecoration>()
    for (index in 0 until itemDecorationCount) {
        val decoration = getItemDecorationAt(index)
        if (decoration is PaddingItemDecoration) {
            _decoration.add(decoration)
        }
    }
    _decoration.forEach { decoration ->
        removeItemDecoration(decoration)
    }
    addItemDecoration(
        PaddingItemDecoration(
            paddingTop, paddingBottom, paddingLeft, paddingRight
        )
    )
}

/**
 * Returns the gap it applied. Example with width 1080, reserved 0, item width 300 and
 * fixedSpanCount -1: 1080/300 gives 3 columns and a gap of dpToPx(30). If that is below
 * leftAndRightSpace, it falls to 2 columns and a gap of dpToPx(120).
 */
fun RecyclerView.setupGridLayout(
    itemWidth: Float, leftAndRightSpaceDp: Float,
    fixedSpanCount: Int,
    withPadding: Boolean,
    reservedWidthDp: Float
): Int {
    val leftAndRightSpace = DisplayUtils.dpToPx(context, leftAndRightSpaceDp)
    val layoutWidth = DisplayUtils.getScreenWidth(context) - reservedWidthDp

    var layoutWidthInt = layoutWidth.toInt()
    var itemWidthInt = itemWidth.toInt()

    var spanCount = layoutWidthInt / itemWidthInt

    // A count of 0 means the item is wider than the layout, so one column is forced. A
    // fixedSpanCount of -1 means there is no upper limit.
    spanCount = if (0 == spanCount) {
        1
    } else if (-1 == fixedSpanCount || spanCount <= fixedSpanCount) {
        spanCount
    } else {
        fixedSpanCount
    }

    var gap = 0

    if (spanCount == 1) {
        gap = DisplayUtils.dpToPx(
            context,
            (layoutWidth / spanCount - itemWidth) / 2
        )

    } else {
        gap = DisplayUtils.dpToPx(
            context,
            (layoutWidth / spanCount - itemWidth) / 2
        )

        // Too little room between items: use one column less
        if (gap < leftAndRightSpace) {
            // Only one column is dropped, and the gap is not checked again afterwards.
            spanCount--
            gap = DisplayUtils.dpToPx(
                context,
                (layoutWidth / spanCount - itemWidth) / 2
            )
        }
    }

    layoutManager = GridLayoutManager(context, spanCount)

    // Without padding, the vertical offsets are half the gap while the horizontal offsets keep the
    // full gap.
    if (withPadding) {
        setPaddingDecoration(gap, gap, gap, gap)
    } else {
        setPaddingDecoration(gap / 2, gap / 2, gap, gap,)
    }

    return gap
}
