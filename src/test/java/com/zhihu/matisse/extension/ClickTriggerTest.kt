/*
 * Robolectric test for setViewsClickAlphaWithTrigger. It checks that the click block runs 150 ms
 * after a click and that clicks coming sooner than 600 ms after the previous click, dropped or
 * not, are thrown away.
 */
package com.zhihu.matisse.extension

import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClickTriggerTest {

    @Test
    fun clicksWithin600msOfTheLastClickAreDropped() {
        // Delayed work runs only on a view in a window.
        val context = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val view = View(context)
        context.setContentView(view)
        var clicks = 0
        context.setViewsClickAlphaWithTrigger<View>({ clicks++ }, view)

        view.performClick()
        // This immediate second click is dropped, so the block runs only once.
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The block runs 150 ms after the click, once.
        assertEquals(0, clicks)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150))
        assertEquals(1, clicks)

        // A dropped click still restarts the interval.
        Thread.sleep(400)
        view.performClick()
        Thread.sleep(400)
        // This click comes about 800 ms after the last accepted click but only 400 ms after the
        // dropped one, so it is dropped as well.
        view.performClick()
        Thread.sleep(650)
        // This click comes 650 ms after the last dropped click, past the 600 ms window, so it runs
        // and brings the count to two.
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150))
        assertEquals(2, clicks)
    }
}
