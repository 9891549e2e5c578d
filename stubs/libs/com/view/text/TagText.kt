// Stand-in for com.view.text's addTag (TagTextView library): puts a rounded tag in front of a TextView's text.
package com.view.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.widget.TextView
import com.view.text.config.TagConfig

fun TextView.addTag(config: TagConfig) {
    val s = SpannableStringBuilder(" ").append(text)
    s.setSpan(TagSpan(config, resources.displayMetrics.density), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = s
}

private class TagSpan(private val config: TagConfig, private val density: Float) : ReplacementSpan() {

    private fun tagPaint(paint: Paint) = Paint(paint).apply {
        if (config.textSize > 0f) textSize = config.textSize
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val width = tagPaint(paint).measureText(config.text ?: "")
        return ((config.leftPadding + config.rightPadding + config.marginRight) * density + width).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val p = tagPaint(paint)
        val label = config.text ?: ""
        val centerY = y + (paint.ascent() + paint.descent()) / 2
        val half = (p.descent() - p.ascent()) / 2
        val rect = RectF(x, centerY - half, x + (config.leftPadding + config.rightPadding) * density + p.measureText(label), centerY + half)
        val lt = config.leftTopRadius * density
        val rb = config.rightBottomRadius * density
        val path = Path().apply { addRoundRect(rect, floatArrayOf(lt, lt, 0f, 0f, rb, rb, 0f, 0f), Path.Direction.CW) }
        p.color = config.backgroundColor
        canvas.drawPath(path, p)
        p.color = config.textColor
        canvas.drawText(label, x + config.leftPadding * density, centerY - (p.ascent() + p.descent()) / 2, p)
    }
}
