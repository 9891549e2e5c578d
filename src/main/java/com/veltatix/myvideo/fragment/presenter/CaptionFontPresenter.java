package com.veltatix.myvideo.fragment.presenter;

import com.veltatix.business.assets.presenter.FlowPresenter;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.ClipInfo;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.engine.bean.MeicamStickerCaptionTrack;
import com.veltatix.engine.bean.MeicamTimeline;

/**
 * Puts a font file on a caption. With the caption's "apply_all_font" attachment set, every caption
 * of the timeline from the same AI origin gets it.
 */
public class CaptionFontPresenter extends FlowPresenter {
    private MeicamCaptionClip mCaptionClip;

    public void initData(int assetType, MeicamCaptionClip captionClip) {
        mCaptionClip = captionClip;
    }

    public void updateCaptionClip(MeicamCaptionClip captionClip) {
        mCaptionClip = captionClip;
    }

    /** The font file the caption uses now; null without a caption. */
    public String getFontPath() {
        return mCaptionClip == null ? null : mCaptionClip.getFontPath();
    }

    public void applyFont(String fontPath) {
        if (mCaptionClip == null) {
            return;
        }
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        if (Boolean.TRUE.equals(mCaptionClip.getAttachment("apply_all_font"))) {
            for (MeicamStickerCaptionTrack track : timeline.getStickerCaptionTrackList()) {
                for (ClipInfo<?> clip : track.getClipInfoList()) {
                    if (clip instanceof MeicamCaptionClip
                            && ((MeicamCaptionClip) clip).getAiCaptionOrigin() == mCaptionClip.getAiCaptionOrigin()) {
                        ((MeicamCaptionClip) clip).setFontByFilePath(fontPath);
                    }
                }
            }
        } else {
            mCaptionClip.setFontByFilePath(fontPath);
        }
        EditorEngine.getInstance().seekTimeline();
    }
}
