// Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/** Draws each series as a line (or a horizontal bezier curve) with optional fill, circles and values. */
public class LineChart extends BarLineChartBase<LineData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF content = viewPortHandler.getContentRect();
        float phase = animator.getPhaseY();
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) mData.getDataSetByIndex(i);
            List<Entry> values = set.getValues();
            if (values.isEmpty()) {
                continue;
            }
            Path line = new Path();
            float px = 0f, py = 0f;
            for (int j = 0; j < values.size(); j++) {
                float x = viewPortHandler.pixelX(values.get(j).getX());
                float y = viewPortHandler.pixelY(values.get(j).getY() * phase);
                if (j == 0) {
                    line.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float mid = (px + x) / 2;
                    line.cubicTo(mid, py, mid, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
                px = x;
                py = y;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(px, content.bottom);
                fill.lineTo(viewPortHandler.pixelX(values.get(0).getX()), content.bottom);
                fill.close();
                if (set.getFillDrawable() != null) {
                    int save = canvas.save();
                    canvas.clipPath(fill);
                    set.getFillDrawable().setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                    set.getFillDrawable().draw(canvas);
                    canvas.restoreToCount(save);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    // The fill takes the line colour at a fixed alpha of 85 here; MPAndroidChart
                    // takes a separate fill colour and a fill alpha that can be set, though that
                    // alpha also defaults to 85.
                    paint.setColor(set.getColor());
                    paint.setAlpha(85);
                    canvas.drawPath(fill, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            // Values show when this one set has at most maxVisibleValueCount entries;
            // MPAndroidChart instead checks the entry count of the whole chart against that limit
            // scaled by the zoom.
            boolean drawValues = set.isDrawValuesEnabled() && values.size() <= maxVisibleValueCount;
            for (Entry e : values) {
                float x = viewPortHandler.pixelX(e.getX());
                float y = viewPortHandler.pixelY(e.getY() * phase);
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                    paint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), paint);
                }
                if (drawValues) {
                    textPaint.setColor(set.getValueTextColor());
                    textPaint.setTextSize(dp(set.getValueTextSize()));
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), x,
                            y - dp(set.getCircleRadius()) - dp(2), textPaint);
                }
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas) {
        LineDataSet set = (LineDataSet) mData.getDataSetByIndex(highlight.getDataSetIndex());
        RectF content = viewPortHandler.getContentRect();
        float x = viewPortHandler.pixelX(highlightEntry.getX());
        float y = viewPortHandler.pixelY(highlightEntry.getY() * animator.getPhaseY());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getHighLightColor());
        paint.setStrokeWidth(dp(set.getHighlightLineWidth()));
        float[] dash = set.getHighlightDash();
        paint.setPathEffect(dash != null ? new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]) : null);
        // The vertical line is always drawn here, while MPAndroidChart lets
        // setDrawVerticalHighlightIndicator turn it off.
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        paint.setPathEffect(null);
    }
}
