package com.daldetra.video.converter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.daldetra.video.converter.R

class EmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var contentText: String? = null

    private var imageResId: Int? = null

    init {
        // Inflates the layout with this view as its parent, so the child ids resolve through
        // findViewById.
        View.inflate(context, 2131492950, this)
        attrs?.run {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.EmptyStateView)
            contentText = ta.getString(1)
            // getResourceId returns 0 when the attribute is missing, which leaves no image to apply.
            imageResId = ta.getResourceId(0, 0).takeIf { it != 0 }
            ta.recycle()
        }
    }

    /**
     * XML values that are given are applied on every attach. They overwrite anything set through
     * setContent or setImageSource before the view was attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        imageResId?.let {
            findViewById<AppCompatImageView>(R.id.id_empty_iv).setImageResource(it)
        }
        contentText?.let {
            findViewById<AppCompatTextView>(R.id.id_empty_txt).text = it
        }
    }

    fun setContent(content: String){
        findViewById<AppCompatTextView>(R.id.id_empty_txt).text = content
        invalidate()
    }

    fun setImageSource(resId: Int){
        findViewById<AppCompatImageView>(R.id.id_empty_iv).setImageResource(resId)
        invalidate()
    }
}
