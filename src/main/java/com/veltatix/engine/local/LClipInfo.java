/*
 * Plain fields with getters and setters that LTimelineData turns to and from JSON through Gson,
 * which reads and writes them by field name, so renaming a field changes its JSON key and drafts
 * saved before lose that value.
 */
package com.veltatix.engine.local;

/**
 * Saved form of a clip: what every clip keeps. type tells the saved subclass apart when read back
 * (see LTimelineData).
 */
public class LClipInfo {
    /**
     * Read back by LTimelineData: "caption", "sticker" and "compound_caption" pick the matching
     * subclass; any other value, or none, gives a plain LClipInfo without subclass fields.
     */
    protected String type;
    protected int index;
    protected int trackIndex;
    protected long inPoint;
    protected long outPoint;
    protected float zValue;
    protected String createTag;

    public String getType() {
        return type;
    }

    public void setType(String type) {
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

    public float getzValue() {
        return zValue;
    }

    public void setzValue(float zValue) {
        this.zValue = zValue;
    }

    public String getCreateTag() {
        return createTag;
    }

    public void setCreateTag(String createTag) {
        this.createTag = createTag;
    }
}
