package com.veltatix.myvideo.ui.bean;

/**
 * A clip as a track view shows it: its kind ("video", "image", ...), place in its track, span on
 * the timeline, trimmed part of its file, file length, speed, volume and whether it carries a prop.
 */
public interface ITrackClip {
    String getType();

    int getIndexInTrack();

    long getInPoint();

    long getOutPoint();

    long getTrimIn();

    long getTrimOut();

    long getOriginalDuration();

    SpeedInfo getSpeedInfo();

    float getVolume();

    boolean hasProp();
}
