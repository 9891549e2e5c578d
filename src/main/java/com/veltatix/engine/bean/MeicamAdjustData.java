/*
 * Holds ten float adjustment values of a clip, exposed only through getters. No setter is declared
 * here, so a new instance reports 0 for each value.
 */
package com.veltatix.engine.bean;

/**
 * The adjustment values of a clip: amount (sharpen), degree (vignette) and black point in 0..1,
 * the others in -1..1.
 */
public class MeicamAdjustData {
    /**
     * The default 0 is the bottom of the 0..1 range for the first three fields and the middle of
     * the -1..1 range for the rest.
     */
    private float amount;
    private float degree;
    private float blackPoint;
    private float brightness;
    private float contrast;
    private float saturation;
    private float highlight;
    private float shadow;
    private float temperature;
    private float tint;

    public float getAmount() {
        return amount;
    }

    public float getDegree() {
        return degree;
    }

    public float getBlackPoint() {
        return blackPoint;
    }

    public float getBrightness() {
        return brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public float getSaturation() {
        return saturation;
    }

    public float getHighlight() {
        return highlight;
    }

    public float getShadow() {
        return shadow;
    }

    public float getTemperature() {
        return temperature;
    }

    public float getTint() {
        return tint;
    }
}
