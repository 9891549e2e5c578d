/*
 * A mutable x/y pair that converts to and from the saved LMeicamPosition2D form by copying both
 * coordinates.
 */
package com.veltatix.engine.bean;

import com.veltatix.engine.local.LMeicamPosition2D;

import java.io.Serializable;

/**
 * A point of the editor's beans (mask points, anchors, scales, translations).
 */
public class MeicamPosition2D implements Serializable {
    public float x;
    public float y;

    public MeicamPosition2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public LMeicamPosition2D parseToLocalData() {
        return new LMeicamPosition2D(x, y);
    }

    /**
     * Overwrites this point in place instead of making a new one, so everything holding this
     * object sees the restored values.
     */
    public void recoverFromLocalData(LMeicamPosition2D local) {
        x = local.x;
        y = local.y;
    }
}
