package com.veltatix.base.bean;

/**
 * A folder of local media: its name and the media in it.
 */
public class MediaFolder {
    private String name;
    private java.util.List<MediaData> medias = new java.util.ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public java.util.List<MediaData> getMedias() {
        return medias;
    }

    public void setMedias(java.util.List<MediaData> medias) {
        this.medias = medias;
    }
}
