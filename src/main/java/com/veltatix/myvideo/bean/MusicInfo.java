package com.veltatix.myvideo.bean;

import java.io.Serializable;

/**
 * A piece of music for the timeline: its file, length and the trimmed part, times in microseconds.
 */
public class MusicInfo implements Serializable {
    private String filePath;
    private String title;
    private String artist;
    private long duration;
    private long trimIn;
    private long trimOut;
    private boolean isHttpMusic;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public void setTrimIn(long trimIn) {
        this.trimIn = trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public void setTrimOut(long trimOut) {
        this.trimOut = trimOut;
    }

    public boolean isHttpMusic() {
        return isHttpMusic;
    }

    public void setIsHttpMusic(boolean isHttpMusic) {
        this.isHttpMusic = isHttpMusic;
    }
}
