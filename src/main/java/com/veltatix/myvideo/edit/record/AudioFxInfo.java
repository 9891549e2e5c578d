package com.veltatix.myvideo.edit.record;

/**
 * A voice change of the record menu, read from record/record.json: its shown name and the
 * effect it applies (desc).
 */
public class AudioFxInfo {
    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
