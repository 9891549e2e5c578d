/*
 * Serializable value holder pairing a path string with two long time values, all public and set
 * once by the constructor.
 */
package com.veltatix.myvideo.bean;

import java.io.Serializable;

public class AudioInfo implements Serializable {
    public String path;
    public long inTime;
    public long outTime;

    public AudioInfo(String path, long inTime, long outTime) {
        this.path = path;
        this.inTime = inTime;
        this.outTime = outTime;
    }
}
