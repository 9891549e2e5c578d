// Stand-in for com.github.mikephil.charting.charts.BarChart (MPAndroidChart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.renderer.BarChartRenderer;

/** Draws bars through its BarChartRenderer, which callers may replace. */
public class BarChart extends BarLineChartBase<BarData> {
    private BarChartRenderer renderer = new BarChartRenderer(this, animator, viewPortHandler);
    private boolean drawBarShadow;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChartRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(BarChartRenderer renderer) {
        this.renderer = renderer;
    }

    /** A grey bar behind each bar, the full height of the chart. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return drawBarShadow;
    }

    /** Fits the x range to the outer edges of the first and last bar. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    @Override
    protected float xPadding() {
        return fitBars ? mData.getBarWidth() / 2 : 0.5f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        renderer.drawData(canvas);
    }

    @Override
    protected void drawHighlight(Canvas canvas) {
        renderer.drawHighlighted(canvas, highlight);
    }
}
