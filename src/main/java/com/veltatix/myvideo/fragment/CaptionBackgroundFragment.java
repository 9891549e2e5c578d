/*
 * Sets a caption's background colour from a palette of swatches, writing each pick straight onto
 * the held clip.
 */
package com.veltatix.myvideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veltatix.engine.bean.MeicamCaptionClip;

/**
 * The caption style page for the caption's background colour, or none (the transparent swatch).
 */
public class CaptionBackgroundFragment extends Fragment {
    private MeicamCaptionClip mCaptionClip;

    public static CaptionBackgroundFragment create(MeicamCaptionClip captionClip) {
        CaptionBackgroundFragment fragment = new CaptionBackgroundFragment();
        fragment.mCaptionClip = captionClip;
        return fragment;
    }

    /**
     * Only swaps the clip; the palette shows no current colour, so there is nothing to refresh.
     */
    public void updateCaptionClip(MeicamCaptionClip captionClip) {
        mCaptionClip = captionClip;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With "none" on, the first swatch gives {0, 0, 0, 0}. Picks made while the clip is null
        // are dropped, and no change listener is told.
        return CaptionColorPalette.create(inflater.getContext(), true, rgba -> {
            if (mCaptionClip != null) {
                mCaptionClip.setBackgroundColor(rgba);
            }
        });
    }
}
