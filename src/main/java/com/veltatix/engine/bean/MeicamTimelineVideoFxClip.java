package com.veltatix.engine.bean;

import com.meicam.sdk.NvsVideoFx;

/**
 * An effect over a span of the whole timeline, on a timeline effect track.
 */
public class MeicamTimelineVideoFxClip extends ClipInfo<NvsVideoFx> {

    public MeicamTimelineVideoFxClip(NvsVideoFx videoFx, long inPoint, long outPoint) {
        super(videoFx, "timelineVideoFx");
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }
}
