package com.veltatix.base.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A local album (MediaStore bucket) with the media it holds, newest first.
 */
public class MediaFolder {
    public String name;
    public List<MediaData> medias = new ArrayList<>();

    public MediaFolder(String name) {
        this.name = name;
    }
}
