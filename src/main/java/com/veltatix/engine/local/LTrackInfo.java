/*
 * Holds the saved settings of one track: a type string, an index, visibility (shown by default), a
 * volume that starts at 1 and a z value that starts at 0. Each field is protected and is read or
 * replaced through its getter and setter, which do not check the values.
 */
package com.veltatix.engine.local;

/**
 * Saved form of a track: what every track keeps.
 */
public class LTrackInfo {
    protected String type;
    protected int index;
    protected boolean show = true;
    protected float volume = 1;
    protected float zValue;

    public LTrackInfo(String type, int index) {
        this.type = type;
        this.index = index;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getzValue() {
        return zValue;
    }

    public void setzValue(float zValue) {
        this.zValue = zValue;
    }
}
