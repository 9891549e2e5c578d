package com.veltatix.engine.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A key frame of a clip: its time inside the clip and the curve control points that shape the
 * change towards the next one, and the parameter values it holds.
 */
public class MeicamKeyFrame {
    private long atTime;
    private MeicamKeyframeControlPoints controlPoints;
    private List<MeicamFxParam<?>> paramList = new ArrayList<>();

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

    public List<MeicamFxParam<?>> getParamList() {
        return paramList;
    }

    public void setParamList(List<MeicamFxParam<?>> paramList) {
        this.paramList = paramList;
    }
}
