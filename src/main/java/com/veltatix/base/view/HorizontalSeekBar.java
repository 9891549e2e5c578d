/*
 * Maps integer progress 0..mMaxProgress onto a track inset by half an icon width at each end, and
 * draws up to two bitmap handles, each with a label above it. The right handle sits at
 * mMaxProgress - mRightProgress, and the setters keep both values summed within the maximum unless
 * the left handle is alone. On touch down the nearer visible handle is picked; it moves while
 * dragging, both values are reported through onRange, and the dragged handle's final value is
 * reported on up or cancel.
 */
package com.veltatix.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * A bar from 0 to a maximum with two handles: the left one's progress counts from the start, the
 * right one's from the end. A handle shows only with an icon (-1: none). The labels and the
 * listener give progress divided by the transform (e.g. milliseconds as seconds).
 */
public class HorizontalSeekBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    /**
     * Starts at 1, and setMaxProgress keeps it at least 1, so toX and toProgress never divide by
     * zero.
     */
    private int mMaxProgress = 1;
    private int mLeftProgress;
    private int mRightProgress;
    private boolean mLeftAlone;
    private int mLeftIconId = -1;
    private int mRightIconId = -1;
    private Bitmap mLeftIcon;
    private Bitmap mRightIcon;
    private int mIconWidth = 23;
    private int mIconHeight = 37;
    private int mIconLowPadding;
    private int mTransform = 1;
    private int mDecimals;
    /**
     * 0 means none, 1 the left handle and 2 the right; set on ACTION_DOWN and cleared on up or
     * cancel.
     */
    private int mDragging;
    private onRangeListener mListener;

    public HorizontalSeekBar(Context context) {
        this(context, null);
    }

    public HorizontalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(10 * mDensity);
    }

    public void setOnRangeListener(onRangeListener listener) {
        mListener = listener;
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    /** Labels and reported positions are progress / transform, shown with that many decimals. */
    public void setTransformText(int transform, int decimals) {
        // Example: transform 1000 with 1 decimal shows progress 2500 as "2.5". No redraw is
        // requested here, so the change shows on the next draw.
        mTransform = transform;
        mDecimals = decimals;
    }

    /**
     * Places the left handle; alone, it may reach the end, otherwise it stops at the right handle.
     */
    public void setLeftProgress(int progress, boolean alone) {
        mLeftAlone = alone;
        // Example: with max 100 and right 30, a request of 90 is clamped to 70 when not alone, so
        // the handles meet; when alone it stays 90.
        mLeftProgress = Math.max(0, Math.min(progress, alone ? mMaxProgress : mMaxProgress - mRightProgress));
        invalidate();
    }

    public void setRightProgress(int progress) {
        // Clamped to the room the left handle leaves; for example max 100, left 70 and a request
        // of 50 give 30.
        mRightProgress = Math.max(0, Math.min(progress, mMaxProgress - mLeftProgress));
        invalidate();
    }

    public void setLeftMoveIcon(int resId) {
        mLeftIconId = resId;
        // -1 clears the bitmap, which hides the handle and also stops it from being grabbed.
        mLeftIcon = resId == -1 ? null : BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setRightMoveIcon(int resId) {
        mRightIconId = resId;
        mRightIcon = resId == -1 ? null : BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public int getLastLeftIconId() {
        return mLeftIconId;
    }

    /** The icons' size in dp. */
    public void setMoveIconSize(int width, int height) {
        mIconWidth = width;
        mIconHeight = height;
        invalidate();
    }

    /** The space below the icons in dp. */
    public void setMoveIconLowPadding(int padding) {
        mIconLowPadding = padding;
        invalidate();
    }

    /** Both handles back to their ends. */
    public void reset() {
        mLeftProgress = 0;
        mRightProgress = 0;
        mLeftAlone = false;
        invalidate();
    }

    /**
     * The track begins half an icon in, so a handle at progress 0 is drawn fully inside the view.
     */
    private float trackStart() {
        return mIconWidth * mDensity / 2;
    }

    private float trackWidth() {
        // Never below 1 px, so toProgress cannot divide by zero on a view narrower than an icon.
        return Math.max(1, getWidth() - mIconWidth * mDensity);
    }

    private float toX(int progress) {
        // Example: density 2, an icon 23 dp wide and a width of 346 px give start 23 and track
        // 300, so progress 50 of 100 maps to x 173.
        return trackStart() + trackWidth() * progress / mMaxProgress;
    }

    private int toProgress(float x) {
        // Inverse of toX, rounded; touches outside the track give values below 0 or above max,
        // which the setters clamp.
        return Math.round((x - trackStart()) / trackWidth() * mMaxProgress);
    }

    private float shown(int progress) {
        return (float) progress / mTransform;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int progress = toProgress(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float left = Math.abs(event.getX() - toX(mLeftProgress));
                float right = Math.abs(event.getX() - toX(mMaxProgress - mRightProgress));
                boolean hasLeft = mLeftIcon != null;
                boolean hasRight = mRightIcon != null;
                // Left wins ties and is chosen whenever the right has no icon; with no icons
                // nothing is grabbed, and DOWN returns false, so the rest of the gesture is not
                // delivered.
                mDragging = hasLeft && (!hasRight || left <= right) ? 1 : hasRight ? 2 : 0;
                return mDragging != 0;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 1) {
                    // mLeftAlone is kept, so a drag obeys the same limit as the last
                    // setLeftProgress call.
                    setLeftProgress(progress, mLeftAlone);
                } else if (mDragging == 2) {
                    // Converts x back to a count from the end; for example progress 80 of 100 sets
                    // the right handle to 20.
                    setRightProgress(mMaxProgress - progress);
                }
                if (mListener != null && mDragging != 0) {
                    mListener.onRange(shown(mLeftProgress), shown(mRightProgress));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null && mDragging == 1) {
                    mListener.onLeftScrollEnd(shown(mLeftProgress));
                } else if (mListener != null && mDragging == 2) {
                    mListener.onRightScrollEnd(shown(mRightProgress));
                }
                mDragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The icons sit at the bottom, lifted by the low padding, and the 2 dp track runs through
        // their vertical centre.
        float iconBottom = getHeight() - mIconLowPadding * mDensity;
        float iconTop = iconBottom - mIconHeight * mDensity;
        float lineY = iconTop + (iconBottom - iconTop) / 2;
        mPaint.setColor(Color.GRAY);
        canvas.drawRect(trackStart(), lineY - mDensity, trackStart() + trackWidth(), lineY + mDensity, mPaint);
        mPaint.setColor(Color.WHITE);
        drawHandle(canvas, mLeftIcon, toX(mLeftProgress), iconTop, iconBottom, mLeftProgress);
        drawHandle(canvas, mRightIcon, toX(mMaxProgress - mRightProgress), iconTop, iconBottom, mRightProgress);
    }

    private void drawHandle(Canvas canvas, Bitmap icon, float x, float top, float bottom, int progress) {
        if (icon == null) {
            return;
        }
        float half = mIconWidth * mDensity / 2;
        canvas.drawBitmap(icon, null, new RectF(x - half, top, x + half, bottom), null);
        // The format string is built from mDecimals; for example 2 gives "%.2f".
        String text = String.format(Locale.US, "%." + mDecimals + "f", shown(progress));
        // The label is centred on the handle, 2 dp above its top, but its baseline stays at least
        // one text size down so it is not clipped at the view's top.
        canvas.drawText(text, x - mPaint.measureText(text) / 2, Math.max(mPaint.getTextSize(), top - 2 * mDensity), mPaint);
    }

    public interface onRangeListener {
        void onRange(float leftPos, float rightPos);

        void onLeftScrollEnd(float leftPos);

        void onRightScrollEnd(float rightPos);
    }
}
