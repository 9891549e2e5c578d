package com.veltatix.myvideo.activity.presenter;

import androidx.fragment.app.Fragment;

import com.veltatix.business.assets.view.MYMultiBottomView;
import com.veltatix.engine.bean.ClipInfo;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.fragment.CaptionAnimationFragment;
import com.veltatix.myvideo.fragment.CaptionBubbleFlowerFragment;
import com.veltatix.myvideo.fragment.CaptionFontFragment;
import com.veltatix.myvideo.fragment.CaptionStyleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the editor's shared MYMultiBottomView with the caption panel: style, font, flower word,
 * bubble and the in, out and loop animations of the caption being edited.
 */
public class MultiBottomHelper {

    private final MYMultiBottomView mBottomView;

    public MultiBottomHelper(MYMultiBottomView bottomView) {
        mBottomView = bottomView;
    }

    /**
     * The caption panel with its text box: a new caption is made from what is typed when clipInfo
     * is none. fromPage is kept on the caption (0 offers "apply to all" in its pages).
     */
    public void showCaptionView(ClipInfo<?> clipInfo, int keyboardHeight, String text, int selectIndex, int fromPage,
                                CaptionStyleFragment.CaptionStyleEventListener listener) {
        MeicamCaptionClip captionClip = clipInfo instanceof MeicamCaptionClip ? (MeicamCaptionClip) clipInfo : null;
        if (captionClip != null) {
            captionClip.setAttachment("fromPage", fromPage);
        }
        String[] names = mBottomView.getResources().getStringArray(R.array.menu_tab_caption);
        mBottomView.show(names, captionFragments(captionClip, listener, true), selectIndex, MYMultiBottomView.TYPE_MENU_CAPTION, text, keyboardHeight);
    }

    /** The caption panel without the text box or font page, for captions whose text a template gives. */
    public void showCaptionViewOnlyChangeStyle(ClipInfo<?> clipInfo, int keyboardHeight, String text, int selectIndex,
                                               CaptionStyleFragment.CaptionStyleEventListener listener) {
        MeicamCaptionClip captionClip = clipInfo instanceof MeicamCaptionClip ? (MeicamCaptionClip) clipInfo : null;
        String[] names = mBottomView.getResources().getStringArray(R.array.menu_tab_caption_style);
        mBottomView.setEditText(text);
        mBottomView.showDefault(names, captionFragments(captionClip, listener, false), selectIndex, MYMultiBottomView.TYPE_MENU_CAPTION);
        if (keyboardHeight > 0) {
            mBottomView.setKeyboardHeight(keyboardHeight);
        }
    }

    private List<Fragment> captionFragments(MeicamCaptionClip captionClip, CaptionStyleFragment.CaptionStyleEventListener listener, boolean withFont) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CaptionStyleFragment(captionClip, -1, listener));
        if (withFont) {
            fragments.add(CaptionFontFragment.create(50, captionClip));
        }
        fragments.add(CaptionBubbleFlowerFragment.create(30, captionClip));
        fragments.add(CaptionBubbleFlowerFragment.create(31, captionClip));
        fragments.add(CaptionAnimationFragment.create(11, captionClip));
        fragments.add(CaptionAnimationFragment.create(12, captionClip));
        fragments.add(CaptionAnimationFragment.create(10, captionClip));
        return fragments;
    }

    /** Points the shown caption pages at the caption now being edited; other clips change nothing. */
    public void updateCaptionView(ClipInfo<?> clipInfo) {
        if (!(clipInfo instanceof MeicamCaptionClip) || !mBottomView.isShow()) {
            return;
        }
        MeicamCaptionClip captionClip = (MeicamCaptionClip) clipInfo;
        for (Fragment fragment : mBottomView.getFragmentList()) {
            if (fragment instanceof CaptionStyleFragment) {
                ((CaptionStyleFragment) fragment).updateCaptionClip(captionClip);
            } else if (fragment instanceof CaptionFontFragment) {
                ((CaptionFontFragment) fragment).updateCaptionClip(captionClip);
            } else if (fragment instanceof CaptionBubbleFlowerFragment) {
                ((CaptionBubbleFlowerFragment) fragment).updateCaptionClip(captionClip);
            } else if (fragment instanceof CaptionAnimationFragment) {
                ((CaptionAnimationFragment) fragment).updateCaptionClip(captionClip);
            }
        }
    }
}
