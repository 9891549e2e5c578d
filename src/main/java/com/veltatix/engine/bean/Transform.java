package com.veltatix.engine.bean;

/** A 2D transform: scale on each axis, rotation in degrees and translation. */
public class Transform {
    public float scaleX = 1;
    public float scaleY = 1;
    public float rotation;
    public float transformX;
    public float transformY;
}
