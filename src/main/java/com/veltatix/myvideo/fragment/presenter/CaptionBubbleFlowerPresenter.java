package com.veltatix.myvideo.fragment.presenter;

import com.veltatix.business.assets.presenter.FlowPresenter;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.bean.ClipInfo;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.engine.bean.MeicamStickerCaptionTrack;
import com.veltatix.engine.bean.MeicamTimeline;

/**
 * Puts a bubble (asset type 31) or a flower word style (any other type) on a caption: the asset's
 * package id, or none for an asset without one. With the caption's "apply_all_bubble" /
 * "apply_all_flower" attachment set, every caption of the timeline from the same AI origin gets it.
 */
public class CaptionBubbleFlowerPresenter extends FlowPresenter {
    private int mAssetType;
    private MeicamCaptionClip mCaptionClip;

    public void initData(int assetType, MeicamCaptionClip captionClip) {
        mAssetType = assetType;
        mCaptionClip = captionClip;
    }

    public void updateCaptionClip(MeicamCaptionClip captionClip) {
        mCaptionClip = captionClip;
    }

    /** The package id the caption uses now, of this page's type. */
    public String getCurrentPackageId() {
        if (mCaptionClip == null) {
            return null;
        }
        return mAssetType == 31 ? mCaptionClip.getBubbleUuid() : mCaptionClip.getRichWordUuid();
    }

    public void applyBubbleOrFlower(AssetInfo assetInfo) {
        if (mCaptionClip == null || assetInfo == null) {
            return;
        }
        Object applyAll = mCaptionClip.getAttachment(mAssetType == 31 ? "apply_all_bubble" : "apply_all_flower");
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        if (Boolean.TRUE.equals(applyAll) && timeline != null) {
            for (MeicamStickerCaptionTrack track : timeline.getStickerCaptionTrackList()) {
                for (ClipInfo<?> clip : track.getClipInfoList()) {
                    if (clip instanceof MeicamCaptionClip
                            && ((MeicamCaptionClip) clip).getAiCaptionOrigin() == mCaptionClip.getAiCaptionOrigin()) {
                        apply((MeicamCaptionClip) clip, assetInfo);
                    }
                }
            }
        } else {
            apply(mCaptionClip, assetInfo);
        }
        EditorEngine.getInstance().seekTimeline();
    }

    public void applyBubbleOrFlower(MeicamCaptionClip captionClip, AssetInfo assetInfo) {
        if (captionClip != null && assetInfo != null) {
            apply(captionClip, assetInfo);
            EditorEngine.getInstance().seekTimeline();
        }
    }

    private void apply(MeicamCaptionClip captionClip, AssetInfo assetInfo) {
        if (mAssetType == 31) {
            captionClip.setBubbleUuid(assetInfo.getPackageId());
        } else {
            captionClip.setRichWordUuid(assetInfo.getPackageId());
        }
    }
}
