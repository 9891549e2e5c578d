package com.veltatix.myvideo.bean;

import com.veltatix.engine.bean.BaseInfo;

/**
 * An entry of the blend mode menu: the blend mode it picks.
 */
public class EditMixedModeInfo extends BaseInfo {
    private int mixedMode;

    public int getMixedMode() {
        return mixedMode;
    }

    public void setMixedMode(int mixedMode) {
        this.mixedMode = mixedMode;
    }
}
