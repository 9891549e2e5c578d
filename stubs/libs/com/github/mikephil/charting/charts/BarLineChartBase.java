// Stand-in for com.github.mikephil.charting.charts.BarLineChartBase (MPAndroidChart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** A chart with an x axis and left and right y axes, drawing labels, grid lines and the data between them. */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;
    private boolean drawBorders;
    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** This chart neither scales nor drags, so there is nothing to turn off. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** This chart does not zoom, so there is nothing to turn off. */
    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** How far the x range reaches past the first and last entry. */
    protected float xPadding() {
        return 0f;
    }

    protected abstract void drawData(Canvas canvas);

    protected abstract void drawHighlight(Canvas canvas);

    @Override
    protected void drawChart(Canvas canvas) {
        float xMin = mData.getXMin() - xPadding();
        float xMax = mData.getXMax() + xPadding();
        float yMin = Float.isNaN(axisLeft.getAxisMinimum()) ? Math.min(0f, mData.getYMin()) : axisLeft.getAxisMinimum();
        float yMax = Float.isNaN(axisLeft.getAxisMaximum()) ? mData.getYMax() * 1.1f : axisLeft.getAxisMaximum();
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        float step = niceStep((yMax - yMin) / 5f);
        float g = Math.max(xAxis.getGranularity(), 1e-3f);
        while ((mData.getXMax() - mData.getXMin()) / g > 50) {
            g *= 2;
        }
        RectF area = area();
        RectF content = new RectF(area);
        float pad = dp(6);
        if (axisLeft.isEnabled()) {
            content.left += labelWidth(axisLeft, yMin, yMax, step) + pad;
        }
        if (axisRight.isEnabled()) {
            content.right -= labelWidth(axisRight, yMin, yMax, step) + pad;
        }
        if (xAxis.isEnabled()) {
            textPaint.setTextSize(dp(xAxis.getTextSize()));
            content.bottom -= textPaint.getFontSpacing() + pad;
            // The first and last x labels are centred on the ends of the data and must fit.
            float half = pad;
            for (float v = (float) Math.ceil(mData.getXMin() / g) * g; v <= mData.getXMax() + g / 1000f; v += g) {
                half = Math.max(half, textPaint.measureText(xAxis.getValueFormatter().getAxisLabel(v, xAxis)) / 2 + pad);
            }
            content.left = Math.max(content.left, area.left + half);
            content.right = Math.min(content.right, area.right - half);
        }
        content.top += pad;
        viewPortHandler.setup(content, xMin, xMax, yMin, yMax);

        if (drawGridBackground) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(0xFFF0F0F0);
            canvas.drawRect(content, linePaint);
        }
        for (float v = (float) Math.ceil(yMin / step) * step; v <= yMax + step / 1000f; v += step) {
            float y = viewPortHandler.pixelY(v);
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                gridLine(canvas, axisLeft, content.left, y, content.right, y);
            }
            yLabel(canvas, axisLeft, v, content.left - pad / 2, y, Paint.Align.RIGHT);
            yLabel(canvas, axisRight, v, content.right + pad / 2, y, Paint.Align.LEFT);
        }
        for (float v = (float) Math.ceil(mData.getXMin() / g) * g; v <= mData.getXMax() + g / 1000f; v += g) {
            float x = viewPortHandler.pixelX(v);
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
                gridLine(canvas, xAxis, x, content.top, x, content.bottom);
            }
            // X labels are always drawn under the data here, whereas the library places them above
            // by default and follows the axis position setting.
            if (xAxis.isEnabled()) {
                textPaint.setColor(xAxis.getTextColor());
                textPaint.setTextSize(dp(xAxis.getTextSize()));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(xAxis.getValueFormatter().getAxisLabel(v, xAxis), x,
                        content.bottom + pad / 2 - textPaint.ascent(), textPaint);
            }
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(null);
        linePaint.setStrokeWidth(dp(1));
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            // Axis lines take the grid colour here, whereas the library colours them with a
            // separate axis line colour.
            linePaint.setColor(xAxis.getGridColor());
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, linePaint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            linePaint.setColor(axisLeft.getGridColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, linePaint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            linePaint.setColor(axisRight.getGridColor());
            canvas.drawLine(content.right, content.top, content.right, content.bottom, linePaint);
        }
        if (drawBorders) {
            linePaint.setColor(0xFF000000);
            canvas.drawRect(content, linePaint);
        }
        int save = canvas.save();
        canvas.clipRect(content.left, content.top - pad, content.right, content.bottom);
        drawData(canvas);
        if (highlight != null && highlightEntry != null) {
            drawHighlight(canvas);
        }
        canvas.restoreToCount(save);
    }

    private void gridLine(Canvas canvas, AxisBase axis, float x0, float y0, float x1, float y1) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(axis.getGridColor());
        linePaint.setStrokeWidth(dp(0.5f));
        float[] dash = axis.getGridDash();
        linePaint.setPathEffect(dash != null ? new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]) : null);
        canvas.drawLine(x0, y0, x1, y1, linePaint);
        linePaint.setPathEffect(null);
    }

    private void yLabel(Canvas canvas, YAxis axis, float v, float x, float y, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setTextAlign(align);
        canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis), x, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    private float labelWidth(YAxis axis, float yMin, float yMax, float step) {
        textPaint.setTextSize(dp(axis.getTextSize()));
        float w = 0f;
        for (float v = (float) Math.ceil(yMin / step) * step; v <= yMax + step / 1000f; v += step) {
            w = Math.max(w, textPaint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
        }
        return w;
    }

    /** 1, 2 or 5 times a power of ten, at least rough. */
    private static float niceStep(float rough) {
        double p = Math.pow(10, Math.floor(Math.log10(rough)));
        double f = rough / p;
        return (float) ((f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * p);
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        float value = viewPortHandler.valueX(x);
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            for (Entry e : mData.set(i).getValues()) {
                float d = Math.abs(e.getX() - value);
                if (d < bestDist) {
                    bestDist = d;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        if (h.getDataSetIndex() >= mData.getDataSetCount()) {
            return null;
        }
        DataSet<?> set = mData.set(h.getDataSetIndex());
        for (Entry e : set.getValues()) {
            if (e.getX() == h.getX() && e.getY() == h.getY()) {
                return e;
            }
        }
        return null;
    }

    @Override
    protected float[] markerPosition(Entry e) {
        return new float[]{viewPortHandler.pixelX(e.getX()), viewPortHandler.pixelY(e.getY() * animator.getPhaseY())};
    }
}
