package com.veltatix.engine.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * An effect on a video clip: its type ("rawBuiltin", "clipFilter", ...), sub type, description
 * (the builtin name or package id), index among the clip's effects, intensity and the named
 * parameter values the renderer reads.
 */
public class MeicamVideoFx {
    public static final String SUB_TYPE_PROPERTY = "property";
    private final String type;
    private final String subType;
    private final String desc;
    private int index;
    private float intensity = 1;
    private final Map<String, Object> values = new HashMap<>();

    public MeicamVideoFx(int index, String type, String subType, String desc) {
        this.index = index;
        this.type = type;
        this.subType = subType;
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public String getDesc() {
        return desc;
    }

    public int getIndex() {
        return index;
    }

    void setIndex(int index) {
        this.index = index;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setFloatVal(String key, float value) {
        values.put(key, value);
    }

    public float getFloatVal(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).floatValue() : 0;
    }

    public void setBooleanVal(String key, boolean value) {
        values.put(key, value);
    }

    public boolean getBooleanVal(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public void setStringVal(String key, String value) {
        values.put(key, value);
    }

    public String getStringVal(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }
}
