package com.veltatix.engine.command;

import com.veltatix.engine.bean.KeyFrameProcessor;
import com.veltatix.engine.bean.MeicamFxParam;
import com.veltatix.engine.bean.MeicamKeyFrame;
import com.veltatix.engine.interf.IKeyFrameProcessor;

import java.util.ArrayList;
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
     * Sets every key frame again from the values it holds, in time order, as it is after the
     * object's effect changed.
     */
    public static void resetKeyFrame(IKeyFrameProcessor holder, boolean needSaveOperate) {
        if (holder == null) {
            return;
        }
        KeyFrameProcessor processor = holder.keyFrameProcessor();
        for (MeicamKeyFrame keyFrame : processor.getKeyFrameList()) {
            for (MeicamFxParam<?> param : new ArrayList<>(keyFrame.getParamList())) {
                processor.addKeyFrame(param.getKey(), keyFrame.getAtTime(), keyFrame.getParamList());
            }
        }
    }
}
