package com.veltatix.engine.bean;

/**
 * The animation packages of a video clip: the first slot holds an in animation or a group
 * (combination) animation, the second an out animation, each with its span inside the clip.
 */
public class AnimationData {
    private String packageID = "";
    private long inPoint;
    private long outPoint;
    private boolean isAnimationIn;
    private String packageID2 = "";
    private long inPoint2;
    private long outPoint2;

    public String getPackageID() {
        return packageID;
    }

    public void setPackageID(String packageID) {
        this.packageID = packageID == null ? "" : packageID;
    }

    public long getInPoint() {
        return inPoint;
    }

    public void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public void setOutPoint(long outPoint) {
        this.outPoint = outPoint;
    }

    public boolean getIsAnimationIn() {
        return isAnimationIn;
    }

    public void setIsAnimationIn(boolean animationIn) {
        isAnimationIn = animationIn;
    }

    public String getPackageID2() {
        return packageID2;
    }

    public void setPackageID2(String packageID2) {
        this.packageID2 = packageID2 == null ? "" : packageID2;
    }

    public long getInPoint2() {
        return inPoint2;
    }

    public void setInPoint2(long inPoint2) {
        this.inPoint2 = inPoint2;
    }

    public long getOutPoint2() {
        return outPoint2;
    }

    public void setOutPoint2(long outPoint2) {
        this.outPoint2 = outPoint2;
    }
}
