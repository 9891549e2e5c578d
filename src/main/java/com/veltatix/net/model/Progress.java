package com.veltatix.net.model;

/**
 * The state of a download: its tag, bytes done of the total and the fraction done (0 to 1).
 */
public class Progress {
    public Object tag;
    public long currentSize;
    public long totalSize;
    public float fraction;

    public Progress(Object tag) {
        this.tag = tag;
    }
}
