package com.veltatix.logic.bean;

/**
 * The editor's user settings, kept as JSON by PreferencesManager. compileResolution: 2 is 720p,
 * 4 is 2160p, anything else 1080p.
 */
public class SettingParameter {
    private int compileResolution;

    public int getCompileResolution() {
        return compileResolution;
    }

    public void setCompileResolution(int compileResolution) {
        this.compileResolution = compileResolution;
    }
}
