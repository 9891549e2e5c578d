/*
 * Adapts an engine timeline filter-and-adjust clip to the BaseUIClip shape used by the track view,
 * under the fixed type "filter". Reads of index, in point, duration and display text go to the
 * wrapped clip when one exists, and fall back to the values kept in the base class otherwise. The
 * in and out point setters pass the value to the engine through ClipCommand and then mirror it
 * locally, so both copies stay in step. File paths, fades and record data are empty or zero. The
 * clip is draggable and may exceed the track length.
 */
package com.veltatix.myvideo.ui.trackview.bean;

import com.veltatix.engine.bean.MeicamTimelineVideoFilterAndAdjustClip;
import com.veltatix.engine.command.ClipCommand;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.ui.bean.BaseUIClip;

public class TimelineFilterProxy extends BaseUIClip {

    private MeicamTimelineVideoFilterAndAdjustClip mFilterAndAdjustClip;

    public TimelineFilterProxy(MeicamTimelineVideoFilterAndAdjustClip clip, int trackIdx) {
        super("filter", trackIdx);
        // A null clip is allowed: the base then keeps its default in and out points, and the
        // null-checked getters fall back to them.
        if (clip != null) {
            super.setInPoint(clip.getInPoint());
            super.setOutPoint(clip.getOutPoint());
        }
        mFilterAndAdjustClip = clip;
    }

    @Override
    public int getClipIndexInTrack() {
        if (mFilterAndAdjustClip != null) {
            return mFilterAndAdjustClip.getIndex();
        }
        // -1 signals that no engine clip is wrapped, so there is no index in the track.
        return -1;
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
    public long getInPoint() {
        if (mFilterAndAdjustClip != null) {
            return mFilterAndAdjustClip.getInPoint();
        } else {
            return super.getInPoint();
        }
    }

    @Override
    public void setInPoint(long in) {
        if (mFilterAndAdjustClip != null) {
            // The engine clip is updated first and the base copy second, so later reads from
            // either source agree.
            ClipCommand.setInPoint(mFilterAndAdjustClip, in);
        }
        super.setInPoint(in);
    }

    @Override
    public void setOutPoint(long out) {
        if (mFilterAndAdjustClip != null) {
            ClipCommand.setOutPoint(mFilterAndAdjustClip, out);
        }
        super.setOutPoint(out);
    }

    @Override
    public double getSpeed() {
        return super.getSpeed();
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
    }

    @Override
    public long getDuration() {
        if (mFilterAndAdjustClip != null) {
            // Derived from the engine clip's current points rather than a stored duration, so it
            // follows any change made through ClipCommand; in 1000 and out 4000 give 3000.
            return mFilterAndAdjustClip.getOutPoint() - mFilterAndAdjustClip.getInPoint();
        } else {
            return super.getDuration();
        }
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
    public float[] getRecordArray() {
        return new float[0];
    }

    @Override
    public String getDisplayName() {
        if (mFilterAndAdjustClip != null) {
            return mFilterAndAdjustClip.getText();
        }
        return "";
    }

    @Override
    public int getBackGroundColor() {
        return R.color.track_background_color_filter;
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
