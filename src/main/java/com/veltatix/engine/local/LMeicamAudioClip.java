/*
 * Holds the file and trim range of an audio clip next to the common clip fields, for saving in the
 * draft JSON.
 */
package com.veltatix.engine.local;

/**
 * Saved form of an audio clip.
 */
public class LMeicamAudioClip extends LClipInfo {
    private String filePath;
    private long trimIn;
    private long trimOut;
    private long originalDuration;
    /**
     * Starts at 1; Gson builds this class through its no-arg constructor, so a saved clip without
     * a volume key reads back with 1 rather than 0.
     */
    private float volume = 1;
    private String drawText;
    /**
     * Gson reads the values of this map back by their JSON kind, so a number put in as 3 comes
     * back as the Double 3.0.
     */
    private java.util.Map<String, Object> attachment;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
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

    public long getOriginalDuration() {
        return originalDuration;
    }

    public void setOriginalDuration(long originalDuration) {
        this.originalDuration = originalDuration;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public String getDrawText() {
        return drawText;
    }

    public void setDrawText(String drawText) {
        this.drawText = drawText;
    }

    public java.util.Map<String, Object> getAttachment() {
        return attachment;
    }

    public void setAttachment(java.util.Map<String, Object> attachment) {
        this.attachment = attachment;
    }
}
