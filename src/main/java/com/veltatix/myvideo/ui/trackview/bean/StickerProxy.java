/*
 * Adapts an engine sticker clip to the shared UI clip type. The constructor seeds the base in and
 * out points. getInPoint and getDuration then read the engine clip, falling back to the base.
 * Setters push in and out changes to the engine through ClipCommand before mirroring them into the
 * base. The icon path depends on whether the sticker is custom, and key frames come from the
 * engine clip when one is attached.
 */
package com.veltatix.myvideo.ui.trackview.bean;

import com.veltatix.engine.bean.KeyFrameProcessor;
import com.veltatix.engine.bean.MeicamStickerClip;
import com.veltatix.engine.command.ClipCommand;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.ui.bean.BaseUIClip;

public class StickerProxy extends BaseUIClip {
    /**
     * May be null; the accessors then use base values or empty defaults.
     */
    private MeicamStickerClip mStickerClip;

    /**
     * Seeding happens through the super setters, so it does not depend on mStickerClip being
     * assigned yet, and nothing is written back to the engine.
     */
    public StickerProxy(MeicamStickerClip StickerClip, int index) {
        super("sticker", index);
        if (StickerClip != null) {
            super.setInPoint(StickerClip.getInPoint());
            super.setOutPoint(StickerClip.getOutPoint());
        }
        mStickerClip = StickerClip;
    }

    @Override
    public int getSubType() {
        // Stickers have no subtype, so the result is always -1.
        return -1;
    }

    @Override
    public int getClipIndexInTrack() {
        if (mStickerClip != null) {
            return mStickerClip.getIndex();
        }
        return -1;
    }

    @Override
    public String getFilePath() {
        return "";
    }

    @Override
    public long getInPoint() {
        if (mStickerClip != null) {
            return mStickerClip.getInPoint();
        }
        return super.getInPoint();
    }

    @Override
    public void setInPoint(long startTime) {
        if (mStickerClip != null) {
            // The engine clip is changed through ClipCommand before the base field is mirrored.
            ClipCommand.setInPoint(mStickerClip, startTime);
        }
        super.setInPoint(startTime);
    }

    @Override
    public void setOutPoint(long endTime) {
        if (mStickerClip != null) {
            ClipCommand.setOutPoint(mStickerClip, endTime);
        }
        super.setOutPoint(endTime);
    }

    @Override
    public long getFadeIn() {
        return 0;
    }

    @Override
    public long getFadeOut() {
        return 0;
    }

    @Override
    public boolean canExceedLength() {
        return true;
    }

    @Override
    public String getDisplayName() {
        // Stickers show no text label on the track.
        return null;
    }

    @Override
    public float[] getRecordArray() {
        return new float[0];
    }

    @Override
    public String getIconFilePath() {
        if (mStickerClip != null) {
            // Custom stickers show their own animated image path, and all other stickers show
            // their cover image. Without a clip, the path is empty.
            if (mStickerClip.getIsCustomSticker()) {
                return mStickerClip.getCustomAnimatedStickerImagePath();
            } else {
                return mStickerClip.getCoverImagePath();
            }
        }
        return "";
    }

    @Override
    public boolean canDrag() {
        return true;
    }

    @Override
    public double getSpeed() {
        return super.getSpeed();
    }

    @Override
    public int getBackGroundColor() {
        return R.color.track_background_color_sticker;
    }

    @Override
    public KeyFrameProcessor keyFrameProcessor() {
        if (mStickerClip != null) {
            // Key frames belong to the engine sticker clip when one is attached.
            return mStickerClip.keyFrameProcessor();
        }
        return super.keyFrameProcessor();
    }

    @Override
    public void setDuration(long duration) {
        // Only the base value is set. getDuration ignores it while an engine clip is attached.
        super.setDuration(duration);
    }

    @Override
    public long getDuration() {
        if (mStickerClip != null) {
            // For example, in 2,000,000 and out 5,000,000 give 3,000,000.
            return mStickerClip.getOutPoint() - mStickerClip.getInPoint();
        }
        return super.getDuration();
    }
}
