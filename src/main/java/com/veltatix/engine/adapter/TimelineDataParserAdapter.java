package com.veltatix.engine.adapter;

import com.meicam.sdk.NvsObject;

/**
 * A bean that turns into its local (saved) form and back, and that can be filled from the SDK
 * object it wraps.
 *
 * @param <L> the local form
 */
public interface TimelineDataParserAdapter<L> {
    L parseToLocalData();

    void recoverFromLocalData(L localData);

    void recoverFromTimelineData(NvsObject nvsObject);
}
