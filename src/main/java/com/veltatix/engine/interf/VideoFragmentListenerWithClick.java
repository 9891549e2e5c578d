package com.veltatix.engine.interf;

import com.meicam.sdk.NvsTimeline;

/**
 * What a player fragment tells its screen: playback, seeking and the engine's state, the live
 * window connected, and whether the screen itself handles a tap on the play button or the picture.
 */
public interface VideoFragmentListenerWithClick {
    void playBackEOF(NvsTimeline timeline);

    void playStopped(NvsTimeline timeline);

    void playbackTimelinePosition(NvsTimeline timeline, long timelineTime);

    void onSeekingTimelinePosition(NvsTimeline timeline, long timestamp);

    void streamingEngineStateChanged(int state);

    void connectTimelineWithLiveWindow();

    boolean clickPlayButtonByOthers();

    boolean clickLiveWindowByOthers();
}
