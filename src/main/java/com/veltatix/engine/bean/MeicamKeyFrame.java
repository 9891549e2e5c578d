package com.veltatix.engine.bean;

/**
 * A key frame of a clip: its time inside the clip and the curve control points that shape the
 * change towards the next one.
 */
public class MeicamKeyFrame {
    private long atTime;
    private MeicamKeyframeControlPoints controlPoints;

    public long getAtTime() {
        return atTime;
    }

    public void setAtTime(long atTime) {
        this.atTime = atTime;
    }

    public MeicamKeyframeControlPoints getControlPoints() {
        return controlPoints;
    }

    public void setControlPoints(MeicamKeyframeControlPoints controlPoints) {
        this.controlPoints = controlPoints;
    }
}
