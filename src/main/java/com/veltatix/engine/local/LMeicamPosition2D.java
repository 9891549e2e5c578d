package com.veltatix.engine.local;

/**
 * Saved form of a point.
 */
public class LMeicamPosition2D {
    public float x;
    public float y;

    public LMeicamPosition2D(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
