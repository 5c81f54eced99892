/*
 * Turns the first occurrence of a phrase inside a SpannableStringBuilder into a colored,
 * non-underlined link. Tapping it opens a URL through FileUtils2.
 */
package com.daldetra.video.converter.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import com.zhihu.matisse.extension.getColorCompat

object SpannableStringBuilderUtils {

    fun setClickableLink(context: Context, stringBuilder: SpannableStringBuilder, colorRes: Int, url: String, selectedText: String) {
        // Example: in "Read the Privacy Policy" the text "Privacy Policy" starts at 9, so the span
        // covers 9 to 23; only the first match is linked.
        val startIndex = stringBuilder.toString().indexOf(selectedText)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the link.
        stringBuilder.setSpan(UrlClickSpan(context, url, colorRes), startIndex, startIndex + selectedText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private class UrlClickSpan(private val context: Context, private val url: String, private val colorRes: Int) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            // The super call applies the default link style before the color and underline are
            // overridden.
            super.updateDrawState(ds)
            ds.color = context.getColorCompat(colorRes) // Set the color of the link text
            ds.isUnderlineText = false // Remove underlining
        }

        override fun onClick(widget: View) {
            FileUtils2.openUrl(context = context, url)
        }
    }

    private class URLSpanNoUnderLine protected constructor() : URLSpan(null as String?) {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
}
