package com.veltatix.engine.local;

/**
 * Saved form of a video or picture clip.
 */
public class LMeicamVideoClip extends LClipInfo {
    private String filePath;
    private String videoType;
    private long trimIn;
    private long trimOut;
    private long orgDuration;
    private double speed = 1;
    private float volume = 1;
    private int originalWidth;
    private int originalHeight;
    private java.util.Map<String, Object> attachment;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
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

    public long getOrgDuration() {
        return orgDuration;
    }

    public void setOrgDuration(long orgDuration) {
        this.orgDuration = orgDuration;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public java.util.Map<String, Object> getAttachment() {
        return attachment;
    }

    public void setAttachment(java.util.Map<String, Object> attachment) {
        this.attachment = attachment;
    }
}
