/*
 * Draws a pill-shaped progress bar. A light background fills the whole view, and a gradient-filled
 * rounded rectangle covers the view width times the progress fraction. setProgress stores the
 * value and invalidates the view, so onDraw repaints with the new width.
 */
package com.cyvavo.modules.user

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * 圆角渐变进度条
 */
class RoundedProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val backgroundPaint = Paint().apply {
        color = 0xFFE9F0FF.toInt() // 背景颜色
    }
    private val progressPaint = Paint().apply {
        isAntiAlias = true
    }
    private val rectF = RectF()
    /**
     * Read as a fraction of the width: 0.5 on a 200px wide view fills 100px.
     */
    private var progress: Float = 0f

    fun setProgress(newProgress: Float) {
        progress = newProgress
        invalidate() // 触发重绘
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width.toFloat()
        val height = height.toFloat()
        // Half the height fully rounds both ends; a 20px high bar gets a 10px radius.
        val radius = height / 2

        // 绘制背景
        canvas.drawRoundRect(0f, 0f, width, height, radius, radius, backgroundPaint)

        // 绘制进度条
        val progressWidth = width * progress
        // Rebuilt on each draw so the gradient spans only the filled part. At 0.3 progress on a
        // 300px view, it runs from 0 to 90px.
        val gradient = LinearGradient(
            0f, 0f, progressWidth, height,
            0xFF6093FF.toInt(), 0xFF4BA2FF.toInt(),
            Shader.TileMode.CLAMP
        )
        progressPaint.shader = gradient
        rectF.set(0f, 0f, progressWidth, height)
        canvas.drawRoundRect(rectF, radius, radius, progressPaint)
    }
}
