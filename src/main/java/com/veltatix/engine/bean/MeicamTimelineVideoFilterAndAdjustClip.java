package com.veltatix.engine.bean;

import com.meicam.sdk.NvsVideoFx;

/**
 * A filter ("timelineFilter") or an adjustment ("timelineAdjust") over a span of the whole
 * timeline, on a timeline effect track.
 */
public class MeicamTimelineVideoFilterAndAdjustClip extends ClipInfo<NvsVideoFx> {
    /** Its effects by name: the filter ("timelineFilter") or the adjust effects ("Sharpen", "Tint", ...). */
    private final java.util.Map<String, MeicamTimelineVideoFxClip> adjustTimelineFx = new java.util.HashMap<>();

    public MeicamTimelineVideoFilterAndAdjustClip(NvsVideoFx videoFx, String type, long inPoint, long outPoint) {
        super(videoFx, type);
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }

    public MeicamTimelineVideoFxClip getAdjustTimelineFx(String name) {
        return adjustTimelineFx.get(name);
    }
}
