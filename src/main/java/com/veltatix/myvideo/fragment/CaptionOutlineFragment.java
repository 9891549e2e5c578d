/*
 * Sets a caption's outline from a palette: a pick turns the outline on or off and stores the
 * colour on the held clip.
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
 * The caption style page for the caption's outline: its colour, or none (the transparent swatch).
 */
public class CaptionOutlineFragment extends Fragment {
    private MeicamCaptionClip mCaptionClip;

    public static CaptionOutlineFragment create(MeicamCaptionClip captionClip) {
        CaptionOutlineFragment fragment = new CaptionOutlineFragment();
        fragment.mCaptionClip = captionClip;
        return fragment;
    }

    public void updateCaptionClip(MeicamCaptionClip captionClip) {
        mCaptionClip = captionClip;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return CaptionColorPalette.create(inflater.getContext(), true, rgba -> {
            if (mCaptionClip != null) {
                // Alpha decides the switch. The transparent first swatch gives alpha 0 and turns
                // the outline off, and every other swatch has alpha 1 and turns it on. The colour
                // is stored either way, {0, 0, 0, 0} for none.
                mCaptionClip.setOutline(rgba[3] > 0);
                mCaptionClip.setOutlineColor(rgba);
            }
        });
    }
}
