package com.veltatix.engine.editor;

import android.graphics.Point;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoTrack;

/**
 * Plays, seeks and stops the timeline the cut-same and clip screens work on, and answers what
 * they ask of it.
 */
public class EditorController {
    private static EditorController instance;
    private final NvsStreamingContext streamingContext = NvsStreamingContext.getInstance();
    private MeicamTimeline timeline;
    private MeicamTimeline auxiliaryTimeline;

    public static synchronized EditorController getInstance() {
        if (instance == null) {
            instance = new EditorController();
        }
        return instance;
    }

    public NvsStreamingContext getStreamingContext() {
        return streamingContext;
    }

    public MeicamTimeline getNvsTimeline() {
        return timeline;
    }

    /** Works on this timeline, which also becomes the engine's current one. */
    public void setNvsTimeline(MeicamTimeline timeline) {
        this.timeline = timeline;
        EditorEngine.getInstance().setCurrentTimeline(timeline);
    }

    /** Works on this timeline without making it the engine's current one. */
    public void setMeicamTimeNoEngine(MeicamTimeline timeline) {
        this.timeline = timeline;
    }

    /** Keeps a second timeline (the one before an edit) alongside. */
    public void setAuxiliaryTimeline(MeicamTimeline timeline) {
        auxiliaryTimeline = timeline;
    }

    public void destroyAuxiliaryStreamingContext() {
        auxiliaryTimeline = null;
    }

    /** Stops and lets go of the timeline. */
    public void removeTimeline() {
        stop();
        if (timeline != null) {
            timeline.release();
            timeline = null;
        }
    }

    public void playNow() {
        playNow(nowTime());
    }

    public void playNow(long startTime) {
        playNow(startTime, getTimelineDuration());
    }

    public void playNow(long startTime, long endTime) {
        if (timeline != null) {
            long start = startTime >= getTimelineDuration() ? 0 : startTime;
            timeline.playBack(streamingContext, start, endTime);
        }
    }

    /** Plays from startTime to the end. */
    public void playNow2(long startTime) {
        playNow(startTime, getTimelineDuration());
    }

    public void seekTimeline() {
        seekTimeline(nowTime());
    }

    public void seekTimeline(long timestamp) {
        seekTimeline(timestamp, 0);
    }

    public void seekTimeline(long timestamp, int flags) {
        if (timeline != null) {
            timeline.seekTimeline(streamingContext, timestamp, flags);
        }
    }

    public void stop() {
        streamingContext.stop();
    }

    public boolean isPlaying() {
        return streamingContext.getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK;
    }

    public long nowTime() {
        return timeline == null ? 0 : timeline.getCurrentPosition();
    }

    public long getTimelineDuration() {
        return timeline == null ? 0 : timeline.getDuration();
    }

    public Point getTimelineWidthAndHeight() {
        NvsVideoResolution resolution = timeline == null ? null : timeline.getVideoResolution();
        return resolution == null ? new Point() : new Point(resolution.imageWidth, resolution.imageHeight);
    }

    public MeicamVideoClip getVideoClipByIndex(int trackIndex, int clipIndex) {
        MeicamVideoTrack track = timeline == null ? null : timeline.getVideoTrack(trackIndex);
        return track == null ? null : track.getVideoClip(clipIndex);
    }

    /** The time a length in pixels stands for at that scale. */
    public long lengthToDuration(int length, double pixelPerMicrosecond) {
        return pixelPerMicrosecond <= 0 ? 0 : (long) Math.floor(length / pixelPerMicrosecond + 0.5);
    }
}
