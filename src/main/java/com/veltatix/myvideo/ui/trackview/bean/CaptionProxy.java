/*
 * Adapts an engine caption clip to the shared UI clip type. The constructor seeds the base in and
 * out points. Setters push changes to the engine through ClipCommand before mirroring them into
 * the base. Subtype 1, taken from the clip's operation type, blocks dragging and stretching and
 * selects a separate background colour. Duration, text and key frames come from the engine clip
 * whenever one is attached.
 */
package com.veltatix.myvideo.ui.trackview.bean;

import com.veltatix.engine.bean.KeyFrameProcessor;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.engine.command.ClipCommand;
import com.veltatix.engine.command.KeyFrameHolderCommand;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.ui.bean.BaseUIClip;

public class CaptionProxy extends BaseUIClip {
    /**
     * May be null; the accessors then fall back to base values or fixed defaults.
     */
    private MeicamCaptionClip mCaptionClip;

    public CaptionProxy(MeicamCaptionClip captionClip, int index) {
        super("caption", index);
        mCaptionClip = captionClip;
        if (captionClip != null) {
            super.setInPoint(captionClip.getInPoint());
            super.setOutPoint(captionClip.getOutPoint());
        }
    }

    @Override
    public int getSubType() {
        // The result is 1 only if a clip is attached and its operation type equals 1; otherwise it
        // is 0.
        if (null != mCaptionClip && 1 == mCaptionClip.getOperationType()) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getClipIndexInTrack() {
        if (mCaptionClip != null) {
            return mCaptionClip.getIndex();
        }
        return -1;
    }

    @Override
    public void setInPoint(long startTime) {
        if (mCaptionClip != null) {
            // The engine clip is updated through ClipCommand first, and the base field is mirrored
            // afterwards.
            ClipCommand.setInPoint(mCaptionClip, startTime);
        }
        super.setInPoint(startTime);
    }

    @Override
    public void setOutPoint(long endTime) {
        if (mCaptionClip != null) {
            // The out point is written directly and then again through ClipCommand. Key frame
            // points are refreshed only after the new out point is in place.
            mCaptionClip.setOutPoint(endTime);
            ClipCommand.setOutPoint(mCaptionClip, endTime);
            //注：题词的时间轴变化改变关键帧的位置
            KeyFrameHolderCommand.updateKeyFrameControlPoints(mCaptionClip);
        }
        super.setOutPoint(endTime);
    }

    /**
     * Left empty because a caption's duration is always derived from its in and out points.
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
        } else {
            // Without a clip, the base fields are used instead. For example, in 500,000 and out
            // 2,500,000 give 2,000,000.
            return super.getOutPoint() - super.getInPoint();
        }
    }

    @Override
    public KeyFrameProcessor keyFrameProcessor() {
        if (mCaptionClip != null) {
            // Key frames belong to the engine caption clip when one is attached.
            return mCaptionClip.keyFrameProcessor();
        }
        return super.keyFrameProcessor();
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
        // Subtype 1 captions can neither be stretched nor dragged (see canDrag).
        return getSubType() != 1;
    }

    @Override
    public String getDisplayName() {
        if (mCaptionClip != null) {
            return mCaptionClip.getText();
        }

        return "";
    }

    @Override
    public float[] getRecordArray() {
        // A new empty array is returned on every call, because captions carry no waveform.
        return new float[0];
    }

    @Override
    public String getIconFilePath() {
        return "";
    }

    @Override
    public boolean canDrag() {
        return getSubType() != 1;
    }

    @Override
    public int getBackGroundColor() {
        // Subtype 1 gets its own track colour, and every other caption shares the default caption
        // colour.
        if (getSubType() == 1) {
            return R.color.track_background_color_ai_caption;
        }
        return R.color.track_background_color_caption;
    }
}
