/*
 * Holds a video or picture clip's file, kind, trim range, speed, volume, source size, attachment,
 * animation data and its effects, for the draft JSON. Gson builds it through the implicit no-arg
 * constructor, so the initial values of speed, volume and the effect list survive when their keys
 * are missing.
 */
package com.veltatix.engine.local;

import com.veltatix.engine.bean.AnimationData;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved form of a video or picture clip, with its animations and effects.
 */
public class LMeicamVideoClip extends LClipInfo {
    private String filePath;
    private String videoType;
    private long trimIn;
    private long trimOut;
    private long orgDuration;
    /**
     * speed and volume start at 1 rather than 0, so a clip built or read without them gets 1.
     */
    private double speed = 1;
    private float volume = 1;
    private int originalWidth;
    private int originalHeight;
    /**
     * Numbers in this map come back from JSON as Double, so an int 2 put in reads back as 2.0.
     */
    private java.util.Map<String, Object> attachment;
    private AnimationData animationData;
    /**
     * Stored apart from videoFxList and not derived from it, so it can differ from that list's
     * size.
     */
    private int rawFxCount;
    /**
     * Starts empty; effects are added through the list the getter returns and kept in that order.
     */
    private List<LMeicamVideoFx> videoFxList = new ArrayList<>();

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

    public AnimationData getAnimationData() {
        return animationData;
    }

    public void setAnimationData(AnimationData animationData) {
        this.animationData = animationData;
    }

    public int getRawFxCount() {
        return rawFxCount;
    }

    public void setRawFxCount(int rawFxCount) {
        this.rawFxCount = rawFxCount;
    }

    public List<LMeicamVideoFx> getVideoFxList() {
        return videoFxList;
    }
}
