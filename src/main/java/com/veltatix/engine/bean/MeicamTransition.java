package com.veltatix.engine.bean;

/**
 * A transition between two clips of a video track: its length in microseconds.
 */
public class MeicamTransition {
    private long duration;

    public long getDuration() {
        return duration;
    }
}
