package com.veltatix.engine.bean;

/**
 * An animation package on a sticker and how long it runs, in milliseconds.
 */
public class StickerAnimation {
    private final String packageId;
    private final long duration;

    public StickerAnimation(String packageId, long duration) {
        this.packageId = packageId;
        this.duration = duration;
    }

    public String getPackageId() {
        return packageId;
    }

    public long getDuration() {
        return duration;
    }
}
