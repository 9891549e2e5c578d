/*
 * Holds the selection as in and out times on a scale from 0 to maxDuration, mapped linearly onto
 * the bar's width by toX and toTime. On a down touch it picks what to drag: the whole selection
 * when the touch lands well inside it, otherwise the nearer handle. Moves clamp the times to the
 * bar and keep at least minDuration between the handles. Handle changes are reported as they
 * happen and the result is reported on up. Times set from outside are drawn as given.
 */
package com.veltatix.myvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a part of a piece of music: a bar for the whole length with a left and a right handle and
 * a play indicator. Times are in microseconds.
 */
public class CutMusicView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long maxDuration = 1;
    private long minDuration;
    private long inPoint;
    private long outPoint;
    private long indicator;
    private int cutLayoutWidth;
    private boolean canTouchCenterMove = true;
    private boolean touchLeft;
    private boolean touchCenter;
    private float downX;
    private OnSeekBarChanged listener;

    public CutMusicView(Context context) {
        this(context, null);
    }

    public CutMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekBarChangedListener(OnSeekBarChanged listener) {
        this.listener = listener;
    }

    public void setMaxDuration(long maxDuration) {
        // Kept at least 1 because toX divides by it.
        this.maxDuration = Math.max(1, maxDuration);
    }

    public void setMinDuration(long minDuration) {
        this.minDuration = minDuration;
    }

    public void setInPoint(long inPoint) {
        this.inPoint = inPoint;
        invalidate();
    }

    public void setOutPoint(long outPoint) {
        this.outPoint = outPoint;
        invalidate();
    }

    public void setIndicator(long indicator) {
        this.indicator = indicator;
        invalidate();
    }

    public void setCanTouchCenterMove(boolean canTouchCenterMove) {
        this.canTouchCenterMove = canTouchCenterMove;
    }

    /**
     * A positive width replaces the view's own width as the bar length, for both drawing and touch
     * mapping.
     */
    public void setCutLayoutWidth(int width) {
        cutLayoutWidth = width;
    }

    public void reLayout() {
        requestLayout();
        invalidate();
    }

    private int barWidth() {
        return cutLayoutWidth > 0 ? cutLayoutWidth : getWidth();
    }

    private float toX(long time) {
        return barWidth() * (float) time / maxDuration;
    }

    private long toTime(float x) {
        // x is clamped to the bar, so a drag past either end gives 0 or maxDuration. With a 300 px
        // bar and a length of 30,000,000, x = 150 gives 15,000,000.
        return (long) (Math.max(0, Math.min(x, barWidth())) / Math.max(1, barWidth()) * maxDuration);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 56dp high unless the parent's spec says otherwise.
        int height = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, barWidth(), getHeight(), paint);
        paint.setColor(Color.parseColor("#FF5A3C"));
        canvas.drawRect(toX(inPoint), 0, toX(outPoint), getHeight(), paint);
        paint.setColor(Color.WHITE);
        float x = toX(indicator);
        canvas.drawRect(x - 2, 0, x + 2, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        long time = toTime(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                float left = toX(inPoint), right = toX(outPoint);
                // The centre counts only more than 40 px inside both handles, so a selection
                // narrower than 80 px can only be resized.
                touchCenter = canTouchCenterMove && downX > left + 40 && downX < right - 40;
                // The nearer handle is chosen, the left one on a tie. It is also set for a centre
                // touch, but the move branch checks touchCenter first.
                touchLeft = Math.abs(downX - left) <= Math.abs(downX - right);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchCenter) {
                    // The finger's travel since the last event becomes a time with the move's
                    // sign. downX then moves along, so each event shifts the selection by its own
                    // step.
                    long shift = toTime(Math.abs(event.getX() - downX)) * (event.getX() > downX ? 1 : -1);
                    // The shift is limited so inPoint stays at or above 0 and outPoint at or below
                    // maxDuration, which keeps the selection's length unchanged.
                    shift = Math.max(-inPoint, Math.min(shift, maxDuration - outPoint));
                    inPoint += shift;
                    outPoint += shift;
                    downX = event.getX();
                } else if (touchLeft) {
                    // With outPoint 20,000,000 and minDuration 5,000,000, a finger at 18,000,000
                    // leaves inPoint at 15,000,000.
                    inPoint = Math.max(0, Math.min(time, outPoint - minDuration));
                    if (listener != null) listener.onLeftValueChange(inPoint);
                } else {
                    outPoint = Math.min(maxDuration, Math.max(time, inPoint + minDuration));
                    if (listener != null) listener.onRightValueChange(outPoint);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    if (touchCenter) {
                        listener.onCenterTouched(inPoint, outPoint);
                    } else {
                        listener.onUpTouched(touchLeft, inPoint, outPoint);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnSeekBarChanged {
        void onLeftValueChange(long value);

        void onRightValueChange(long value);

        void onUpTouched(boolean touchLeft, long left, long right);

        void onCenterTouched(long left, long right);
    }
}
