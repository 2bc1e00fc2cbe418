/*
 * Turns a range of a SpannableStringBuilder into a coloured, non-underlined link and shows the
 * text in a TextView.
 */
package com.calvafen.base.utils

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

object TextBackClickUtils {
    /** Makes text[start, end) a link in the given colour that calls click, and shows text in tv. */
    @JvmStatic
    fun setBackClick(
        tv: TextView, text: SpannableStringBuilder, color: String, start: Int, end: Int,
        click: (View, CharSequence) -> Unit
    ) {
        // The span is set on the builder passed in, so the caller's builder changes; exclusive
        // edges keep text inserted at either end out of the link.
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Passes the linked text: start 2 and end 6 give the four characters at indexes 2
                // to 5.
                click(widget, text.subSequence(start, end))
            }

            override fun updateDrawState(ds: TextPaint) {
                // color must be a form Color.parseColor accepts, such as #FF5722, otherwise
                // drawing throws.
                ds.color = Color.parseColor(color)
                ds.isUnderlineText = false
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text = text
        // LinkMovementMethod routes touches to the span; without it onClick never fires.
        tv.movementMethod = LinkMovementMethod.getInstance()
    }
}
