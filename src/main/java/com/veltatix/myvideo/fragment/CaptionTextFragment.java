/*
 * Sets a caption's text colour from a palette of swatches, writing each pick onto the held clip.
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
 * The caption style page for the caption's text colour.
 */
public class CaptionTextFragment extends Fragment {
    private MeicamCaptionClip mCaptionClip;

    public static CaptionTextFragment create(MeicamCaptionClip captionClip) {
        CaptionTextFragment fragment = new CaptionTextFragment();
        fragment.mCaptionClip = captionClip;
        return fragment;
    }

    /**
     * Only the reference changes, since the palette holds no selection to refresh.
     */
    public void updateCaptionClip(MeicamCaptionClip captionClip) {
        mCaptionClip = captionClip;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // There is no "none" swatch here, so every pick is opaque: red gives {1, 0, 0, 1}. A pick
        // while the clip is null is ignored.
        return CaptionColorPalette.create(inflater.getContext(), false, rgba -> {
            if (mCaptionClip != null) {
                mCaptionClip.setTextColor(rgba);
            }
        });
    }
}
