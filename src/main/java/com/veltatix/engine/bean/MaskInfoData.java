package com.veltatix.engine.bean;

/**
 * An entry of the mask menu: its name, cover and the mask type it applies.
 */
public class MaskInfoData extends BaseInfo {
    private int maskType;

    public int getMaskType() {
        return maskType;
    }

    public void setMaskType(int maskType) {
        this.maskType = maskType;
    }
}
