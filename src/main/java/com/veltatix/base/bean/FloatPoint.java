/*
 * A mutable pair of float coordinates, built empty, from values, or by copying x and y from
 * another FloatPoint or a PointF.
 */
package com.veltatix.base.bean;

import android.graphics.PointF;

/**
 * A point with float coordinates.
 */
public class FloatPoint {
    public float x;
    public float y;

    public FloatPoint() {
    }

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public FloatPoint(FloatPoint point) {
        this(point.x, point.y);
    }

    public FloatPoint(PointF point) {
        this(point.x, point.y);
    }
}
