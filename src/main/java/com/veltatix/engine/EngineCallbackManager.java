/*
 * Routes the streaming context's playback, seeking, engine state, image grab and compile callbacks
 * to observers. The single instance is built lazily by get(). Its constructor installs it as every
 * one of those callbacks on the context's singleton, so no callback reaches observers until get()
 * has run once. Each callback takes a fresh list of the observers whose isActive() is true and
 * calls the matching observer method in registration order. Registration, removal and that
 * snapshot share the instance's lock.
 */
package com.veltatix.engine;

import android.graphics.Bitmap;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.veltatix.engine.observer.EngineCallbackObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the streaming context's callbacks and hands each to the registered observers that are
 * active.
 */
public class EngineCallbackManager implements NvsStreamingContext.PlaybackCallback, NvsStreamingContext.PlaybackCallback2,
        NvsStreamingContext.SeekingCallback, NvsStreamingContext.StreamingEngineCallback,
        NvsStreamingContext.ImageGrabberCallback, NvsStreamingContext.CompileCallback, NvsStreamingContext.CompileCallback2 {
    private static EngineCallbackManager instance;
    /**
     * Kept in registration order without duplicates and only touched under the instance lock.
     */
    private final List<EngineCallbackObserver> observers = new ArrayList<>();

    private EngineCallbackManager() {
        NvsStreamingContext context = NvsStreamingContext.getInstance();
        context.setPlaybackCallback(this);
        context.setPlaybackCallback2(this);
        context.setSeekingCallback(this);
        context.setStreamingEngineCallback(this);
        context.setImageGrabberCallback(this);
        context.setCompileCallback(this);
        context.setCompileCallback2(this);
    }

    /**
     * Synchronized on the class so two first calls cannot build two instances and install the
     * callbacks twice.
     */
    public static synchronized EngineCallbackManager get() {
        if (instance == null) {
            instance = new EngineCallbackManager();
        }
        return instance;
    }

    public synchronized void registerCallbackObserver(EngineCallbackObserver observer) {
        // Null and an observer already present (by equals) are ignored, so an observer receives
        // each callback at most once.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unregisterCallbackObserver(EngineCallbackObserver observer) {
        // Removing an observer that is not registered changes nothing.
        observers.remove(observer);
    }

    /**
     * Returns a new list so callers iterate it outside the lock. An observer that registers or
     * unregisters inside a callback changes only later dispatches and raises no
     * ConcurrentModificationException. isActive() is asked at each callback, so an observer can
     * stay registered while muted.
     */
    private synchronized List<EngineCallbackObserver> active() {
        List<EngineCallbackObserver> list = new ArrayList<>();
        for (EngineCallbackObserver observer : observers) {
            if (observer.isActive()) {
                list.add(observer);
            }
        }
        return list;
    }

    @Override
    public void onPlaybackStopped(NvsTimeline timeline) {
        // An observer unregistered after this snapshot is taken still receives this one call.
        for (EngineCallbackObserver observer : active()) {
            observer.onPlaybackStopped(timeline);
        }
    }

    @Override
    public void onPlaybackEOF(NvsTimeline timeline) {
        for (EngineCallbackObserver observer : active()) {
            observer.onPlaybackEOF(timeline);
        }
    }

    @Override
    public void onPlaybackTimelinePosition(NvsTimeline timeline, long position) {
        for (EngineCallbackObserver observer : active()) {
            observer.onPlaybackTimelinePosition(timeline, position);
        }
    }

    @Override
    public void onSeekingTimelinePosition(NvsTimeline timeline, long position) {
        for (EngineCallbackObserver observer : active()) {
            observer.onSeekingTimelinePosition(timeline, position);
        }
    }

    @Override
    public void onStreamingEngineStateChanged(int state) {
        for (EngineCallbackObserver observer : active()) {
            observer.onStreamingEngineStateChanged(state);
        }
    }

    @Override
    public void onImageGrabbedArrived(Bitmap bitmap, long time) {
        for (EngineCallbackObserver observer : active()) {
            observer.onImageGrabbedArrived(bitmap, time);
        }
    }

    @Override
    public void onCompileProgress(NvsTimeline timeline, int progress) {
        for (EngineCallbackObserver observer : active()) {
            observer.onCompileProgress(timeline, progress);
        }
    }

    @Override
    public void onCompileFinished(NvsTimeline timeline) {
    }

    @Override
    public void onCompileFailed(NvsTimeline timeline) {
        for (EngineCallbackObserver observer : active()) {
            observer.onCompileFailed(timeline);
        }
    }

    @Override
    public void onCompileCompleted(NvsTimeline timeline, boolean isCanceled) {
        for (EngineCallbackObserver observer : active()) {
            observer.onCompileCompleted(timeline, isCanceled);
        }
    }
}
