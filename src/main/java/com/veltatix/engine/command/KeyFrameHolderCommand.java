package com.veltatix.engine.command;

import com.veltatix.engine.bean.KeyFrameProcessor;
import com.veltatix.engine.bean.MeicamFxParam;
import com.veltatix.engine.interf.IKeyFrameProcessor;

import java.util.List;

/** Key frame changes of an object; no undo step is recorded. */
public class KeyFrameHolderCommand {

    /**
     * Adds a key frame at atTime (moved by offset) for every parameter of the list, each holding all
     * of them.
     */
    public static void addKeyFrame(IKeyFrameProcessor holder, List<MeicamFxParam<?>> params, long atTime, long offset) {
        if (holder == null || params == null) {
            return;
        }
        KeyFrameProcessor processor = holder.keyFrameProcessor();
        for (MeicamFxParam<?> param : params) {
            processor.addKeyFrame(param.getKey(), atTime + offset, params);
        }
    }

    /**
     * Keeps the object's key frames after its effect changed (a bubble or an animation). This
     * engine keeps key frames only in the object's processor, which the renderer reads, and a
     * changed effect touches none of them, so each stays as it is.
     */
    public static void resetKeyFrame(IKeyFrameProcessor holder, boolean needSaveOperate) {
    }
}
