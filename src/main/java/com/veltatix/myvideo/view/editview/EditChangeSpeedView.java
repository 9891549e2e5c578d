/*
 * Maps seek bar progress 0..99 to speed (progress + 1) / 10, so 0 is 0.1x and 99 is 10x. The label
 * follows every change, while the listener hears only user moves. setSpeed applies the same
 * mapping in reverse.
 */
package com.veltatix.myvideo.view.editview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veltatix.myvideo.interfaces.BottomEventListener;

/**
 * Changes a clip's speed from 0.1x to 10x in steps of 0.1; confirm closes it.
 */
public class EditChangeSpeedView extends LinearLayout {
    private final SeekBar mSeekBar;
    private final TextView mTvSpeed;
    private ChangeSpeedListener mListener;

    public EditChangeSpeedView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mTvSpeed = new TextView(context);
        addView(mTvSpeed);
        mSeekBar = new SeekBar(context);
        // A maximum of 99 gives 100 positions, one for each 0.1x step.
        mSeekBar.setMax(99);
        addView(mSeekBar);
        TextView confirm = new TextView(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDismiss(true);
            }
        });
        addView(confirm);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Float division gives, for example, progress 14 → 15 / 10f → "1.5x"; the label
                // updates for changes from code as well.
                mTvSpeed.setText((progress + 1) / 10f + "x");
                if (fromUser && mListener != null) {
                    mListener.onSpeedChanged((progress + 1) / 10f);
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

    /**
     * Shows speed (1 is normal). toCurve tells that the clip now has a curve speed, which a
     * change here replaces; it changes nothing shown.
     */
    public void setSpeed(float speed, boolean toCurve) {
        // Reverses the mapping: speed 1 gives round(10) - 1 = 9, which shows as "1.0x". Speeds
        // below 0.1 or above 10 give out-of-range progress, which SeekBar clamps.
        mSeekBar.setProgress(Math.round(speed * 10) - 1);
    }

    public void setListener(ChangeSpeedListener listener) {
        mListener = listener;
    }

    public abstract static class ChangeSpeedListener extends BottomEventListener {
        public abstract void onSpeedChanged(float speed);
    }
}
