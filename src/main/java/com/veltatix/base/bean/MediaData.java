package com.veltatix.base.bean;

import java.io.Serializable;

/**
 * A picked media file: type 1 is a video, 2 a picture; duration in milliseconds; state tells
 * whether it is selected; tag holds what the picker attached (a MediaTag or an array of them).
 */
public class MediaData implements Serializable {
    private int id;
    private int type;
    private String path;
    private String thumbPath;
    private String displayName;
    private long duration;
    private int position;
    private boolean state;
    private Object tag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public MediaData copy() {
        MediaData data = new MediaData();
        data.id = id;
        data.type = type;
        data.path = path;
        data.thumbPath = thumbPath;
        data.displayName = displayName;
        data.duration = duration;
        data.position = position;
        data.state = state;
        data.tag = tag;
        return data;
    }
}
