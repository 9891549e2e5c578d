/*
 * Plain holder of ids and two points with getters and setters, read and written by field name.
 */
package com.veltatix.engine.local;

import android.graphics.PointF;

/**
 * Saved form of the control points of a key frame curve.
 */
public class LMeicamKeyframeControlPoints {
    /**
     * The three ids are plain ints starting at 0, so an id never set reads as 0 and cannot be told
     * from a real id of 0.
     */
    private int id;
    private int fontPointId;
    private int backPointId;
    /**
     * Both points are null until set, and the getters return the stored PointF, so changing its x
     * or y changes this object.
     */
    private PointF forwardControlPoint;
    private PointF backwardControlPoint;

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
}
