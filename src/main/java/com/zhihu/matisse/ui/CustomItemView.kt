/*
 * A compound row that inflates custom_item into itself and fills a left label, a right value and a
 * right icon from the CustomItemView attributes. Callers later change the right value with
 * setRightText or updateRightItem and read it back with getRightText.
 */
package com.zhihu.matisse.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zhihu.matisse.R
import com.zhihu.matisse.extension.getColorCompat

class CustomItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    init {
        inflate(context, R.layout.custom_item, this)
        // Missing attributes fall back to a dialog_bg background, white_60 text and a visible
        // icon; missing strings leave the text null.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomItemView)
        val customCL: ConstraintLayout = findViewById(R.id.custom_cl)
        customCL.setBackgroundColor(
            typedArray.getColor(R.styleable.CustomItemView_backgroundColor, context.getColorCompat(R.color.dialog_bg))
        )
        findViewById<TextView>(R.id.custom_tv_left).text = typedArray.getString(R.styleable.CustomItemView_left_text)
        findViewById<TextView>(R.id.custom_tv_left).setTextColor(
            typedArray.getColor(R.styleable.CustomItemView_left_textColor, context.getColorCompat(R.color.white_60))
        )
        findViewById<TextView>(R.id.custom_tv_right).text = typedArray.getString(R.styleable.CustomItemView_right_text)
        findViewById<TextView>(R.id.custom_tv_right).setTextColor(
            typedArray.getColor(R.styleable.CustomItemView_right_textColor, context.getColorCompat(R.color.white_60))
        )
        val rightIcon: ImageView = findViewById(R.id.custom_iv_icon)
        // INVISIBLE hides the icon but keeps its space, so the right text does not shift.
        rightIcon.visibility =
            if (typedArray.getBoolean(R.styleable.CustomItemView_right_icon_visible, true)) View.VISIBLE else View.INVISIBLE
        typedArray.recycle()
    }

    fun setRightText(value: String) {
        findViewById<TextView>(R.id.custom_tv_right).text = value
    }

    fun getRightText(): String {
        return findViewById<TextView>(R.id.custom_tv_right).text.toString()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * When enabled, the value is shown in white_87; when disabled, it uses white_60 and the icon
     * is hidden. Enabling never makes the icon visible again. The view's enabled flag is set last
     * in both cases.
     */
    fun updateRightItem(rightValue: String, enable: Boolean) {
        findViewById<TextView>(R.id.custom_tv_right).text = rightValue
        if (enable) {
            findViewById<TextView>(R.id.custom_tv_right).setTextColor(context.getColorCompat(R.color.white_87))
        } else if (!enable) {
            findViewById<TextView>(R.id.custom_tv_right).setTextColor(context.getColorCompat(R.color.white_60))
            findViewById<ImageView>(R.id.custom_iv_icon).visibility = View.INVISIBLE
        }
        this.isEnabled = enable
    }
}
