/*
 * Banner indicator that sizes itself to a row of rounded bars and draws them left to right from
 * the banner's indicator config. With one page or none, it keeps the base measurement and draws
 * nothing of its own.
 */
package com.cyvavo.utils.banner

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import com.youth.banner.indicator.BaseIndicator

/**
 * The home banners' indicator: one rounded bar per page in a row, the current page's bar wider and
 * in the selected colour.
 */
class CustomHomeIndicator(context: Context) : BaseIndicator(context) {
    private val rect = RectF()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val count = config.indicatorSize
        if (count <= 1) return
        // For example, 4 pages with normalWidth 10, indicatorSpace 6 and selectedWidth 20 give
        // 3*(10+6)+20 = 68 px. There is no space after the last bar.
        val width = (count - 1) * (config.normalWidth + config.indicatorSpace) + config.selectedWidth
        setMeasuredDimension(width, config.height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = config.indicatorSize
        if (count <= 1) return
        var left = 0f
        for (i in 0 until count) {
            val selected = i == config.currentPosition
            val width = if (selected) config.selectedWidth else config.normalWidth
            mPaint.color = if (selected) config.selectedColor else config.normalColor
            rect.set(left, 0f, left + width, config.height.toFloat())
            canvas.drawRoundRect(rect, config.radius.toFloat(), config.radius.toFloat(), mPaint)
            // The next bar starts after this bar's own width, so the wider selected bar pushes the
            // following bars right.
            left += width + config.indicatorSpace
        }
    }
}
