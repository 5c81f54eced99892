/*
 * Converts dp to pixels and reads the screen size from the context's display metrics.
 */
package com.daldetra.video.converter.utils

import android.content.Context
import android.util.DisplayMetrics

object DisplayUtils {
    fun dpToPx(context: Context, dpValue: Float): Int {
        val metrics = getDisplayMetrics(context)
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28px.
        return (dpValue * metrics!!.density + 0.5f).toInt()
    }

    fun getScreenHeight(context: Context): Int {
        val metrics = getDisplayMetrics(context)
        return metrics?.heightPixels ?: 0
    }

    fun getScreenMinSide(context: Context): Int {
        // Taking the smaller side gives the same value in portrait and landscape.
        return Math.min(getScreenHeight(context), getScreenWidth(context))
    }

    fun getScreenWidth(context: Context): Int {
        val metrics = getDisplayMetrics(context)
        return metrics?.widthPixels ?: 0
    }

    fun getDisplayMetrics(context: Context): DisplayMetrics? {
        return context.resources.displayMetrics
    }
}
