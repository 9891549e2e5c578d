package com.veltatix.engine.bean;

import com.meicam.sdk.NvsVideoFx;

/**
 * An effect over a span of the whole timeline, on a timeline effect track: desc names it (a
 * builtin effect's name when buildFx, else its package id); intensity 1 shows it fully; its
 * named parameter values.
 */
public class MeicamTimelineVideoFxClip extends ClipInfo<NvsVideoFx> {
    String desc;
    boolean buildFx;
    float intensity = 1;
    private final java.util.Map<String, Float> floatValues = new java.util.HashMap<>();
    private final KeyFrameProcessor keyFrameProcessor = new KeyFrameProcessor();

    public MeicamTimelineVideoFxClip(NvsVideoFx videoFx, long inPoint, long outPoint) {
        super(videoFx, "timelineVideoFx");
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }

    public String getDesc() {
        return desc;
    }

    /** The name the track shows: its desc. */
    public String getDisplayName() {
        return desc;
    }

    /** The effect's key frames. */
    public KeyFrameProcessor keyFrameProcessor() {
        return keyFrameProcessor;
    }

    public boolean isBuildFx() {
        return buildFx;
    }

    public float getIntensity() {
        return intensity;
    }

    /** "builtin" for a builtin effect, else "package". */
    public String getClipType() {
        return buildFx ? "builtin" : "package";
    }

    /** The value of the key, or defaultValue when it has none. */
    public float getFloatVal(String key, float defaultValue) {
        Float value = floatValues.get(key);
        return value == null ? defaultValue : value;
    }
}
