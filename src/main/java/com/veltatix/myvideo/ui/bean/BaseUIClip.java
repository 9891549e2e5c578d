package com.veltatix.myvideo.ui.bean;

import com.veltatix.engine.bean.KeyFrameProcessor;
import com.veltatix.engine.interf.IClip;

/**
 * The base of the track views' clip proxies: the clip's kind and track, its span on the timeline,
 * the trimmed part of its file, speed, duration and name as last set here. A proxy reads and
 * writes its engine clip where it has one and keeps this copy in step.
 */
public abstract class BaseUIClip implements ITrackClip {
    private final String type;
    private int trackIndex;
    private long inPoint;
    private long outPoint;
    private long trimIn;
    private long trimOut;
    private double speed = 1;
    private long duration;
    private long originalDuration;
    private String displayName;
    private final KeyFrameProcessor keyFrameProcessor = new KeyFrameProcessor();

    public BaseUIClip(String type, int trackIndex) {
        this.type = type;
        this.trackIndex = trackIndex;
    }

    public abstract int getClipIndexInTrack();

    public abstract int getSubType();

    public abstract float[] getRecordArray();

    public abstract int getBackGroundColor();

    public abstract long getFadeIn();

    public abstract long getFadeOut();

    public abstract boolean canDrag();

    public abstract boolean canExceedLength();

    @Override
    public String getType() {
        return type;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    @Override
    public int getIndexInTrack() {
        return getClipIndexInTrack();
    }

    @Override
    public long getInPoint() {
        return inPoint;
    }

    public void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    @Override
    public long getOutPoint() {
        return outPoint;
    }

    public void setOutPoint(long outPoint) {
        this.outPoint = outPoint;
    }

    @Override
    public long getTrimIn() {
        return trimIn;
    }

    public void setTrimIn(long trimIn) {
        this.trimIn = trimIn;
    }

    @Override
    public long getTrimOut() {
        return trimOut;
    }

    public void setTrimOut(long trimOut) {
        this.trimOut = trimOut;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    /** The speed and, for a curve speed, its name. */
    @Override
    public SpeedInfo getSpeedInfo() {
        SpeedInfo speedInfo = new SpeedInfo();
        speedInfo.setSpeed(getSpeed());
        speedInfo.setSpeedName(getCurveSpeedName());
        return speedInfo;
    }

    public String getCurveSpeedName() {
        return null;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public long getOriginalDuration() {
        return originalDuration;
    }

    public void setOriginalDuration(long originalDuration) {
        this.originalDuration = originalDuration;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** No file, icon, sound channel, prop, animation or thumbnails without an engine clip; full volume. */
    public String getFilePath() {
        return "";
    }

    public String getIconFilePath() {
        return "";
    }

    public String getLeftChannelDataPath() {
        return null;
    }

    public boolean isHasProp() {
        return false;
    }

    @Override
    public boolean hasProp() {
        return isHasProp();
    }

    @Override
    public float getVolume() {
        return 1;
    }

    public long getAnimationTrimIn() {
        return 0;
    }

    public long getAnimationTrimOut() {
        return 0;
    }

    public long getAnimationTrimIn2() {
        return 0;
    }

    public long getAnimationTrimOut2() {
        return 0;
    }

    public IClip.ThumbNailInfo getThumbNailInfo() {
        return null;
    }

    /** Only an audio clip keeps a recording's wave; the others have none to keep. */
    public void setRecordArray(float[] array) {
    }

    public KeyFrameProcessor keyFrameProcessor() {
        return keyFrameProcessor;
    }
}
