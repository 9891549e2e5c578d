/*
 * Draws a horizontal gradient through red, yellow, green, cyan, blue, magenta and back to red.
 * While a listener is set, it maps each touch's x to the matching fully saturated colour: start on
 * down, changes on move, and a last change plus finish on up or cancel.
 */
package com.veltatix.myvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of hues from red round to red; touching or dragging picks the colour under the finger.
 */
public class ColorSeekBar extends View {
    private static final int[] COLORS = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangedListener mListener;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    /**
     * The colour at x along the bar (clamped to it).
     */
    private int colorAt(float x) {
        // x is taken as a fraction of the width, clamped to 0..1. A zero width gives 0, so red.
        float fraction = getWidth() <= 0 ? 0 : Math.max(0, Math.min(1, x / getWidth()));
        // The fraction becomes a hue in degrees. Half the width gives 180 (cyan), and the right
        // end's 360 wraps to 0, red again.
        return Color.HSVToColor(new float[]{fraction * 360 % 360, 1, 1});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even with no listener, so the bar still takes the whole gesture.
        if (mListener == null) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mListener.onColorChangeStart(colorAt(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                mListener.onColorChanged(colorAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mListener.onColorChanged(colorAt(event.getX()));
                mListener.onColorChangeFinish();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // With null positions the seven colours spread evenly, one every sixth of the width. This
        // matches the 60-degree hue steps colorAt uses, so the reported colour is the one drawn
        // under the finger.
        mPaint.setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }

    public interface OnColorChangedListener {
        void onColorChanged(int color);

        void onColorChangeStart(int color);

        void onColorChangeFinish();
    }
}
