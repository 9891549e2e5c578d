package com.veltatix.speaker.bean;

/** One piece of media to dictate: its file and its out points (microseconds). */
public class VoiceParam {
    private String path;
    private long outP;
    private long trOutP;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getOutP() {
        return outP;
    }

    public void setOutP(long outP) {
        this.outP = outP;
    }

    public long getTrOutP() {
        return trOutP;
    }

    public void setTrOutP(long trOutP) {
        this.trOutP = trOutP;
    }
}
