package com.veltatix.myvideo.ui.bean;

/**
 * A clip's animations as the track shows them: the in (or group) animation's span and the out
 * animation's span, inside the clip.
 */
public class AnimationInfo {
    private long inPoint;
    private long outPoint;
    private long inPoint2;
    private long outPoint2;
    private boolean groupOrIn;
    private boolean out;

    public AnimationInfo(long inPoint, long outPoint, boolean groupOrIn, long inPoint2, long outPoint2, boolean out) {
        this.inPoint = inPoint;
        this.outPoint = outPoint;
        this.groupOrIn = groupOrIn;
        this.inPoint2 = inPoint2;
        this.outPoint2 = outPoint2;
        this.out = out;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public long getInPoint2() {
        return inPoint2;
    }

    public long getOutPoint2() {
        return outPoint2;
    }

    public boolean hasGroupOrInAnimation() {
        return groupOrIn;
    }

    public boolean hasOutAnimation() {
        return out;
    }

    /** True when the clip has neither animation. */
    public boolean isEmpty() {
        return !groupOrIn && !out;
    }
}
