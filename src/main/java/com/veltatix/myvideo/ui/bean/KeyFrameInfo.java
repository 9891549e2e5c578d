package com.veltatix.myvideo.ui.bean;

import java.util.Map;
import java.util.TreeMap;

/**
 * The key frames of a clip shown on the track, by time inside the clip, and the selected one
 * (-1 for none).
 */
public class KeyFrameInfo {
    private final Map<Long, Info> keyFrameMap = new TreeMap<>();
    private long selectedPoint = -1;

    public Map<Long, Info> getKeyFrameMap() {
        return keyFrameMap;
    }

    public boolean hasKeyFrame(long atTime) {
        return keyFrameMap.containsKey(atTime);
    }

    public void addKeyFrame(long atTime) {
        keyFrameMap.put(atTime, new Info(atTime));
    }

    public void deleteKeyFrame(long atTime) {
        keyFrameMap.remove(atTime);
    }

    public long getSelectedPoint() {
        return selectedPoint;
    }

    public void setSelectedPoint(long selectedPoint) {
        this.selectedPoint = selectedPoint;
    }

    /** One key frame: its time inside the clip. */
    public static class Info {
        private final long atTime;

        public Info(long atTime) {
            this.atTime = atTime;
        }

        public long getAtTime() {
            return atTime;
        }

        public boolean isValid() {
            return atTime >= 0;
        }
    }
}
