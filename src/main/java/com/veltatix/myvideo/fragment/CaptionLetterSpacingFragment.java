/*
 * Binds a 0 to 100 seek bar to a caption's letter spacing. The bar shows the clip's value, and
 * user drags write it back and notify the style listener.
 */
package com.veltatix.myvideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veltatix.engine.bean.MeicamCaptionClip;

/**
 * The caption style page for the space between letters (0 to 100); each change is reported.
 */
public class CaptionLetterSpacingFragment extends Fragment {
    private MeicamCaptionClip mCaptionClip;
    private CaptionStyleFragment.CaptionStyleEventListener mListener;
    private SeekBar mSeekBar;

    public static CaptionLetterSpacingFragment create(MeicamCaptionClip captionClip, CaptionStyleFragment.CaptionStyleEventListener listener) {
        CaptionLetterSpacingFragment fragment = new CaptionLetterSpacingFragment();
        fragment.mCaptionClip = captionClip;
        fragment.mListener = listener;
        return fragment;
    }

    /**
     * Refreshes the bar only when the view exists and the clip is not null; a null clip leaves the
     * bar's old value. The float spacing is truncated, so 12.7 shows as 12.
     */
    public void updateCaptionClip(MeicamCaptionClip captionClip) {
        mCaptionClip = captionClip;
        if (mSeekBar != null && captionClip != null) {
            mSeekBar.setProgress((int) captionClip.getLetterSpacing());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mSeekBar = new SeekBar(inflater.getContext());
        mSeekBar.setMax(100);
        // Runs before the listener is attached, so showing the starting value cannot write it back
        // to the clip.
        updateCaptionClip(mCaptionClip);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls made in code report fromUser as false, so only drags change
                // the clip. The int progress is stored, so a dragged spacing is always a whole
                // number.
                if (fromUser && mCaptionClip != null) {
                    mCaptionClip.setLetterSpacing(progress);
                    if (mListener != null) {
                        mListener.onCaptionLocalChanged();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return mSeekBar;
    }
}
