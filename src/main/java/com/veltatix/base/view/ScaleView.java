/*
 * mNowIndex is the single moving state: onDraw places each tick relative to it around the centre
 * line, and both setNowIndex and dragging change it through moveTo. moveTo clamps the index and
 * tells the listener whether a touch caused the change. A drag reports start on down and finish on
 * up or cancel, with OnChange in between only when at least one whole tick has been crossed.
 */
package com.veltatix.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler of whole indexes between a minimum and a maximum; the index under the centre
 * line is the value. Dragging moves the ruler one index per tick.
 */
public class ScaleView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Gap between ticks, 8 dp in pixels; one gap is one index.
     */
    private final float mTickSpace;
    private int mMinIndex;
    private int mMaxIndex = 100;
    private double mNowIndex;
    private float mLastX;
    private OnScaleChangeListener mListener;

    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTickSpace = 8 * getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public int getMinIndex() {
        return mMinIndex;
    }

    public void setMinIndex(int minIndex) {
        mMinIndex = minIndex;
        invalidate();
    }

    public int getMaxIndex() {
        return mMaxIndex;
    }

    public void setMaxIndex(int maxIndex) {
        mMaxIndex = maxIndex;
        invalidate();
    }

    /**
     * Moves the ruler to the index (kept within the bounds); the listener hears it as not touched.
     */
    public void setNowIndex(int index) {
        moveTo(index, false);
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        mListener = listener;
    }

    private void moveTo(double index, boolean isUserTouch) {
        // Clamped to mMinIndex..mMaxIndex; changing the bounds later does not re-clamp the current
        // index.
        mNowIndex = Math.max(mMinIndex, Math.min(mMaxIndex, index));
        invalidate();
        if (mListener != null) {
            mListener.OnChange(mNowIndex, isUserTouch);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                if (mListener != null) {
                    mListener.OnChangeStart();
                }
                // Returning true on down is what lets the view receive the moves and the up.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives positive ticks and a larger index. The cast drops the
                // fraction, and mLastX moves by only the whole ticks used, so the rest carries
                // over. With 16 px ticks, mLastX 100 and x 60: 40/16 = 2.5 gives 2 ticks, and
                // mLastX becomes 68.
                int ticks = (int) ((mLastX - event.getX()) / mTickSpace);
                if (ticks != 0) {
                    mLastX -= ticks * mTickSpace;
                    moveTo(Math.round(mNowIndex) + ticks, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.OnChangeFinish();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        int height = getHeight();
        for (int i = mMinIndex; i <= mMaxIndex; i++) {
            // Index i sits (i − mNowIndex) tick gaps from the centre; ticks outside the view are
            // skipped.
            float x = center + (float) ((i - mNowIndex) * mTickSpace);
            if (x < 0 || x > getWidth()) {
                continue;
            }
            // Every tenth index gets a half-height tick and the others a quarter height, all
            // rising from the bottom.
            float length = i % 10 == 0 ? height / 2f : height / 4f;
            canvas.drawLine(x, height - length, x, height, mPaint);
        }
        // The centre line over the full height marks the current value.
        canvas.drawLine(center, 0, center, height, mPaint);
    }

    public interface OnScaleChangeListener {
        void OnChange(double index, boolean isUserTouch);

        void OnChangeStart();

        void OnChangeFinish();
    }
}
