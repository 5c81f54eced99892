/*
 * Compound view with an icon and a label, read from XML attributes at construction and pushed onto
 * the inflated children each time the view is attached. setDimmed fades both children together and
 * leaves the background unchanged.
 */
package com.daldetra.video.converter.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.daldetra.video.converter.R

class ImageTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var text: String? = null

    private var icon: Drawable? = null

    private var backgroundColor: Int = 0

    init {
        View.inflate(context, 2131492951, this)
        attrs?.run {
            context.obtainStyledAttributes(attrs, R.styleable.ImageTextView).apply {
                text = getString(2)
                icon = getDrawable(1)
                // A missing colour attribute yields 0, which is fully transparent.
                backgroundColor = getColor(0, 0)
                recycle()
            }
        }
    }

    fun setDimmed(dimmed: Boolean) {
        if(dimmed){
            val alpha = 0.67f
            findViewById<ImageView>(R.id.id_image_text_icon).alpha = alpha
            findViewById<TextView>(R.id.id_image_text_txt).alpha = alpha
        }else {
            findViewById<ImageView>(R.id.id_image_text_icon).alpha = 1f
            findViewById<TextView>(R.id.id_image_text_txt).alpha = 1f
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs on every attach, so a background set from code before attaching is replaced,
        // with a transparent one when no colour was given.
        setBackgroundColor(backgroundColor)
        // When the icon or text is not set in XML, that child keeps its layout value.
        icon?.let{
            findViewById<ImageView>(R.id.id_image_text_icon).setImageDrawable(it)
        }
        text?.let {
            findViewById<TextView>(R.id.id_image_text_txt).text = it
        }
    }
}
