package com.veltatix.engine.bean;

import com.meicam.sdk.NvsVideoFx;

/**
 * A filter ("timelineFilter") or an adjustment ("timelineAdjust") over a span of the whole
 * timeline, on a timeline effect track.
 */
public class MeicamTimelineVideoFilterAndAdjustClip extends ClipInfo<NvsVideoFx> {

    public MeicamTimelineVideoFilterAndAdjustClip(NvsVideoFx videoFx, String type, long inPoint, long outPoint) {
        super(videoFx, type);
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }
}
