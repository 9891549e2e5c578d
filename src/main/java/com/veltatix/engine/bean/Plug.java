package com.veltatix.engine.bean;

/**
 * An atomic effect (plug): its name (the effect id), the folder that describes it, and where it is applied: the
 * effect track and clip index on the timeline, or the effect index on a video clip. A plug not
 * displayed is kept but hidden.
 */
public class Plug {
    public String plugName;
    public String effectPath;
    private int trackIndex;
    private int clipIndex;
    private boolean display = true;

    public int getTrackIndex() {
        return trackIndex;
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    public int getClipIndex() {
        return clipIndex;
    }

    public void setClipIndex(int clipIndex) {
        this.clipIndex = clipIndex;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }
}
