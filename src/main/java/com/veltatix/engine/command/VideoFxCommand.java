package com.veltatix.engine.command;

import com.veltatix.engine.bean.MeicamVideoFx;

/** Sets parameters of a clip effect; no undo step is recorded. A null effect is left alone. */
public class VideoFxCommand {

    public static void setBooleanVal(MeicamVideoFx videoFx, String key, boolean value) {
        if (videoFx != null) {
            videoFx.setBooleanVal(key, value);
        }
    }

    public static void setFloatVal(MeicamVideoFx videoFx, String key, float value) {
        if (videoFx != null) {
            videoFx.setFloatVal(key, value);
        }
    }

    public static void setObjectVal(MeicamVideoFx videoFx, String key, Object value) {
        if (videoFx != null) {
            videoFx.setObjectVal(key, value);
        }
    }
}
