package com.dranetro.cutsame.fragment.interf;

import com.meicam.sdk.NvsTimeline;

/**
 * What the cut-same player tells its screen: playback, seeking, taps on the picture and on a
 * caption, and the live window to reconnect.
 */
public interface CaptionOperationListener {
    void playBackEOF(NvsTimeline timeline);

    void playStopped(NvsTimeline timeline);

    void playbackTimelinePosition(NvsTimeline timeline, long timelineTime);

    void onSeekingTimelinePosition(NvsTimeline timeline, long timestamp);

    void streamingEngineStateChanged(int state);

    void connectTimelineWithLiveWindow();

    boolean clickPlayButtonByOthers();

    boolean clickLiveWindowByOthers();

    void seekPosition(long currentPosition);

    void reConnectTimelineWithLiveWindow();

    void onCaptionClicked(int captionIndex);
}
