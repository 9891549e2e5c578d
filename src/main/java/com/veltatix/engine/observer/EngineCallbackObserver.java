/*
 * Gives every engine callback an empty body, so a subclass overrides only the events it needs.
 * These cover playback position, end and stop, seeking, engine state, grabbed images, and compile
 * progress, completion or failure.
 */
package com.veltatix.engine.observer;

import android.graphics.Bitmap;

import com.meicam.sdk.NvsTimeline;

/**
 * Hears the engine's playback, seeking, grabbing and compiling while isActive says so.
 */
public abstract class EngineCallbackObserver {

    /**
     * This returns true unless overridden, so an observer that leaves it alone always counts as
     * active.
     */
    public boolean isActive() {
        return true;
    }

    public void onPlaybackTimelinePosition(NvsTimeline timeline, long position) {
    }

    public void onPlaybackEOF(NvsTimeline timeline) {
    }

    public void onPlaybackStopped(NvsTimeline timeline) {
    }

    public void onSeekingTimelinePosition(NvsTimeline timeline, long position) {
    }

    public void onStreamingEngineStateChanged(int state) {
    }

    public void onImageGrabbedArrived(Bitmap bitmap, long time) {
    }

    public void onCompileProgress(NvsTimeline timeline, int progress) {
    }

    public void onCompileCompleted(NvsTimeline timeline, boolean isCanceled) {
    }

    public void onCompileFailed(NvsTimeline timeline) {
    }
}
