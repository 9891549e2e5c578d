package com.veltatix.myvideo.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.engine.editor.EditorController;

/**
 * The caption style page for the caption's place: one bar moves it across, one up and down, each
 * from one edge of the picture to the other (the middle of a bar is the centre); each change is
 * reported. The place set here is the caption's own, whatever key frame time (keyFrameAtTime,
 * -1 for none) the caller edits at.
 */
public class CaptionPositionFragment extends Fragment {
    private static final int HALF = 50;
    private MeicamCaptionClip mCaptionClip;
    private CaptionStyleFragment.CaptionStyleEventListener mListener;
    private SeekBar mBarX;
    private SeekBar mBarY;

    public static CaptionPositionFragment create(MeicamCaptionClip captionClip, long keyFrameAtTime, CaptionStyleFragment.CaptionStyleEventListener listener) {
        CaptionPositionFragment fragment = new CaptionPositionFragment();
        fragment.mCaptionClip = captionClip;
        fragment.mListener = listener;
        return fragment;
    }

    public void updateCaptionClip(MeicamCaptionClip captionClip) {
        mCaptionClip = captionClip;
        Point size = EditorController.getInstance().getTimelineWidthAndHeight();
        if (mBarX != null && captionClip != null && size.x > 0 && size.y > 0) {
            mBarX.setProgress(HALF + Math.round(captionClip.getTranslationX() * HALF * 2 / size.x));
            mBarY.setProgress(HALF - Math.round(captionClip.getTranslationY() * HALF * 2 / size.y));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mBarX = bar(root);
        mBarY = bar(root);
        updateCaptionClip(mCaptionClip);
        return root;
    }

    private SeekBar bar(LinearLayout root) {
        SeekBar bar = new SeekBar(root.getContext());
        bar.setMax(HALF * 2);
        bar.setProgress(HALF);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Point size = EditorController.getInstance().getTimelineWidthAndHeight();
                if (!fromUser || mCaptionClip == null) {
                    return;
                }
                // Up is positive on the picture, down on the bar's axis.
                if (seekBar == mBarX) {
                    mCaptionClip.setTranslationX((progress - HALF) * size.x / (HALF * 2f));
                } else {
                    mCaptionClip.setTranslationY((HALF - progress) * size.y / (HALF * 2f));
                }
                if (mListener != null) {
                    mListener.onCaptionLocalChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        root.addView(bar);
        return bar;
    }
}
