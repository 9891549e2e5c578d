package com.veltatix.engine.local;

import java.util.HashMap;
import java.util.Map;

/**
 * Saved form of an effect on a video clip: its type, sub type, description, intensity and the
 * plain values of its parameters.
 */
public class LMeicamVideoFx {
    private String type;
    private String subType;
    private String desc;
    private float intensity = 1;
    private Map<String, Object> values = new HashMap<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
