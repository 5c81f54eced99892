/*
 * Robolectric test that the gap setupGridLayout returns, worked out in pixels, is the same left
 * decoration the layout manager gives a laid-out item.
 */
package com.zhihu.matisse.extension

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class GridLayoutTest {
    @Test
    @Config(qualifiers = "xhdpi")
    fun theGridKeepsTheGapItWorkedOutInPixels() {
        val app = RuntimeEnvironment.getApplication()
        val list = RecyclerView(app)
        val gap = list.setupGridLayout(208f, 8f, 3, true, 24f)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(app)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 1
        }
        // An exact 720 × 720 measure and layout are needed before RecyclerView creates and places
        // the single item whose decoration is read.
        list.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 720)
        assertEquals(gap, list.layoutManager!!.getLeftDecorationWidth(list.getChildAt(0)))
    }
}
