package com.veltatix.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A horizontally scrolling strip of frame cells standing for a clip of a given length at a given
 * scale (pixels per microsecond), with room before and after it. It reports the scroll while the
 * user drags or flings it, the start of a drag (the timeline is being sought) and the stop.
 */
public class MultiThumbnailSequenceView2 extends HorizontalScrollView {
    private static final long STOP_CHECK_DELAY = 100;
    private final StripView mStrip;
    protected double mPixelPerMicrosecond;
    protected long mDuration;
    protected int mStartPadding;
    protected int mEndPadding;
    private OnScrollListener mOnScrollListener;
    private boolean mTouching;
    private int mLastScrollX = -1;
    private final Runnable mStopCheck = new Runnable() {
        @Override
        public void run() {
            if (mLastScrollX == getScrollX()) {
                mLastScrollX = -1;
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStopped();
                }
            } else {
                mLastScrollX = getScrollX();
                postDelayed(this, STOP_CHECK_DELAY);
            }
        }
    };

    public MultiThumbnailSequenceView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mStrip = new StripView(context);
        addView(mStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public double getPixelPerMicrosecond() {
        return mPixelPerMicrosecond;
    }

    /**
     * Lays the strip out again for the current length, scale and paddings.
     */
    protected void updateStrip() {
        mStrip.requestLayout();
        mStrip.invalidate();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null && (mTouching || mLastScrollX >= 0)) {
            mOnScrollListener.onScrollChanged(l, t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                removeCallbacks(mStopCheck);
                if (mOnScrollListener != null) {
                    mOnScrollListener.onSeekingTimeline();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                mLastScrollX = getScrollX();
                postDelayed(mStopCheck, STOP_CHECK_DELAY);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The scrolled content: one square cell per frame over the clip's length.
     */
    private class StripView extends View {
        private final Paint mCellPaint = new Paint();
        private final Paint mLinePaint = new Paint();

        StripView(Context context) {
            super(context);
            mCellPaint.setColor(Color.DKGRAY);
            mLinePaint.setColor(Color.BLACK);
        }

        private int clipWidth() {
            return (int) Math.max(0, Math.round(mDuration * mPixelPerMicrosecond));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(mStartPadding + clipWidth() + mEndPadding,
                    MeasureSpec.getSize(heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = clipWidth();
            int cell = Math.max(1, getHeight());
            canvas.drawRect(mStartPadding, 0, mStartPadding + width, getHeight(), mCellPaint);
            for (int x = mStartPadding + cell; x < mStartPadding + width; x += cell) {
                canvas.drawLine(x, 0, x, getHeight(), mLinePaint);
            }
        }
    }

    public interface OnScrollListener {
        void onScrollChanged(int scrollX, int scrollY);

        void onScrollStopped();

        void onSeekingTimeline();
    }
}
