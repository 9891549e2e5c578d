// Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/** Draws the slices of its data set around a hole, with value texts outside the slices. */
public class PieChart extends Chart<PieData> {
    /**
     * The hole is fixed at half the radius here; MPAndroidChart also defaults to 50 but lets
     * setHoleRadius change it.
     */
    private static final float HOLE_RADIUS_PERCENT = 50f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float transparentCircleRadiusPercent = 55f;
    private boolean usePercentValues;
    private float entryLabelTextSize = 13f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private float cx, cy, radius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A translucent ring around the hole, as a percent of the radius; at most the hole's size shows none. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    /** Values are given to the formatter as percents of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    /** No centre text is ever set here, so there is none to hide. */
    public void setDrawCenterText(boolean enabled) {
    }

    /** The pie does not spin, so there is nothing to slow down. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    /** Turning by touch; this pie is never turned by touch, whatever is set. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    private PieDataSet set() {
        return (PieDataSet) mData.getDataSetByIndex(0);
    }

    private float total() {
        float t = 0f;
        for (PieEntry e : set().getValues()) {
            t += Math.abs(e.getValue());
        }
        return t;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = set();
        List<PieEntry> values = set.getValues();
        float total = total();
        RectF area = area();
        textPaint.setTextSize(dp(set.getValueTextSize()));
        float labelRoom = set.isDrawValuesEnabled() ? dp(24) + textPaint.measureText("00.0%") : 0f;
        cx = area.centerX();
        cy = area.centerY();
        radius = Math.max(0f, Math.min(area.width() / 2 - labelRoom, area.height() / 2 - dp(24)));
        if (total <= 0f || radius <= 0f) {
            return;
        }
        float angle = rotationAngle;
        for (int i = 0; i < values.size(); i++) {
            PieEntry e = values.get(i);
            float sweep = Math.abs(e.getValue()) / total * 360f * animator.getPhaseY();
            // The touched slice grows by a fixed 6 dp here, where MPAndroidChart takes the shift
            // from the data set's selection shift.
            float r = highlightEntry == e ? radius + dp(6) : radius;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, angle, sweep, true, paint);
            if (set.getSliceSpace() > 0f) {
                // Slice space shows as a white line along each slice's starting edge;
                // MPAndroidChart cuts the gap out of the slices instead, so the background shows
                // through.
                paint.setColor(0xFFFFFFFF);
                paint.setStrokeWidth(dp(set.getSliceSpace()));
                double a = Math.toRadians(angle);
                canvas.drawLine(cx, cy, cx + r * (float) Math.cos(a), cy + r * (float) Math.sin(a), paint);
            }
            double mid = Math.toRadians(angle + sweep / 2);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            String label = e.getLabel();
            if (label != null && !label.isEmpty()) {
                textPaint.setColor(0xFFFFFFFF);
                textPaint.setTextSize(dp(entryLabelTextSize));
                textPaint.setTextAlign(Paint.Align.CENTER);
                float lr = radius * (1 + HOLE_RADIUS_PERCENT / 100f) / 2;
                canvas.drawText(label, cx + lr * cos, cy + lr * sin, textPaint);
            }
            if (set.isDrawValuesEnabled() && sweep > 0f) {
                float value = usePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
                float x0 = cx + radius * cos, y0 = cy + radius * sin;
                // Values always go outside the slice on a line here; in MPAndroidChart that needs
                // the value position set to outside, since the default puts them inside the slice.
                float x1 = cx + (radius + dp(12)) * cos, y1 = cy + (radius + dp(12)) * sin;
                float x2 = x1 + (cos >= 0 ? dp(10) : -dp(10));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(1));
                paint.setColor(set.getValueLineColor());
                canvas.drawLine(x0, y0, x1, y1, paint);
                canvas.drawLine(x1, y1, x2, y1, paint);
                textPaint.setColor(set.getValueTextColor());
                textPaint.setTextSize(dp(set.getValueTextSize()));
                textPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(set.getValueFormatter().getPieLabel(value, e), x2 + (cos >= 0 ? dp(2) : -dp(2)),
                        y1 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            }
            angle += sweep;
        }
        paint.setStyle(Paint.Style.FILL);
        if (transparentCircleRadiusPercent > HOLE_RADIUS_PERCENT) {
            paint.setColor(0x64FFFFFF);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, paint);
        }
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, cy, radius * HOLE_RADIUS_PERCENT / 100f, paint);
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        float total = total();
        double d = Math.hypot(x - cx, y - cy);
        if (total <= 0f || d > radius || d < radius * HOLE_RADIUS_PERCENT / 100f) {
            return null;
        }
        float a = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
        float rel = ((a - rotationAngle) % 360f + 360f) % 360f;
        List<PieEntry> values = set().getValues();
        float start = 0f;
        for (int i = 0; i < values.size(); i++) {
            start += Math.abs(values.get(i).getValue()) / total * 360f;
            if (rel < start) {
                return new Highlight(i, values.get(i).getValue(), 0);
            }
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        return set().getValues().get((int) h.getX());
    }

    @Override
    protected float[] markerPosition(Entry e) {
        // The marker is anchored at the pie's centre; MPAndroidChart places it out along the
        // middle of the touched slice.
        return new float[]{cx, cy};
    }
}
