/*
 * Lays out a title, a platform SeekBar and an ok button in code. The caller sets the type, the
 * range, the start value and the title. After that, each user move builds a fresh BaseInfo that
 * carries mType as its name and the progress as its strength, so one BottomEventListener can tell
 * which value changed.
 */
package com.veltatix.myvideo.view.editview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veltatix.engine.bean.BaseInfo;
import com.veltatix.myvideo.interfaces.BottomEventListener;

/**
 * A titled seek bar for one value (its type, e.g. the opacity). A move by the user hands the
 * listener an item named after the type whose strength is the value; confirm closes it.
 */
public class AdjustSeekBarView extends LinearLayout {
    private final TextView mTvContent;
    private final SeekBar mSeekBar;
    /**
     * Copied into the name of every item this view reports; until setType is called, items carry a
     * null name.
     */
    private String mType;
    private BottomEventListener mListener;

    public AdjustSeekBarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mTvContent = new TextView(context);
        addView(mTvContent);
        mSeekBar = new SeekBar(context);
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
                // Calls to setProgress from code are not reported, so setting up the bar does not
                // send a change.
                if (fromUser && mListener != null) {
                    BaseInfo info = new BaseInfo();
                    info.setName(mType);
                    info.setEffectStrength(progress);
                    mListener.onItemClick(info, false);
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
     * Sets the range to 0..max; SeekBar clamps any progress beyond it.
     */
    public void setSeekBarMax(int max) {
        mSeekBar.setMax(max);
    }

    public void setProgress(int progress) {
        mSeekBar.setProgress(progress);
    }

    public void setType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }

    public void setContentText(int resId) {
        mTvContent.setText(resId);
    }

    public void setListener(BottomEventListener listener) {
        mListener = listener;
    }
}
