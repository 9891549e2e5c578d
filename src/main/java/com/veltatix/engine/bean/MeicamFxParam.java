package com.veltatix.engine.bean;

/**
 * One named parameter of an effect with its value type ("float", "boolean", "Object", ...), as
 * key frames keep them.
 */
public class MeicamFxParam<T> {
    private final String type;
    private final String key;
    private final T value;

    public MeicamFxParam(String type, String key, T value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }
}
