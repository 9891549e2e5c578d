/*
 * Draws a vertical bar by hand: setters store or clamp a value and invalidate, and onDraw maps
 * progress onto a track inset by half the thumb height at each end. That inset keeps the thumb
 * image inside the view at 0 and at the maximum. It overrides no touch handling, so progress
 * changes only through setProgress.
 */
package com.veltatix.capturemodule.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.veltatix.base.utils.SizeUtils;

/**
 * A bar drawn from bottom (0) to top (the maximum): the part below the thumb in the select colour,
 * the part above in the unselect colour, and the thumb image at the progress.
 */
public class VerticalSeekBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays at least 1 through setMaxProgress, so onDraw never divides by zero.
     */
    private int mMaxProgress = 100;
    private int mProgress;
    private int mSelectColor = 0xFFFFFFFF;
    private int mUnSelectColor = 0x80FFFFFF;
    private Bitmap mThumb;
    /**
     * Thumb size in pixels, converted from dp; the thumb bitmap is scaled to this size whatever
     * its own size.
     */
    private int mThumbWidth = SizeUtils.dp2px(20);
    private int mThumbHeight = SizeUtils.dp2px(20);
    private int mInnerProgressWidth = SizeUtils.dp2px(2);

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..max: with max 100, 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(mMaxProgress, progress));
        invalidate();
    }

    public void setSelectColor(int color) {
        mSelectColor = color;
        invalidate();
    }

    public void setUnSelectColor(int color) {
        mUnSelectColor = color;
        invalidate();
    }

    public void setThumb(int resId) {
        mThumb = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setThumbSizeDp(int widthDp, int heightDp) {
        mThumbWidth = SizeUtils.dp2px(widthDp);
        mThumbHeight = SizeUtils.dp2px(heightDp);
        invalidate();
    }

    public void setmInnerProgressWidthDp(int widthDp) {
        mInnerProgressWidth = SizeUtils.dp2px(widthDp);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float top = mThumbHeight / 2f;
        float bottom = getHeight() - mThumbHeight / 2f;
        // Height 220 and thumb 20 give top 10 and bottom 210, so progress 25 of 100 puts the thumb
        // at 210 - 200 × 25 / 100 = 160. The float product keeps the division from truncating.
        float thumbY = bottom - (bottom - top) * mProgress / mMaxProgress;
        float half = mInnerProgressWidth / 2f;
        mPaint.setColor(mUnSelectColor);
        // The unselected part is drawn first, from the track top down to the thumb; the selected
        // part then fills from the thumb to the bottom.
        canvas.drawRect(centerX - half, top, centerX + half, thumbY, mPaint);
        mPaint.setColor(mSelectColor);
        canvas.drawRect(centerX - half, thumbY, centerX + half, bottom, mPaint);
        if (mThumb != null) {
            canvas.drawBitmap(mThumb, null, new RectF(centerX - mThumbWidth / 2f, thumbY - mThumbHeight / 2f,
                    centerX + mThumbWidth / 2f, thumbY + mThumbHeight / 2f), null);
        }
    }
}
