/*
 * Adapts an engine filter-and-adjust timeline clip to the shared UI clip type. The constructor
 * seeds the base in and out points. getInPoint, getDuration and getDisplayName then prefer the
 * engine clip and fall back to the base. In and out changes go to the engine through ClipCommand
 * first and are then mirrored into the base. The item has no subtype, file, icon, fades or
 * waveform, and it can always be dragged and stretched.
 */
package com.veltatix.myvideo.ui.trackview.bean;

import com.veltatix.engine.bean.MeicamTimelineVideoFilterAndAdjustClip;
import com.veltatix.engine.command.ClipCommand;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.ui.bean.BaseUIClip;

public class TimelineAdjustProxy extends BaseUIClip {
    /**
     * May be null; the accessors then use base values or fixed defaults.
     */
    private MeicamTimelineVideoFilterAndAdjustClip mFilterAndAdjustClip;

    public TimelineAdjustProxy(MeicamTimelineVideoFilterAndAdjustClip videoClip, int index) {
        super("adjust", index);
        if (videoClip != null) {
            super.setInPoint(videoClip.getInPoint());
            super.setOutPoint(videoClip.getOutPoint());
        }
        mFilterAndAdjustClip = videoClip;
    }

    @Override
    public int getSubType() {
        // This clip kind has no subtype, so the result is always -1.
        return -1;
    }

    @Override
    public int getClipIndexInTrack() {
        if (mFilterAndAdjustClip != null) {
            return mFilterAndAdjustClip.getIndex();
        }
        return -1;
    }
    @Override
    public String getFilePath() {
        return "";
    }

    @Override
    public long getInPoint() {
        if (mFilterAndAdjustClip != null) {
            return mFilterAndAdjustClip.getInPoint();
        }
        return super.getInPoint();
    }

    @Override
    public void setInPoint(long startTime) {
        if (mFilterAndAdjustClip != null) {
            // ClipCommand updates the engine clip, and the base keeps a copy for the case where no
            // clip is attached.
            ClipCommand.setInPoint(mFilterAndAdjustClip, startTime);
        }
        super.setInPoint(startTime);
    }

    @Override
    public void setOutPoint(long endTime) {
        if (mFilterAndAdjustClip != null) {
            ClipCommand.setOutPoint(mFilterAndAdjustClip, endTime);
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
        if (mFilterAndAdjustClip != null) {
            // The track label is the engine clip's text while one is attached.
            return mFilterAndAdjustClip.getText();
        }
        return super.getDisplayName();
    }

    @Override
    public float[] getRecordArray() {
        // A new empty array is returned on every call, because adjust clips carry no waveform.
        return new float[0];
    }

    @Override
    public String getIconFilePath() {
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
        return R.color.track_background_color_adjust;
    }

    @Override
    public void setDuration(long duration) {
        // Only the base value is set. getDuration uses out minus in while an engine clip is
        // attached.
        super.setDuration(duration);
    }

    @Override
    public long getDuration() {
        if (mFilterAndAdjustClip != null) {
            // For example, in 0 and out 4,000,000 give 4,000,000.
            return mFilterAndAdjustClip.getOutPoint() - mFilterAndAdjustClip.getInPoint();
        }
        return super.getDuration();
    }
}
