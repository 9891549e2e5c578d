/*
 * Shows one timeline in a live preview window and relays its playback events to whoever hosts the
 * fragment. onCreate registers an engine callback observer that passes stop, end-of-stream,
 * position and engine-state events to an optional PlayEventListener. The observer reports itself
 * active only while the fragment is visible and its activity is the one AppManager treats as
 * current. initData takes the shared streaming context, lets the host react through
 * onFragmentEvent, and then connects the timeline to the window. onDestroy stops the engine and
 * unregisters the observer.
 */
package com.veltatix.myvideo.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.veltatix.base.manager.AppManager;
import com.veltatix.base.model.BaseFragment;
import com.veltatix.base.utils.ScreenUtils;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.EngineCallbackManager;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.observer.EngineCallbackObserver;
import com.veltatix.myvideo.R;

/**
 * 单个clip视频播放的Fragment
 */
public class SingleClipFragment extends BaseFragment {

    private static final String TAG = "SingleClipFragment";
    private NvsLiveWindow mLiveWindow;
    /**
     * Set through setTimeline. playVideo and seekTimeline call into it directly, so it has to be
     * set before either of them runs.
     */
    private MeicamTimeline mTimeline;
    /**
     * Assigned in initData. Until then it is null, and stopEngine and
     * connectTimelineWithLiveWindow both check for that.
     */
    private NvsStreamingContext mStreamingContext;
    private EngineCallbackObserver mCallbackObserver;
    private PlayEventListener mPlayEventListener;
    private onFragmentEvent mFragmentEvent;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_single_clip;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initView(View view) {
        mLiveWindow = view.findViewById(R.id.liveWindow);
    }

    @Override
    protected void initData() {
        mStreamingContext = NvsStreamingContext.getInstance();
        if (mFragmentEvent != null) {
            // The host is called before the connection is made, so a host that calls setTimeline
            // inside onInitData gets that timeline connected in the same pass.
            mFragmentEvent.onInitData();
        }
        connectTimelineWithLiveWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is built in onCreate, which comes before the view exists, so engine events
        // can arrive before initView and initData have run.
        mCallbackObserver = new EngineCallbackObserver() {
            @Override
            public boolean isActive() {
                // Only events that reach an active observer matter to this fragment, so hidden
                // fragments and fragments in background activities report false.
                boolean active = isVisible() && getActivity() != null && getActivity().equals(AppManager.getInstance().currentActivity());
                return active;
            }

            @Override
            public void onPlaybackStopped(final NvsTimeline timeline) {
                if (mPlayEventListener != null){
                    mPlayEventListener.playStopped(timeline);
                }
            }

            @Override
            public void onPlaybackEOF(final NvsTimeline timeline) {
                if (mPlayEventListener != null){
                    mPlayEventListener.playBackEOF(timeline);
                }
            }

            @Override
            public void onPlaybackTimelinePosition(NvsTimeline timeline, long stamp) {
                if (mPlayEventListener != null){
                    mPlayEventListener.playbackTimelinePosition(timeline, stamp);
                }
            }

            @Override
            public void onStreamingEngineStateChanged(int i) {
                if (mPlayEventListener != null){
                    mPlayEventListener.streamingEngineStateChanged(i);
                }
            }
        };
        EngineCallbackManager.get().registerCallbackObserver(mCallbackObserver);
    }

    public void setPlayEventListener(PlayEventListener listener){
        mPlayEventListener = listener;
    }

    public void setFragmentEventListener(onFragmentEvent listener){
        mFragmentEvent = listener;
    }

    /**
     * Every hook has an empty default, so a host overrides only the events it needs.
     */
    public abstract static class PlayEventListener{
        protected void playStopped(final NvsTimeline timeline){

        }

        protected void playBackEOF(final NvsTimeline timeline){

        }

        protected void playbackTimelinePosition(NvsTimeline timeline, long stamp){

        }

        protected void streamingEngineStateChanged(int state){

        }
    }

    public interface onFragmentEvent{
        void onInitData();
    }

    /**
     * The ratio comes from the editor engine's current timeline, not from mTimeline. If there is
     * no current timeline the layout stays as it is.
     */
    public void setLiveWindowRatio(int topHeight, int bottomHeight) {
        MeicamTimeline meicamTimeline = EditorEngine.getInstance().getCurrentTimeline();
        if (meicamTimeline == null) {
            return;
        }
        int ratio = meicamTimeline.getMakeRatio();
        setLiveWindowRatio(ratio, topHeight, bottomHeight);
    }

    /**
     * pickHeight is the screen height left after the top bar, bottom bar and status bar. For
     * example, with a 1080x2340 screen, an 80 px status bar, top 200 and bottom 600, pickHeight is
     * 1460. Ratio 4 then gives 821x1460 (1460*9/16 = 821.25, truncated). Ratio 2 gives 1080x1080,
     * because 1460 is not less than 1080. Any ratio not listed falls back to full-width 16:9,
     * which is 1080x607.
     */
    private void setLiveWindowRatio(int ratio, int topHeight, int bottomHeight) {
        ViewGroup.LayoutParams params = mLiveWindow.getLayoutParams();
        int statusBarHeight = ScreenUtils.getStatusBarHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        int pickHeight = screenHeight - topHeight - bottomHeight - statusBarHeight;
        if (ratio == 1) {
            // 16:9
            params.width = screenWidth;
            params.height = (int) (screenWidth * 9d / 16d);
        } else if (ratio == 2) {
            // 1:1
            if (pickHeight < screenWidth) {
                params.width = pickHeight;
                params.height = pickHeight;
            } else {
                params.width = screenWidth;
                params.height = screenWidth;
            }

        } else if (ratio == 4) {
            // 9:16
            params.width = (int) (pickHeight * 9d / 16d);
            params.height = pickHeight;
        } else if (ratio == 16) {
            // 3:4
            params.width = (int) (pickHeight * 3d / 4d);
            params.height = pickHeight;
        } else if (ratio == 8) {
            // 4:3
            params.width = screenWidth;

            params.height = (int) (screenWidth * 3d / 4d);
        } else {
            params.width = screenWidth;
            params.height = (int) (screenWidth * 9d / 16d);
        }
        mLiveWindow.setLayoutParams(params);
        // Once the window has its size, the fill mode makes the frame fit inside it with its
        // aspect ratio kept.
        mLiveWindow.setFillMode(NvsLiveWindow.FILLMODE_PRESERVEASPECTFIT);
    }

    public void setTimeline(MeicamTimeline timeline) {
        mTimeline = timeline;
    }

    public void playVideo(long startPosition, long endPosition) {
        mTimeline.playBack(mStreamingContext, startPosition, endPosition);
    }

    /**
     * 将timeline连接到LiveWindow
     */
    public void connectTimelineWithLiveWindow() {
        // The call does nothing if any of the three is still null, so it can be called again after
        // setTimeline.
        if (mStreamingContext != null && mTimeline != null && mLiveWindow != null)
            mTimeline.connectToLiveWindow(mStreamingContext, mLiveWindow);
    }

    public void seekTimeline(long timelineTime, int showStatus) {
        mTimeline.seekTimeline(mStreamingContext, timelineTime, showStatus);
    }

    public void stopEngine() {
        if (mStreamingContext != null) {
            mStreamingContext.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        // Playback is stopped before the observer is unregistered.
        stopEngine();
        EngineCallbackManager.get().unregisterCallbackObserver(mCallbackObserver);
    }
}
