/*
 * A video track's saved clips and an attachment map.
 */
package com.veltatix.engine.local;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved form of a video track.
 */
public class LMeicamVideoTrack extends LTrackInfo {
    private List<LMeicamVideoClip> clipInfoList = new ArrayList<>();
    /**
     * Numbers put here read back from JSON as Double.
     */
    private java.util.Map<String, Object> attachment;

    public LMeicamVideoTrack(int index) {
        // Passes the fixed tag "videoTrack" and the given index to LTrackInfo.
        super("videoTrack", index);
    }

    public List<LMeicamVideoClip> getClipInfoList() {
        return clipInfoList;
    }

    public java.util.Map<String, Object> getAttachment() {
        return attachment;
    }

    public void setAttachment(java.util.Map<String, Object> attachment) {
        this.attachment = attachment;
    }
}
