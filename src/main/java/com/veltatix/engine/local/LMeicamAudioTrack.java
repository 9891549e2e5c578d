/*
 * An audio track's saved clips, kept in list order, plus an attachment map.
 */
package com.veltatix.engine.local;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved form of an audio track.
 */
public class LMeicamAudioTrack extends LTrackInfo {
    /**
     * Returned as is by the getter, so clips are added to the track by adding to that list.
     */
    private List<LMeicamAudioClip> clipInfoList = new ArrayList<>();
    private java.util.Map<String, Object> attachment;

    public LMeicamAudioTrack(int index) {
        // Passes the fixed tag "audioTrack" and the given index to LTrackInfo.
        super("audioTrack", index);
    }

    public List<LMeicamAudioClip> getClipInfoList() {
        return clipInfoList;
    }

    public java.util.Map<String, Object> getAttachment() {
        return attachment;
    }

    public void setAttachment(java.util.Map<String, Object> attachment) {
        this.attachment = attachment;
    }
}
