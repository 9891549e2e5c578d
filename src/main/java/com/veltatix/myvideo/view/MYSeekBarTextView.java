/*
 * Wraps a platform SeekBar and a TextView that mirrors its progress, both laid out in code. The
 * seek bar's own callbacks are translated into OnSeekBarListener calls. The text is refreshed
 * before the listener hears a change, so a listener that reads it sees the new value.
 */
package com.veltatix.myvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A seek bar from 0 to 100 with its value shown beside it; the listener hears changes, the
 * start of a drag and its end with the value reached.
 */
public class MYSeekBarTextView extends LinearLayout {
    private final SeekBar mSeekBar;
    private final TextView mTvProgress;
    private OnSeekBarListener mListener;

    public MYSeekBarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mSeekBar = new SeekBar(context);
        // Fixed range 0..100; SeekBar clamps any progress set outside it.
        mSeekBar.setMax(100);
        mTvProgress = new TextView(context);
        addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mTvProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The text is only written in onProgressChanged, so it needs a starting value that matches
        // the initial progress of 0.
        mTvProgress.setText("0");
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also updated for calls from code, so setProgress(40) shows "40" and reaches the
                // listener with fromUser false.
                mTvProgress.setText(String.valueOf(progress));
                if (mListener != null) {
                    mListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    // The end of a drag passes the final progress together with the shown text,
                    // for example 73 and "73".
                    mListener.onStopTrackingTouch(seekBar.getProgress(), mTvProgress.getText().toString());
                }
            }
        });
    }

    public void setOnSeekBarChangeListener(OnSeekBarListener listener) {
        mListener = listener;
    }

    public void setProgress(int progress) {
        mSeekBar.setProgress(progress);
    }

    public int getProgress() {
        return mSeekBar.getProgress();
    }

    public interface OnSeekBarListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        /**
         * The drag ended at progress; the text is the value shown.
         */
        void onStopTrackingTouch(int progress, String text);
    }
}
