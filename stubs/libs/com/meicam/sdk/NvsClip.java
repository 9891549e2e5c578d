/* Stand-in for the Meicam video SDK (com.meicam.sdk), written from the project's callers: a plain renderer that keeps what is set on it. */
package com.meicam.sdk;

public class NvsClip extends NvsObject {
    String filePath;
    long trimIn;
    long trimOut;
    long inPoint;
    double speed = 1;
    float volume = 1;
    NvsTrack<?> track;

    NvsClip(String filePath, long inPoint, long trimIn, long trimOut) {
        this.filePath = filePath;
        this.inPoint = inPoint;
        this.trimIn = trimIn;
        this.trimOut = trimOut;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return inPoint + (long) ((trimOut - trimIn) / speed);
    }

    public long changeTrimInPoint(long newTrimIn, boolean affectSibling) {
        trimIn = Math.max(0, Math.min(newTrimIn, trimOut - 1));
        relayout();
        return trimIn;
    }

    public long changeTrimOutPoint(long newTrimOut, boolean affectSibling) {
        trimOut = Math.max(newTrimOut, trimIn + 1);
        relayout();
        return trimOut;
    }

    public long changeInPoint(long newInPoint) {
        inPoint = Math.max(0, newInPoint);
        relayout();
        return inPoint;
    }

    private void relayout() {
        if (track != null) {
            track.relayout();
        }
    }

    public double getSpeed() {
        return speed;
    }

    public void changeSpeed(double speed) {
        this.speed = speed;
        relayout();
    }

    /**
     * Only the left gain is kept and the right one is dropped, whereas the SDK keeps separate
     * gains for the two channels.
     */
    public void setVolumeGain(float left, float right) {
        volume = left;
    }

    public float getVolume() {
        return volume;
    }
}
