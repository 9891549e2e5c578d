package com.veltatix.myvideo.bean;

/**
 * A piece of music for the timeline: its file, length and the trimmed part, times in microseconds,
 * with its title and artist.
 */
public class MusicInfo extends com.jr.libbase.entity.MusicInfo {
    private String title;
    private String artist;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }
}
