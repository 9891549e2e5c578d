package com.veltatix.myvideo.edit;

/**
 * One step of the edit history: the id of the timeline snapshot it stored.
 */
public class OperateData {
    private String id;

    public String getId() {
        return id;
    }

    public OperateData setId(String id) {
        this.id = id;
        return this;
    }
}
