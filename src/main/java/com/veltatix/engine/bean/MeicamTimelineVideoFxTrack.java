package com.veltatix.engine.bean;

import com.meicam.sdk.NvsTimeline;

import java.util.ArrayList;
import java.util.List;

/**
 * A track of effects, filters and adjustments over spans of the whole timeline.
 */
public class MeicamTimelineVideoFxTrack extends TrackInfo<NvsTimeline> {
    private final List<ClipInfo<?>> clipList = new ArrayList<>();

    public MeicamTimelineVideoFxTrack(NvsTimeline timeline, int index) {
        super(timeline, "timelineVideoFxTrack", index);
    }

    public List<ClipInfo<?>> getClipList() {
        return clipList;
    }

    /** The effect clip at the index; null when there is none or it is a filter or an adjustment. */
    public MeicamTimelineVideoFxClip getClip(int index) {
        ClipInfo<?> clip = index >= 0 && index < clipList.size() ? clipList.get(index) : null;
        return clip instanceof MeicamTimelineVideoFxClip ? (MeicamTimelineVideoFxClip) clip : null;
    }

    @Override
    public int getClipCount() {
        return clipList.size();
    }
}
