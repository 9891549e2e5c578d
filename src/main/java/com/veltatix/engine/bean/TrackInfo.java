/*
 * Holds the state every kind of track shares around the wrapped engine object: a type, a position
 * among tracks of that kind, visibility, volume and a z value. Subclasses supply the clip count
 * and call setCommondData when they build their local form, so these five values travel with each
 * track.
 */
package com.veltatix.engine.bean;

import com.veltatix.engine.local.LTrackInfo;

/**
 * Base of the tracks: type, index in its kind, shown or not, volume and z value.
 */
public abstract class TrackInfo<T> extends NvsObject<T> {
    private String type;
    private int index;
    private boolean show = true;
    private float volume = 1;
    private float zValue;

    public TrackInfo(T object, String type, int index) {
        super(object);
        this.type = type;
        this.index = index;
        // The z value starts equal to the index, so track 2 draws at z 2 until set otherwise;
        // later setIndex calls leave it as it is.
        this.zValue = index;
    }

    public String getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Package-private, so only code in this package can renumber a track.
     */
    void setIndex(int index) {
        this.index = index;
    }

    public float getzValue() {
        return zValue;
    }

    public void setzValue(float zValue) {
        this.zValue = zValue;
    }

    /**
     * Reads and writes the same field as getzValue and setzValue; the two spellings share one
     * value.
     */
    public float getZValue() {
        return zValue;
    }

    public void setZValue(float zValue) {
        this.zValue = zValue;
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

    public abstract int getClipCount();

    /**
     * Copies the data every track keeps into its local form.
     */
    protected void setCommondData(LTrackInfo localTrack) {
        // Copies only these five fields; clips are not copied here.
        localTrack.setType(type);
        localTrack.setIndex(index);
        localTrack.setShow(show);
        localTrack.setVolume(volume);
        localTrack.setzValue(zValue);
    }
}
