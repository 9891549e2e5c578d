package com.veltatix.capturemodule.bean;

import com.veltatix.capturemodule.makeup.Makeup;

/**
 * One item of a beauty panel: its label and icon, the effect parameter it sets and its strength.
 */
public class BeautyShapeDataItem {
    public String name;
    public int resId;
    /** The effect parameter name, or the package id of a filter item. */
    public String beautyShapeId;
    public float strength;
    public float defaultStrength;
    /** 0 skin, 1 shape, 2 makeup, 3 micro shaping, 4 sharpen, 6 lut. */
    public int effectType;
    public String faceMeshId;
    public String faceDegree;
    public String type;
    private Makeup makeup;

    public void setMakeup(Makeup makeup) {
        this.makeup = makeup;
    }
}
