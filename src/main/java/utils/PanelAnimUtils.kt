/*
 * Runs 300 ms view animations for a bottom panel and the dimming shadow behind it. The show calls
 * make the view visible before animating, and the hide calls set it to GONE only when the
 * animation ends.
 */
package utils

import android.view.View

/**
 * Fades the shadow behind a panel and slides the panel in from below and back.
 */
object PanelAnimUtils {
    private const val DURATION = 300L

    fun showShadow(shadow: View) {
        shadow.alpha = 0f
        shadow.visibility = View.VISIBLE
        shadow.animate().alpha(1f).setDuration(DURATION).start()
    }

    fun hideShadow(shadow: View) {
        shadow.animate().alpha(0f).setDuration(DURATION).withEndAction { shadow.visibility = View.GONE }.start()
    }

    fun showPanel(panel: View) {
        panel.visibility = View.VISIBLE
        // The panel starts one full height below its place. Before the first layout its height is
        // 0, so it then appears without sliding.
        panel.translationY = panel.height.toFloat()
        panel.animate().translationY(0f).setDuration(DURATION).start()
    }

    fun hidePanel(panel: View) {
        panel.animate().translationY(panel.height.toFloat()).setDuration(DURATION)
            .withEndAction { panel.visibility = View.GONE }.start()
    }
}
