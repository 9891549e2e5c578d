package com.veltatix.myvideo.fragment;

import androidx.fragment.app.Fragment;

/**
 * The compound caption menu of the bottom area; the editor only checks whether it is the one
 * showing, to show it again after the caption edit.
 */
public class CompoundCaptionFragment extends Fragment {
}
