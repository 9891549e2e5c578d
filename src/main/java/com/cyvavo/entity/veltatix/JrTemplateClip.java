/*
 * Holds the data for one clip of a template: a footage id, a file path, type and media type codes,
 * a free-form tag, and trim start and length. The group flag is stored as an int and read and
 * written through boolean accessors. setHasGroup returns the object so calls can be chained, while
 * the other setters return nothing.
 */
package com.cyvavo.entity.veltatix;

public class JrTemplateClip {

    /**
     * 有这个说明是视频组
     */
    private int isHasGroup;

    private String footageId;
    private String filePath;
    private int type;
    private Object tag;
    private int mediaType;
    private long trimDuration;
    private long trimIn;

    /**
     * Returns true only when the stored int is exactly 1, so any other value that reaches the
     * field reads as false.
     */
    public boolean isHasGroup() {
        return isHasGroup == 1;
    }

    /**
     * Stores 1 for true and 0 for false, which keeps the flag in the form isHasGroup() tests for.
     */
    public JrTemplateClip setHasGroup(boolean hasGroup) {
        isHasGroup = hasGroup ? 1 : 0;
        return this;
    }

    public String getFootageId() {
        return footageId;
    }

    public void setFootageId(String mFootageId) {
        footageId = mFootageId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public long getTrimDuration() {
        return trimDuration;
    }

    public void setTrimDuration(long trimDuration) {
        this.trimDuration = trimDuration;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public void setTrimIn(long trimIn) {
        this.trimIn = trimIn;
    }
}
