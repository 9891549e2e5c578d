/*
 * Holds keyframe control-point data: two integer ids, one forward and one backward PointF, and two
 * transient string-keyed maps of forward and backward points. parseToLocalData and
 * recoverFromLocalData move only the three ids and the two single PointF values to and from
 * LMeicamKeyframeControlPoints, so the maps take no part in that conversion. Because the maps are
 * transient, Java serialization skips them and leaves them null after deserialization. Every map
 * accessor therefore recreates a missing map before using it, and isInvalid treats a null map the
 * same as an empty one.
 */
package com.veltatix.engine.bean;

import android.graphics.PointF;

import com.meicam.sdk.NvsObject;
import com.veltatix.engine.adapter.TimelineDataParserAdapter;
import com.veltatix.engine.local.LMeicamKeyframeControlPoints;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MeicamKeyframeControlPoints implements TimelineDataParserAdapter<LMeicamKeyframeControlPoints>, Serializable {
    private int id;
    private int fontPointId;
    private int backPointId;
    private PointF forwardControlPoint;
    private PointF backwardControlPoint;
    /**
     * Not written by Java serialization, so on a deserialized instance this map and the one below
     * start out null.
     */
    private transient Map<String, PointF> backwardControlPointMap;
    private transient Map<String, PointF> forwardControlPointMap;

    {
        // Only new instances get maps here; deserialization does not run instance initializers for
        // this class, which is why each accessor below repeats the null check.
        backwardControlPointMap = new HashMap<>();
        forwardControlPointMap = new HashMap<>();
    }

    /**
     * HashMap.put replaces any point already stored under the same key; the forward variant below
     * behaves the same way.
     */
    public void addBackwardControlPoint(String key, PointF point) {
        if (null == backwardControlPointMap) {
            backwardControlPointMap = new HashMap<>();
        }
        backwardControlPointMap.put(key, point);
    }

    public void addForwardControlPoint(String key, PointF point) {
        if (null == forwardControlPointMap) {
            forwardControlPointMap = new HashMap<>();
        }
        forwardControlPointMap.put(key, point);
    }

    /**
     * Returns the live map, not a copy, so callers that add or remove entries change this object's
     * state.
     */
    public Map<String, PointF> getForwardControlPointMap() {
        if (null == forwardControlPointMap) {
            forwardControlPointMap = new HashMap<>();
        }
        return forwardControlPointMap;
    }

    public Map<String, PointF> getBackwardControlPointMap() {
        if (null == backwardControlPointMap) {
            backwardControlPointMap = new HashMap<>();
        }
        return backwardControlPointMap;
    }


    public MeicamKeyframeControlPoints() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFontPointId() {
        return fontPointId;
    }

    public void setFontPointId(int fontPointId) {
        this.fontPointId = fontPointId;
    }

    public int getBackPointId() {
        return backPointId;
    }

    public void setBackPointId(int backPointId) {
        this.backPointId = backPointId;
    }

    public PointF getForwardControlPoint() {
        return forwardControlPoint;
    }

    public void setForwardControlPoint(PointF forwardControlPoint) {
        this.forwardControlPoint = forwardControlPoint;
    }

    public PointF getBackwardControlPoint() {
        return backwardControlPoint;
    }

    public void setBackwardControlPoint(PointF backwardControlPoint) {
        this.backwardControlPoint = backwardControlPoint;
    }

    /**
     * True only when neither map holds an entry, e.g. one backward entry and no forward ones gives
     * false; the single forward and backward PointF fields are not considered.
     */
    public boolean isInvalid() {
        return (backwardControlPointMap == null || backwardControlPointMap.isEmpty()) && (forwardControlPointMap == null || forwardControlPointMap.isEmpty());
    }

    @Override
    public LMeicamKeyframeControlPoints parseToLocalData() {
        LMeicamKeyframeControlPoints controlPoints = new LMeicamKeyframeControlPoints();
        controlPoints.setBackwardControlPoint(getBackwardControlPoint());
        controlPoints.setForwardControlPoint(getForwardControlPoint());
        controlPoints.setId(getId());
        controlPoints.setFontPointId(getFontPointId());
        controlPoints.setBackPointId(getBackPointId());
        return controlPoints;
    }

    @Override
    public void recoverFromTimelineData(NvsObject nvsObject) {

    }

    @Override
    public void recoverFromLocalData(LMeicamKeyframeControlPoints controlPoints) {
        // A null source leaves every field, including both maps, unchanged.
        if (controlPoints == null) {
            return;
        }
        setId(controlPoints.getId());
        setFontPointId(controlPoints.getFontPointId());
        setBackPointId(controlPoints.getBackPointId());
        setBackwardControlPoint(controlPoints.getBackwardControlPoint());
        setForwardControlPoint(controlPoints.getForwardControlPoint());
    }
}
