/*
 * Wraps an engine timeline video effect clip as a BaseUIClip of type "timelineVideoFx" for the
 * track view. Index, in and out points, duration, display name and key frames come from the
 * wrapped effect when it is present. In and out point changes go to the engine through ClipCommand
 * before being mirrored in the base fields. Without a clip, the getters fall back to the base
 * state or return null or -1.
 */
package com.veltatix.myvideo.ui.trackview.bean;

import com.veltatix.engine.bean.KeyFrameProcessor;
import com.veltatix.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.engine.command.ClipCommand;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.ui.bean.BaseUIClip;

public class TimelineVideoFxProxy extends BaseUIClip {

    private MeicamTimelineVideoFxClip mFxClip;

    public TimelineVideoFxProxy(MeicamTimelineVideoFxClip clip, int trackIdx) {
        super("timelineVideoFx", trackIdx);
        mFxClip = clip;
        // Base points are seeded through the super setters, so construction records them without
        // issuing ClipCommand calls back to the clip.
        if (clip != null) {
            super.setInPoint(clip.getInPoint());
            super.setOutPoint(clip.getOutPoint());
        }
    }

    @Override
    public String getFilePath() {
        return "";
    }

    @Override
    public String getIconFilePath() {
        return "";
    }

    @Override
    public int getClipIndexInTrack() {
        if (mFxClip != null) {
            return mFxClip.getIndex();
        }
        return -1;
    }

    @Override
    public void setInPoint(long in) {
        if (mFxClip != null) {
            ClipCommand.setInPoint(mFxClip, in);
        }
        super.setInPoint(in);
    }

    @Override
    public void setOutPoint(long out) {
        if (mFxClip != null) {
            ClipCommand.setOutPoint(mFxClip, out);
        }
        super.setOutPoint(out);
    }

    @Override
    public long getFadeIn() {
        // Fades report -1 here, unlike the 0 used by the filter proxy.
        return -1;
    }

    @Override
    public long getFadeOut() {
        return -1;
    }

    @Override
    public float[] getRecordArray() {
        return new float[0];
    }

    @Override
    public double getSpeed() {
        // Speed is fixed at 1 and ignores any value stored in the base.
        return 1;
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
    }

    @Override
    public long getDuration() {
        if (mFxClip != null) {
            return mFxClip.getOutPoint() - mFxClip.getInPoint();
        } else {
            // Without a clip, the duration is computed from the base in and out points rather than
            // a stored duration, so it follows later setInPoint and setOutPoint calls.
            return super.getOutPoint() - super.getInPoint();
        }
    }

    @Override
    public String getDisplayName() {
        if (null != mFxClip) {
            return mFxClip.getDisplayName();
        } else {
            return null;
        }
    }

    @Override
    public int getBackGroundColor() {
        // Built effects get their own background color; a missing clip uses the plain effect
        // color.
        if (mFxClip != null && mFxClip.isBuildFx()) {
            return R.color.track_background_color_fx_build;
        } else {
            return R.color.track_background_color_fx;
        }
    }

    @Override
    public KeyFrameProcessor keyFrameProcessor() {
        if (mFxClip != null) {
            return mFxClip.keyFrameProcessor();
        }
        return super.keyFrameProcessor();
    }

    @Override
    public boolean canDrag() {
        return true;
    }

    @Override
    public boolean canExceedLength() {
        return true;
    }

    @Override
    public int getSubType() {
        return -1;
    }
}
