package com.veltatix.engine.bean;

/**
 * The mask of a video clip: its shape (maskType, 0 none, as MaskZoomView.MaskType), the shape's
 * transform in timeline pixels, feather width, stretch on each axis, corner rounding, the text of a
 * text mask with its height relative to the view width, whether the region is inverted, and the
 * region the renderer gets.
 */
public class NvMaskModel {
    public int maskType;
    public Transform transform = new Transform();
    public float feather;
    public float horizontalScale = 1;
    public float verticalScale = 1;
    public float cornerRadiusRate;
    public String text;
    public float heightRateOfWidth;
    public boolean inverseRegion;
    public MeicamMaskRegionInfo regionInfo = new MeicamMaskRegionInfo();
}
