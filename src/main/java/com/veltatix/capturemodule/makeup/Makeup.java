package com.veltatix.capturemodule.makeup;

/**
 * One makeup of the assets' makeup list (beauty/makeup/info.json).
 */
public class Makeup {
    private String name;
    private MakeupEffectContent effectContent;

    public String getName() {
        return name;
    }

    public MakeupEffectContent getEffectContent() {
        return effectContent;
    }
}
