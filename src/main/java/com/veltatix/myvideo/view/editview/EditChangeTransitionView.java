/*
 * Two platform seek bars in milliseconds share one change listener. Values come in as microseconds
 * through setProgress and are divided by 1000. User moves are multiplied back by 1000, so
 * onFadeChanged always receives both fades together in microseconds.
 */
package com.veltatix.myvideo.view.editview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veltatix.myvideo.interfaces.BottomEventListener;

/**
 * Sets an audio clip's fade in and fade out, each on a seek bar in milliseconds up to the clip's
 * length; confirm closes it.
 */
public class EditChangeTransitionView extends LinearLayout {
    private final SeekBar mFadeIn;
    private final SeekBar mFadeOut;
    private TransitionChangeListener mListener;

    public EditChangeTransitionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mFadeIn = new SeekBar(context);
        mFadeOut = new SeekBar(context);
        // One listener serves both bars, so a move on either bar reports the current values of
        // both.
        SeekBar.OnSeekBarChangeListener change = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user moves are reported; calls to setProgress from code stay silent.
                if (fromUser && mListener != null) {
                    mListener.onFadeChanged(mFadeIn.getProgress() * 1000L, mFadeOut.getProgress() * 1000L);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        mFadeIn.setOnSeekBarChangeListener(change);
        mFadeOut.setOnSeekBarChangeListener(change);
        addView(mFadeIn);
        addView(mFadeOut);
        TextView confirm = new TextView(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDismiss(true);
            }
        });
        addView(confirm);
    }

    /** The clip's length in milliseconds. */
    public void setSeekBarMax(int max) {
        // Both bars share this maximum, and each is limited on its own, not by the sum of the two.
        mFadeIn.setMax(max);
        mFadeOut.setMax(max);
    }

    /** The fades in microseconds. */
    public void setProgress(long fadeIn, long fadeOut) {
        // Integer division drops sub-millisecond parts, so 1,500,700 microseconds shows as 1500
        // and is later reported back as 1,500,000.
        mFadeIn.setProgress((int) (fadeIn / 1000));
        mFadeOut.setProgress((int) (fadeOut / 1000));
    }

    public void setListener(TransitionChangeListener listener) {
        mListener = listener;
    }

    public abstract static class TransitionChangeListener extends BottomEventListener {
        /** The fades chosen, in microseconds. */
        public abstract void onFadeChanged(long fadeIn, long fadeOut);
    }
}
