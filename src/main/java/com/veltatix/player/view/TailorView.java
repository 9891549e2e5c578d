package com.veltatix.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.veltatix.player.view.bean.TailorClip;

/**
 * Picks a piece of fixed length from a clip: a frame window in the middle of the view spans the
 * piece's length, and the clip's strip scrolls below it, so the scroll offset is where the piece
 * starts. While playing, a line in the window follows the playing position.
 */
public class TailorView extends MultiThumbnailSequenceView2 {
    /**
     * Share of the view's width the window takes.
     */
    private static final float WINDOW_WIDTH_RATIO = 0.8f;
    private final Paint mWindowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndicatorPaint = new Paint();
    private TailorClip mTailorClip;
    private int mWindowLeft;
    private int mWindowWidth;
    private long mPosition;
    private long mStartTime;
    /**
     * 0 playing, 1 stopped.
     */
    private int mState = 1;

    public TailorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mWindowPaint.setStyle(Paint.Style.STROKE);
        mWindowPaint.setStrokeWidth(6);
        mWindowPaint.setColor(Color.WHITE);
        mIndicatorPaint.setColor(Color.WHITE);
        mIndicatorPaint.setStrokeWidth(4);
    }

    public void setTailorClip(TailorClip tailorClip) {
        mTailorClip = tailorClip;
        if (getWidth() > 0) {
            layoutWindow(getWidth());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutWindow(w);
    }

    private void layoutWindow(int width) {
        if (mTailorClip == null || mTailorClip.getLimitLength() <= 0) {
            return;
        }
        mWindowWidth = (int) (width * WINDOW_WIDTH_RATIO);
        mWindowLeft = (width - mWindowWidth) / 2;
        mPixelPerMicrosecond = mWindowWidth * 1.0 / mTailorClip.getLimitLength();
        mDuration = mTailorClip.getDuration();
        mStartPadding = mWindowLeft;
        mEndPadding = width - mWindowLeft - mWindowWidth;
        updateStrip();
        final int x = (int) Math.round(mTailorClip.getTrimIn() * mPixelPerMicrosecond);
        post(() -> scrollTo(x, 0));
    }

    /**
     * Moves the play line to position, given the piece's start. A seekFlag other than 0 also
     * scrolls the strip so the piece starts at startTime.
     */
    public void seekToPosition(long position, int seekFlag, long startTime) {
        mPosition = position;
        mStartTime = startTime;
        if (seekFlag != 0) {
            scrollTo((int) Math.round(startTime * mPixelPerMicrosecond), 0);
        }
        invalidate();
    }

    public void setState(int state) {
        mState = state;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int left = getScrollX() + mWindowLeft;
        canvas.drawRect(left, 0, left + mWindowWidth, getHeight(), mWindowPaint);
        if (mState == 0 && mTailorClip != null) {
            long offset = Math.max(0, Math.min(mTailorClip.getLimitLength(), mPosition - mStartTime));
            float x = left + (float) (offset * mPixelPerMicrosecond);
            canvas.drawLine(x, 0, x, getHeight(), mIndicatorPaint);
        }
    }
}
