package com.veltatix.engine.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The key frames of one object, per parameter key: at each time (inside the object) the values
 * its parameters take there.
 */
public class KeyFrameProcessor {
    private final Map<String, TreeMap<Long, MeicamKeyFrame>> keyFrames = new HashMap<>();

    /** Sets the key frame of the key at atTime to the given parameters; an existing one is replaced. */
    public MeicamKeyFrame addKeyFrame(String key, long atTime, List<MeicamFxParam<?>> params) {
        MeicamKeyFrame keyFrame = new MeicamKeyFrame();
        keyFrame.setAtTime(atTime);
        keyFrame.setParamList(new ArrayList<>(params));
        keyFrames.computeIfAbsent(key, k -> new TreeMap<>()).put(atTime, keyFrame);
        return keyFrame;
    }

    public MeicamKeyFrame getKeyFrame(String key, long atTime) {
        TreeMap<Long, MeicamKeyFrame> map = keyFrames.get(key);
        return map == null ? null : map.get(atTime);
    }

    public int getKeyFrameCount(String key) {
        TreeMap<Long, MeicamKeyFrame> map = keyFrames.get(key);
        return map == null ? 0 : map.size();
    }

    /** The number of distinct times that hold a key frame of any key. */
    public int getKeyFrameCount() {
        TreeSet<Long> times = new TreeSet<>();
        for (TreeMap<Long, MeicamKeyFrame> map : keyFrames.values()) {
            times.addAll(map.keySet());
        }
        return times.size();
    }
}
