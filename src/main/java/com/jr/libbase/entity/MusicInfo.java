/*
 * A plain holder for a piece of music's file, its lengths and its trim points. It is Serializable,
 * and Cloneable so that a working copy can be edited apart from the original.
 */
package com.jr.libbase.entity;

import java.io.Serializable;

/**
 * The music of a cut-same piece: its file, the whole length, the part used (times in microseconds).
 */
public class MusicInfo implements Serializable, Cloneable {
    private String filePath;
    private long duration;
    private long totalDuration;
    private long trimIn;
    private long trimOut;
    private boolean isHttpMusic;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public void setTrimIn(long trimIn) {
        this.trimIn = trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public void setTrimOut(long trimOut) {
        this.trimOut = trimOut;
    }

    public boolean isHttpMusic() {
        return isHttpMusic;
    }

    public void setIsHttpMusic(boolean isHttpMusic) {
        this.isHttpMusic = isHttpMusic;
    }

    @Override
    public MusicInfo clone() {
        try {
            return (MusicInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable. Wrapping it in AssertionError
            // keeps clone free of a checked exception.
            throw new AssertionError(e);
        }
    }
}
