package com.veltatix.engine.bean;

import com.veltatix.engine.interf.IKeyFrameProcessor;
import com.veltatix.engine.local.LMeicamVideoFx;

import java.util.HashMap;
import java.util.Map;

/**
 * An effect on a video clip: its type ("rawBuiltin", "clipFilter", ...), sub type, description
 * (the builtin name or package id), index among the clip's effects, intensity, the named
 * parameter values the renderer reads and their key frames.
 */
public class MeicamVideoFx implements IKeyFrameProcessor {
    public static final String SUB_TYPE_PROPERTY = "property";
    private final String type;
    private final String subType;
    private final String desc;
    private int index;
    private float intensity = 1;
    private final Map<String, Object> values = new HashMap<>();
    private final KeyFrameProcessor keyFrameProcessor = new KeyFrameProcessor();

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

    /** The value of the key, or defaultValue when it has none. */
    public float getFloatVal(String key, float defaultValue) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).floatValue() : defaultValue;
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

    /** A menu parameter's value: the SDK keeps it as a string. */
    public String getMenuVal(String key) {
        return getStringVal(key);
    }

    public void setObjectVal(String key, Object value) {
        values.put(key, value);
    }

    public Object getObjectVal(String key) {
        return values.get(key);
    }

    @Override
    public KeyFrameProcessor keyFrameProcessor() {
        return keyFrameProcessor;
    }

    /** The saved form; of the values only numbers, texts and switches are kept. */
    public LMeicamVideoFx parseToLocalData() {
        LMeicamVideoFx local = new LMeicamVideoFx();
        local.setType(type);
        local.setSubType(subType);
        local.setDesc(desc);
        local.setIntensity(intensity);
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Number || value instanceof String || value instanceof Boolean) {
                local.getValues().put(entry.getKey(), value);
            }
        }
        return local;
    }

    public void recoverFromLocalData(LMeicamVideoFx local) {
        intensity = local.getIntensity();
        values.putAll(local.getValues());
    }
}
