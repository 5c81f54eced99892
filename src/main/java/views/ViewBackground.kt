/*
 * Extension that gives a view a single solid background color.
 */
package views

import android.view.View

fun View.setViewBackground(color: Int) {
    setBackgroundColor(color)
}
