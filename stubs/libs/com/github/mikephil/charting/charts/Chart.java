// Stand-in for com.github.mikephil.charting.charts.Chart (MPAndroidChart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** The base of the chart views; draws its data plainly on a Canvas and shows the marker at a touched value. */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected Description description = new Description();
    /**
     * Kept so callers can style it, but it is never drawn here, whereas the library draws the
     * legend by default.
     */
    protected final Legend legend = new Legend();
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final ChartAnimator animator = new ChartAnimator(this);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected MarkerView marker;
    protected Highlight highlight;
    protected Entry highlightEntry;
    protected int maxVisibleValueCount = 100;
    private boolean touchEnabled = true;
    private final RectF extraOffsets = new RectF();

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        highlight = null;
        highlightEntry = null;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** Values are written beside the data only while there are at most this many entries. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** Extra room (dp) around the drawing. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets.set(dp(left), dp(top), dp(right), dp(bottom));
    }

    public void animateY(int durationMillis) {
        animator.animateY(durationMillis);
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    /** The drawing area inside padding and extra offsets. */
    protected RectF area() {
        return new RectF(getPaddingLeft() + extraOffsets.left, getPaddingTop() + extraOffsets.top,
                getWidth() - getPaddingRight() - extraOffsets.right,
                getHeight() - getPaddingBottom() - extraOffsets.bottom);
    }

    /** Draws the data; with no data the chart stays empty. */
    protected abstract void drawChart(Canvas canvas);

    /** The highlight for a touch at (x, y), or null. */
    protected abstract Highlight highlightAt(float x, float y);

    /** The entry a highlight stands for. */
    protected abstract Entry entryFor(Highlight h);

    /** Where the marker points to for the highlighted entry. */
    protected abstract float[] markerPosition(Entry e);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data, nothing at all is drawn here, whereas the library writes its no-data text
        // in the middle of the view.
        if (mData == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        drawChart(canvas);
        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            textPaint.setColor(description.getTextColor());
            textPaint.setTextSize(dp(description.getTextSize()));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(4),
                    getHeight() - getPaddingBottom() - dp(4), textPaint);
        }
        if (marker != null && highlightEntry != null) {
            marker.refreshContent(highlightEntry, highlight);
            float[] p = markerPosition(highlightEntry);
            marker.draw(canvas, p[0], p[1]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            highlight = highlightAt(event.getX(), event.getY());
            highlightEntry = highlight != null ? entryFor(highlight) : null;
            invalidate();
        } else if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
