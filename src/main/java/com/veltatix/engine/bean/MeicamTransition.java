package com.veltatix.engine.bean;

/**
 * The transition after clip index of a video track: its type ("builtin" or "package"), its name
 * or package id, and its length.
 */
public class MeicamTransition {
    public static final long DEFAULT_DURATION = 1000000;
    private final int index;
    private final String type;
    private final String desc;
    private long duration = DEFAULT_DURATION;

    public MeicamTransition(int index, String type, String desc) {
        this.index = index;
        this.type = type;
        this.desc = desc;
    }

    public int getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
