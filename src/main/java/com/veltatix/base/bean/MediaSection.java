package com.veltatix.base.bean;

/**
 * One cell of a media grid: either a date header (isHeader, header) or a media item (t). Items of
 * a network list carry their material id and a download state; otherIndex points at the same
 * item in the sibling list (all / video / picture).
 */
public class MediaSection {
    public boolean isHeader;
    public String header;
    public MediaData t;
    private int otherIndex = -1;
    private String id = "";
    private int downState;

    public MediaSection(MediaData t) {
        this.t = t;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public MediaData getT() {
        return t;
    }

    public int getOtherIndex() {
        return otherIndex;
    }

    public void setOtherIndex(int otherIndex) {
        this.otherIndex = otherIndex;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }
}
