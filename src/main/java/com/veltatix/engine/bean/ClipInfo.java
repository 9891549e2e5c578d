/*
 * Keeps the timeline data common to clips around a wrapped SDK object: type, position in its
 * track, in and out points, z value and a random UUID tag. Clips sort by in point through
 * compareTo, which MeicamAudioTrack relies on to renumber its list. setCommonData writes these
 * values into an LClipInfo, while recoverCommonData reads back only the z value and tag; the
 * points and indexes are set by whoever rebuilds the clip, as
 * MeicamAudioTrack.recoverFromLocalData does.
 */
package com.veltatix.engine.bean;

import com.veltatix.engine.local.LClipInfo;

import java.util.UUID;

/**
 * Base of the clips: type, index in its track, track index, in and out points on the timeline,
 * z value and a tag made at creation that copies share.
 */
public class ClipInfo<T> extends NvsObject<T> implements Comparable<ClipInfo<?>>, Cloneable {
    private String type;
    private int index;
    private int trackIndex;
    protected long inPoint;
    protected long outPoint;
    private float zValue;
    /**
     * Made once per instance from a random UUID; clone keeps it, so a copy and its source match
     * under sameCreateTag unless clone(true) is used.
     */
    private String createTag = UUID.randomUUID().toString();

    public ClipInfo(T object, String type) {
        super(object);
        this.type = type;
    }

    public String getType() {
        return type;
    }

    protected void setType(String type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    public long getInPoint() {
        return inPoint;
    }

    public void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public void setOutPoint(long outPoint) {
        this.outPoint = outPoint;
    }

    public float getZValue() {
        return zValue;
    }

    public void setZValue(float zValue) {
        this.zValue = zValue;
    }

    public String getCreateTag() {
        return createTag;
    }

    /**
     * A null tag never matches.
     */
    public boolean sameCreateTag(String tag) {
        return createTag != null && createTag.equals(tag);
    }

    public LClipInfo parseToLocalData() {
        LClipInfo localClip = new LClipInfo();
        setCommonData(localClip);
        return localClip;
    }

    protected void setCommonData(LClipInfo localClip) {
        localClip.setType(type);
        localClip.setIndex(index);
        localClip.setTrackIndex(trackIndex);
        localClip.setInPoint(inPoint);
        localClip.setOutPoint(outPoint);
        localClip.setzValue(zValue);
        localClip.setCreateTag(createTag);
    }

    protected void recoverCommonData(LClipInfo localClip) {
        zValue = localClip.getzValue();
        if (localClip.getCreateTag() != null) {
            createTag = localClip.getCreateTag();
        }
    }

    @Override
    public int compareTo(ClipInfo<?> other) {
        // Orders by inPoint alone; two clips with the same in point compare as equal, and a stable
        // sort such as Collections.sort then keeps their current order.
        return Long.compare(inPoint, other.inPoint);
    }

    /** A copy of this clip; with changeCreateTag it gets a tag of its own. */
    public ClipInfo<T> clone(boolean changeCreateTag) {
        ClipInfo<T> copy = clone();
        if (changeCreateTag) {
            copy.createTag = UUID.randomUUID().toString();
        }
        return copy;
    }

    @Override
    public ClipInfo<T> clone() {
        try {
            return (ClipInfo<T>) super.clone();
        } catch (CloneNotSupportedException e) {
            // Rethrown unchecked so callers of clone need not handle the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
