/*
 * Extends AppCompatSeekBar so callers get each progress change through their own
 * OnProgressChangeListener, and draws a dot over the standard bar. The constructor installs the
 * platform listener once, and it forwards to whatever mListener holds. A later
 * setOnSeekBarChangeListener call would therefore cut callers off. The break progress is both the
 * bar's minimum and the zero point of the dot's position.
 */
package com.veltatix.capturemodule.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A strength seek bar: it reports every change with whether the user made it, and when the point
 * is enabled marks the point progress (the default value) with a dot on the track.
 */
public class MagicProgress extends AppCompatSeekBar {
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnProgressChangeListener mListener;
    /**
     * Kept beside setMin because onDraw needs the minimum as the left end of the dot's scale.
     */
    private int mBreakProgress;
    private boolean mPointEnable;
    private int mPointProgress;

    public MagicProgress(Context context) {
        this(context, null);
    }

    public MagicProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPointPaint.setColor(0xFFFFFFFF);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // With no listener set, changes are dropped, not queued.
                if (mListener != null) {
                    mListener.onProgressChange(progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mListener = listener;
    }

    /** The lowest progress the bar takes. */
    public void setBreakProgress(int breakProgress) {
        mBreakProgress = breakProgress;
        setMin(breakProgress);
    }

    public void setPointEnable(boolean enable) {
        mPointEnable = enable;
        invalidate();
    }

    public void setPointProgress(int progress) {
        mPointProgress = progress;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A range of zero or less would divide by zero below, so no dot is drawn.
        int range = getMax() - mBreakProgress;
        if (!mPointEnable || range <= 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The dot sits at a linear place on the padded track. A view 220 wide with paddings of 10
        // has a track of 200, and break 0, max 100, point 50 give x = 10 + 200 × 50 / 100 = 110.
        float x = getPaddingLeft() + width * (float) (mPointProgress - mBreakProgress) / range;
        canvas.drawCircle(x, getHeight() / 2f, getHeight() / 8f, mPointPaint);
    }

    public interface OnProgressChangeListener {
        void onProgressChange(int progress, boolean setFromUser);
    }
}
