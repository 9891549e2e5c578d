/*
 * Forwards bold, italic and shadow toggles to the held caption clip; each setter does nothing
 * while the clip is null.
 */
package com.veltatix.myvideo.fragment.presenter;

import com.veltatix.base.model.Presenter;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.myvideo.fragment.iview.CaptionStyleView;

/**
 * Bold, italic and shadow of the caption being styled.
 */
public class CaptionStylePresenter extends Presenter<CaptionStyleView> {
    private MeicamCaptionClip mCaptionClip;

    public CaptionStylePresenter(MeicamCaptionClip captionClip) {
        mCaptionClip = captionClip;
    }

    public MeicamCaptionClip getCaptionClip() {
        return mCaptionClip;
    }

    /**
     * Later setters go to the new caption; the previous caption keeps whatever style it was given.
     */
    public void updateCaptionClip(MeicamCaptionClip captionClip) {
        mCaptionClip = captionClip;
    }

    public void setCaptionBold(boolean bold) {
        if (mCaptionClip != null) {
            mCaptionClip.setBold(bold);
        }
    }

    public void setCaptionItalics(boolean italic) {
        if (mCaptionClip != null) {
            mCaptionClip.setItalic(italic);
        }
    }

    public void setCaptionShadow(boolean shadow) {
        if (mCaptionClip != null) {
            mCaptionClip.setShadow(shadow);
        }
    }
}
