/*
 * Preview fragment whose view is a live window. The caller hands it a timeline and a streaming
 * context before the view is created. onViewCreated then connects the two and forwards the
 * context's playback, position and engine-state callbacks to the listener. After that it seeks to
 * the start and reports readiness. Play, seek and stop go straight to the timeline or context and
 * do nothing while either is missing. onDestroyView detaches the callbacks again.
 */
package com.veltatix.player.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.veltatix.engine.bean.MeicamTimeline;

/**
 * Plays one timeline in a live window and reports playback to a listener (a preview player with
 * no editing).
 */
public class PlayerFragment extends Fragment {
    private MeicamTimeline mTimeline;
    private NvsStreamingContext mStreamingContext;
    private NvsLiveWindow mLiveWindow;
    private PlayEventListener mPlayListener;

    public static PlayerFragment create() {
        return new PlayerFragment();
    }

    /**
     * Must be called before the view is created. onViewCreated reads these values once, and if
     * either is null, no connection or callback is set up.
     */
    public void setTimelineAndContext(MeicamTimeline timeline, NvsStreamingContext streamingContext) {
        mTimeline = timeline;
        mStreamingContext = streamingContext;
    }

    /**
     * The callbacks read this field each time they fire, so a listener set after the view exists
     * still gets later events.
     */
    public void setPlayListener(PlayEventListener listener) {
        mPlayListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLiveWindow = new NvsLiveWindow(inflater.getContext());
        // Preserve-aspect fit shows the whole picture scaled to the window, leaving empty bands
        // where the two ratios differ.
        mLiveWindow.setFillMode(NvsLiveWindow.FILLMODE_PRESERVEASPECTFIT);
        return mLiveWindow;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mTimeline == null || mStreamingContext == null) {
            return;
        }
        mTimeline.connectToLiveWindow(mStreamingContext, mLiveWindow);
        mStreamingContext.setPlaybackCallback(new NvsStreamingContext.PlaybackCallback() {
            @Override
            public void onPlaybackStopped(NvsTimeline timeline) {
                if (mPlayListener != null) {
                    mPlayListener.playStopped(timeline);
                }
            }

            @Override
            public void onPlaybackEOF(NvsTimeline timeline) {
                if (mPlayListener != null) {
                    mPlayListener.playBackEOF(timeline);
                }
            }
        });
        // The second playback callback reports the current timeline position while playing, passed
        // on as the listener's stamp.
        mStreamingContext.setPlaybackCallback2((timeline, position) -> {
            if (mPlayListener != null) {
                mPlayListener.playbackTimelinePosition(timeline, position);
            }
        });
        mStreamingContext.setStreamingEngineCallback(state -> {
            if (mPlayListener != null) {
                mPlayListener.streamingEngineStateChanged(state);
            }
        });
        // Seeking to 0 puts the first frame in the window before the listener is told that
        // playback is prepared.
        seekTimeline(0, 0);
        if (mPlayListener != null) {
            mPlayListener.onPlayBackPrepare();
        }
    }

    public boolean isPlaying() {
        // Only the playback engine state counts as playing. A missing context reads as not
        // playing.
        return mStreamingContext != null
                && mStreamingContext.getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK;
    }

    /**
     * Plays from startTime to the end of the timeline.
     */
    public void playVideo(long startTime) {
        if (mTimeline != null) {
            // Plays through to the timeline's duration. Nothing happens while no timeline is set.
            playVideo(startTime, mTimeline.getDuration(), 0);
        }
    }

    public void playVideo(long startTime, long endTime, int flags) {
        if (mTimeline != null && mStreamingContext != null) {
            mTimeline.playBack(mStreamingContext, startTime, endTime);
        }
    }

    public void seekTimeline(long timestamp) {
        seekTimeline(timestamp, 0);
    }

    public void seekTimeline(long timestamp, int flags) {
        if (mTimeline != null && mStreamingContext != null) {
            // The flags are handed to the timeline's seek unchanged. The one-argument form passes
            // 0.
            mTimeline.seekTimeline(mStreamingContext, timestamp, flags);
        }
    }

    public void stopVideo() {
        if (mStreamingContext != null) {
            mStreamingContext.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing all three callbacks stops the shared streaming context from calling this
        // fragment's listener once its view is gone. Playback itself is not stopped here.
        if (mStreamingContext != null) {
            mStreamingContext.setPlaybackCallback(null);
            mStreamingContext.setPlaybackCallback2(null);
            mStreamingContext.setStreamingEngineCallback(null);
        }
    }

    public interface PlayEventListener {
        void onPlayBackPrepare();

        void playBackEOF(NvsTimeline timeline);

        void playStopped(NvsTimeline timeline);

        void playbackTimelinePosition(NvsTimeline timeline, long stamp);

        void streamingEngineStateChanged(int state);
    }
}
