package com.veltatix.engine.asset.bean;

/**
 * Where an asset list sits in the material service: its type, category and kind.
 */
public class RequestParam {
    public int type;
    public int categoryId;
    public int kind;
}
