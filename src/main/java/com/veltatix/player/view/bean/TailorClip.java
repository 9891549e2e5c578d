package com.veltatix.player.view.bean;

/**
 * A clip to cut a piece of fixed length from: its file, the piece's length, where the piece starts
 * and the clip's whole length, all times in microseconds.
 */
public class TailorClip {
    private final String filePath;
    private final long limitLength;
    private final long trimIn;
    private final long duration;

    public TailorClip(String filePath, long limitLength, long trimIn, long duration) {
        this.filePath = filePath;
        this.limitLength = limitLength;
        this.trimIn = trimIn;
        this.duration = duration;
    }

    public long getLimitLength() {
        return limitLength;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getDuration() {
        return duration;
    }
}
