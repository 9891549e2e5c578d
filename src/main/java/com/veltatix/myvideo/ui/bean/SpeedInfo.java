package com.veltatix.myvideo.ui.bean;

/**
 * A clip's speed: the rate and, for a curve speed, the curve's name.
 */
public class SpeedInfo {
    private double speed = 1;
    private String speedName;

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public String getSpeedName() {
        return speedName;
    }

    public void setSpeedName(String speedName) {
        this.speedName = speedName;
    }
}
