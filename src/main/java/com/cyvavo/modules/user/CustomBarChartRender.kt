/*
 * Replaces the library's bar drawing: every entry of a data set is filled as a rounded rectangle
 * in that entry's own color. The corner radius is 4dp in pixels, so with a density of 3 it is
 * 12px.
 */
package com.cyvavo.modules.user

import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Bar renderer of the statistics page: draws each bar with rounded corners.
 */
class CustomBarChartRender(chart: BarChart, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    BarChartRenderer(chart, animator, viewPortHandler) {

    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        // Assumes each data set is a `BarDataSet`; any other `IBarDataSet` throws
        // `ClassCastException`.
        val set = dataSet as BarDataSet
        val radius = 4 * mChart.resources.displayMetrics.density
        set.values.forEachIndexed { j, e ->
            mRenderPaint.color = set.getColor(j)
            // The rectangle comes from `barRect`, using the chart data's bar width.
            c.drawRoundRect(barRect(e, mChart.data.barWidth), radius, radius, mRenderPaint)
        }
    }
}
