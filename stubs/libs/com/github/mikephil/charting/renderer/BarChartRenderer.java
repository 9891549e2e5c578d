// Stand-in for com.github.mikephil.charting.renderer.BarChartRenderer (MPAndroidChart).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws a BarChart's bars. A subclass may override drawDataSet and use barRect, mRenderPaint and the other
 * protected members.
 */
public class BarChartRenderer {
    protected final BarChart mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mShadowPaint.setColor(0xFFF0F0F0);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void drawData(Canvas c) {
        BarData data = mChart.getData();
        // Draws every set, while MPAndroidChart skips sets whose isVisible() is false.
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(c, data.getDataSetByIndex(i), i);
        }
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        BarDataSet set = (BarDataSet) dataSet;
        float barWidth = mChart.getData().getBarWidth();
        List<BarEntry> values = set.getValues();
        float density = mChart.getResources().getDisplayMetrics().density;
        for (int j = 0; j < values.size(); j++) {
            RectF r = barRect(values.get(j), barWidth);
            if (mChart.isDrawBarShadowEnabled()) {
                RectF content = mViewPortHandler.getContentRect();
                c.drawRect(r.left, content.top, r.right, content.bottom, mShadowPaint);
            }
            mRenderPaint.setColor(set.getColor(j));
            c.drawRect(r, mRenderPaint);
            if (set.isDrawValuesEnabled()) {
                mValuePaint.setColor(set.getValueTextColor());
                mValuePaint.setTextSize(set.getValueTextSize() * density);
                // Values are drawn here, 2 dp above the bar, not in MPAndroidChart's separate
                // drawValues pass with its 4.5 dp offset.
                c.drawText(set.getValueFormatter().getFormattedValue(values.get(j).getY()), r.centerX(),
                        r.top - 2 * density, mValuePaint);
            }
        }
    }

    /**
     * Takes one Highlight, not MPAndroidChart's array, and draws even when highlighting is turned
     * off for the set.
     */
    public void drawHighlighted(Canvas c, Highlight h) {
        BarDataSet set = (BarDataSet) mChart.getData().getDataSetByIndex(h.getDataSetIndex());
        if (set == null) {
            return;
        }
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setAlpha(set.getHighLightAlpha());
        c.drawRect(barRect(new BarEntry(h.getX(), h.getY()), mChart.getData().getBarWidth()), mHighlightPaint);
    }

    /** The bar of an entry in pixels, grown to the animation's current height. */
    protected RectF barRect(BarEntry e, float barWidth) {
        float y = e.getY() * mAnimator.getPhaseY();
        return new RectF(mViewPortHandler.pixelX(e.getX() - barWidth / 2), mViewPortHandler.pixelY(Math.max(y, 0f)),
                mViewPortHandler.pixelX(e.getX() + barWidth / 2), mViewPortHandler.pixelY(Math.min(y, 0f)));
    }
}
