/*
 * Shows text with font padding turned off and also tightens each line's font metrics toward the
 * measured ink bounds of the text. Every setText routed through this override wraps the text in a
 * SpannableStringBuilder carrying one LineHeightSpan over its whole range, and that span's
 * chooseHeight trims ascent and descent during layout.
 */
package com.cyvavo.widgets

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.abs
import kotlin.math.min

class ExcludeFontPaddingTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        includeFontPadding = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        includeFontPadding = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        includeFontPadding = false
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(getCustomText(text), type)
    }

    private fun getCustomText(text: CharSequence?): SpannableStringBuilder? {
        var builder: SpannableStringBuilder? = null
        if (text != null) {
            val bounds = Rect()
            // Bounds are measured once per setText with the current paint and captured by the
            // span, while textSize is read live in chooseHeight.
            paint.getTextBounds(text.toString(), 0, text.length, bounds)
            builder = SpannableStringBuilder(text)
            // Shrinks the line's font metrics towards the measured glyph bounds
            builder.setSpan(object : LineHeightSpan {
                override fun chooseHeight(
                    sequence: CharSequence, start: Int, end: Int, spanStartV: Int,
                    lineHeight: Int, fm: Paint.FontMetricsInt
                ) {
                    // Worked example: ascent -30 and descent 10 give originHeight 40; with
                    // textSize 28 and bounds top -26, bottom 4, size is 30, offsetTop 4,
                    // offsetBottom 6, offsetY 4 and mid 5; since 5 is not below 4 the else branch
                    // runs, and offsetTop < offsetBottom sets ascent to -26 and descent to 4.
                    val originHeight = fm.descent - fm.ascent
                    val size = Math.max(textSize.toInt(), bounds.bottom - bounds.top)
                    val offsetTop = abs(fm.ascent - bounds.top)
                    val offsetBottom = fm.descent - bounds.bottom
                    val offsetY = min(offsetTop, offsetBottom)
                    val mid = (originHeight - size) / 2
                    // If trimming mid from both sides stays within the gap between metrics and ink
                    // on each side, trim symmetrically; otherwise pin the side with the smaller
                    // gap to the ink and extend size from it.
                    if (mid < offsetY) {
                        fm.ascent = fm.ascent + mid
                        fm.descent = fm.descent - mid
                    } else {
                        if (offsetTop < offsetBottom) {
                            fm.ascent = bounds.top
                            fm.descent = fm.ascent + size
                        } else {
                            fm.descent = bounds.bottom
                            fm.ascent = fm.descent - size
                        }
                    }
                }
            }, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }
}
