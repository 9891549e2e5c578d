package com.veltatix.engine.interf;

import com.veltatix.engine.bean.KeyFrameProcessor;

/** An object whose parameters can change over its time span through key frames. */
public interface IKeyFrameProcessor {
    KeyFrameProcessor keyFrameProcessor();
}
