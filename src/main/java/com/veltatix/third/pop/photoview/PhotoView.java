/*
 * mBaseMatrix fits the drawable into the view, mSuppMatrix holds the user's zoom and pan, and
 * applyMatrix combines them into mDrawMatrix. fit clears the user's part whenever the size or the
 * drawable changes, and the scale detector and onTouchEvent add to it, with mScale tracking its
 * zoom.
 */
package com.veltatix.third.pop.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fits its picture and lets the user zoom it with two fingers (1x to 3x) and
 * move it with one while zoomed.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private float mScale = 1f;
    private float mLastX;
    private float mLastY;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The total zoom is clamped and the step is recomputed from it. At mScale 2.5, a
                // factor of 1.5 would give 3.75, so scale becomes 3 and the applied factor is 3 /
                // 2.5 = 1.2. At 1x, pinching in gives a factor of 1 and nothing changes.
                float scale = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
                factor = scale / mScale;
                mScale = scale;
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    private void fit() {
        Drawable drawable = getDrawable();
        // Before layout the width is 0, and onSizeChanged calls fit again once the size is known.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mSuppMatrix.reset();
        mScale = 1f;
        applyMatrix();
    }

    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // postConcat applies the user's matrix after the fit, so its focus points and moves are in
        // view pixels.
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning needs one finger, a zoom above 1x and no pinch under way. The last point
                // is updated on every move, so each step moves by its own delta.
                if (event.getPointerCount() == 1 && mScale > 1f && !mScaleDetector.isInProgress()) {
                    mSuppMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    applyMatrix();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the last point moves to the finger that stays, so the next
                // move does not jump. If index 0 lifts, index 1 is used, and otherwise index 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }
}
