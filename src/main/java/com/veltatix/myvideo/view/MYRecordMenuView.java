/*
 * A single text button flips mRecording on each click and swaps its label to match the new state.
 * It then calls the listener's start or stop for that state.
 */
package com.veltatix.myvideo.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatix.myvideo.R;

/**
 * The record menu: one button that starts a recording and, pressed again, stops it.
 */
public class MYRecordMenuView extends LinearLayout {
    private OnRecordListener mListener;
    private boolean mRecording;

    public MYRecordMenuView(Context context) {
        super(context);
        TextView button = new TextView(context);
        button.setText(R.string.menu_record_start);
        button.setOnClickListener(v -> {
            // The flag flips before the listener runs, so the call matches the label now shown;
            // with no listener set, the state still toggles.
            mRecording = !mRecording;
            button.setText(mRecording ? R.string.menu_record_stop : R.string.menu_record_start);
            if (mListener != null) {
                if (mRecording) {
                    mListener.onRecordStart();
                } else {
                    mListener.onRecordStop();
                }
            }
        });
        addView(button);
    }

    public void setListener(OnRecordListener listener) {
        mListener = listener;
    }

    public interface OnRecordListener {
        void onRecordStart();

        void onRecordStop();
    }
}
