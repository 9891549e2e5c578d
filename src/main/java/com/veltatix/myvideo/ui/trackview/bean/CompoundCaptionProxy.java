/*
 * Adapts an engine compound caption clip to the shared UI clip type. The constructor seeds the
 * base in and out points. Setters push changes to the engine through ClipCommand and then mirror
 * them into the base. The in point and duration are read from the engine clip and fall back to -1
 * when none is attached. The display text is the text of the clip's selected item. The speed is
 * fixed at 1.0, and key frames always come from the base rather than from the engine clip.
 */
package com.veltatix.myvideo.ui.trackview.bean;

import com.veltatix.engine.bean.KeyFrameProcessor;
import com.veltatix.engine.bean.MeicamCompoundCaptionClip;
import com.veltatix.engine.bean.MeicamCompoundCaptionItem;
import com.veltatix.engine.command.ClipCommand;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.ui.bean.BaseUIClip;

public class CompoundCaptionProxy extends BaseUIClip {
    /**
     * May be null; the getters then return -1, null or fixed defaults.
     */
    private MeicamCompoundCaptionClip mCaptionClip;

    public CompoundCaptionProxy(MeicamCompoundCaptionClip captionClip, int index) {
        super("compound_caption", index);
        mCaptionClip = captionClip;
        if (captionClip != null) {
            super.setInPoint(captionClip.getInPoint());
            super.setOutPoint(captionClip.getOutPoint());
        }
    }

    @Override
    public int getSubType() {
        // Compound captions have no subtype, so the result is always -1.
        return -1;
    }

    @Override
    public int getClipIndexInTrack() {
        if (mCaptionClip != null) {
            return mCaptionClip.getIndex();
        }
        return -1;
    }

    @Override
    public long getInPoint() {
        if (mCaptionClip != null) {
            return mCaptionClip.getInPoint();
        }
        // With no clip attached, the result is -1 rather than the base field.
        return -1;
    }

    @Override
    public void setInPoint(long startTime) {
        if (mCaptionClip != null) {
            // ClipCommand updates the engine clip first, and the base value is mirrored
            // afterwards.
            ClipCommand.setInPoint(mCaptionClip, startTime);
        }
        super.setInPoint(startTime);
    }

    @Override
    public void setOutPoint(long endTime) {
        if (mCaptionClip != null) {
            ClipCommand.setOutPoint(mCaptionClip, endTime);
        }
        super.setOutPoint(endTime);
    }

    /**
     * Left empty; the duration always comes from the engine clip's in and out points.
     */
    @Override
    public void setDuration(long duration) {

    }

    @Override
    public String getFilePath() {
        return "";
    }

    @Override
    public long getDuration() {
        if (mCaptionClip != null) {
            return mCaptionClip.getOutPoint() - mCaptionClip.getInPoint();
        }
        // -1 marks that no clip is attached, matching getInPoint.
        return -1;
    }

    @Override
    public boolean canExceedLength() {
        return true;
    }

    @Override
    public boolean canDrag() {
        return true;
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
    public String getDisplayName() {
        if (mCaptionClip != null) {
            // The text comes from the currently selected item. If the clip or the item is missing,
            // the result is null.
            int index = mCaptionClip.getItemSelectedIndex();
            MeicamCompoundCaptionItem captionItem = mCaptionClip.getCaptionItem(index);
            if (captionItem != null) {
                return captionItem.getText();
            }
        }
        return null;
    }

    @Override
    public float[] getRecordArray() {
        return new float[0];
    }

    @Override
    public String getIconFilePath() {
        return "";
    }

    @Override
    public double getSpeed() {
        // Compound captions always report normal speed.
        return 1.0;
    }

    @Override
    public int getBackGroundColor() {
        return R.color.track_background_color_compound_caption;
    }

    @Override
    public KeyFrameProcessor keyFrameProcessor() {
        // The base processor is always returned, even when an engine clip is attached.
        return super.keyFrameProcessor();
    }
}
