package com.veltatix.base.bean;

/**
 * An entry of a sectioned media list: a header (a date title) or one media item, with its index
 * in another list and its download state (0 not started, 1 loading, 2 done).
 */
public class MediaSection {
    public boolean isHeader;
    public String header;
    public MediaData t;
    private int id;
    private int otherIndex = -1;
    private int downState;

    public MediaSection(MediaData t) {
        this.t = t;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOtherIndex() {
        return otherIndex;
    }

    public void setOtherIndex(int otherIndex) {
        this.otherIndex = otherIndex;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }
}
