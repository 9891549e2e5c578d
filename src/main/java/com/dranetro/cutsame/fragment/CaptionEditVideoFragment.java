/*
 * Plays the editor controller's timeline in a live window and forwards engine playback events to a
 * VideoFragmentListenerWithClick through an observer registered in initView and unregistered in
 * onDestroy. initData sizes the live window and connects the timeline, seeking it to the
 * controller's position. Screens pass caption corners in timeline pixels to showCaptionBox, and
 * toView maps them into live-window pixels for the OperationBox. A tap inside the visible box
 * reports the tapped part's index to the CaptionOperationListener, and a tap on the picture may
 * start or stop playback depending on the play_on_click argument.
 */
package com.dranetro.cutsame.fragment;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;

import com.dranetro.cutsame.R;
import com.dranetro.cutsame.fragment.interf.CaptionOperationListener;
import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.base.model.BaseFragment;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.EngineCallbackManager;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.editor.EditorController;
import com.veltatix.engine.interf.VideoFragmentListenerWithClick;
import com.veltatix.engine.observer.EngineCallbackObserver;
import com.veltatix.player.view.OperationBox;
import com.veltatix.player.view.bean.OperationBoxInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The cut-same editor's player: the controller's timeline in a live window, the engine's playback
 * events passed to the screen, and the box around the caption being edited; a tap inside the box
 * reports which caption (the part of a compound caption) was tapped.
 */
public class CaptionEditVideoFragment extends BaseFragment {
    private static final String PLAY_ON_CLICK = "play_on_click";
    private NvsLiveWindowExt mLiveWindow;
    private OperationBox mOperationBox;
    private VideoFragmentListenerWithClick mVideoFragmentListener;
    private CaptionOperationListener mCaptionOperationListener;

    /**
     * isActive is true only while the fragment is added and has a listener, and the handlers below
     * call that listener without a null check.
     */
    private final EngineCallbackObserver mObserver = new EngineCallbackObserver() {
        @Override
        public boolean isActive() {
            return isAdded() && mVideoFragmentListener != null;
        }

        @Override
        public void onPlaybackTimelinePosition(NvsTimeline timeline, long position) {
            mVideoFragmentListener.playbackTimelinePosition(timeline, position);
        }

        @Override
        public void onPlaybackEOF(NvsTimeline timeline) {
            mVideoFragmentListener.playBackEOF(timeline);
        }

        @Override
        public void onPlaybackStopped(NvsTimeline timeline) {
            mVideoFragmentListener.playStopped(timeline);
        }

        @Override
        public void onSeekingTimelinePosition(NvsTimeline timeline, long position) {
            mVideoFragmentListener.onSeekingTimelinePosition(timeline, position);
        }

        @Override
        public void onStreamingEngineStateChanged(int state) {
            mVideoFragmentListener.streamingEngineStateChanged(state);
        }
    };

    /**
     * @param playOnClick a tap on the picture starts or stops playback
     */
    public static CaptionEditVideoFragment newInstance(boolean playOnClick) {
        // The flag travels in the arguments Bundle, so it is kept when the system recreates the
        // fragment.
        CaptionEditVideoFragment fragment = new CaptionEditVideoFragment();
        Bundle args = new Bundle();
        args.putBoolean(PLAY_ON_CLICK, playOnClick);
        fragment.setArguments(args);
        return fragment;
    }

    public void setVideoFragmentListener(VideoFragmentListenerWithClick listener) {
        mVideoFragmentListener = listener;
    }

    public void setCaptionOperationListener(CaptionOperationListener listener) {
        mCaptionOperationListener = listener;
    }

    @Override
    protected int bindLayout() {
        return R.layout.cut_same_caption_edit_video;
    }

    @Override
    protected void initView(View view) {
        mLiveWindow = view.findViewById(R.id.liveWindow);
        mLiveWindow.setFillMode(1);
        mOperationBox = view.findViewById(R.id.draw_rect);
        // The box stays hidden until a caption is shown, and notShowCaptionBox hides it again.
        mOperationBox.changeBoxVisibility(false);
        mLiveWindow.setOnClickListener(v -> {
            // A listener that returns true from clickLiveWindowByOthers takes the tap, which skips
            // play and stop below.
            if (mVideoFragmentListener != null && mVideoFragmentListener.clickLiveWindowByOthers()) {
                return;
            }
            // With no arguments, or with play_on_click false, the tap does nothing further.
            if (getArguments() != null && getArguments().getBoolean(PLAY_ON_CLICK)) {
                if (EditorController.getInstance().isPlaying()) {
                    EditorController.getInstance().stop();
                } else {
                    EditorController.getInstance().playNow();
                }
            }
        });
        mOperationBox.setOperationListener(new OperationBox.OperationListener() {
            @Override
            public void onClickOther(boolean inRect, PointF touchPoint) {
                if (inRect && mOperationBox.isVisible() && mCaptionOperationListener != null) {
                    // Any negative index from getInsideIndex is reported as 0.
                    mCaptionOperationListener.onCaptionClicked(Math.max(0, mOperationBox.getInsideIndex(touchPoint)));
                }
            }
        });
        // This registration is paired with unregisterCallbackObserver in onDestroy.
        EngineCallbackManager.get().registerCallbackObserver(mObserver);
    }

    @Override
    protected void initData() {
        // Posted so that the live window is sized after its pending layout rather than during
        // initData.
        mLiveWindow.post(() -> EditorEngine.getInstance().setLiveWindrowSize(mLiveWindow));
        connectTimelineWithLiveWindow();
    }

    /** Shows the controller's timeline in the live window and seeks it to where it stands. */
    public void connectTimelineWithLiveWindow() {
        MeicamTimeline timeline = EditorController.getInstance().getNvsTimeline();
        // With no timeline yet, or before initView has run, this is a no-op, and the listener is
        // not told either.
        if (timeline == null || mLiveWindow == null) {
            return;
        }
        timeline.connectToLiveWindow(EditorController.getInstance().getStreamingContext(), mLiveWindow);
        // The seek comes after connecting, so its frame is drawn in this window.
        EditorController.getInstance().seekTimeline();
        if (mVideoFragmentListener != null) {
            mVideoFragmentListener.connectTimelineWithLiveWindow();
        }
    }

    /** Fits the live window to the timeline's new picture ratio. */
    public void onChangeSize(int ratio) {
        if (mLiveWindow != null) {
            EditorEngine.getInstance().setLiveWindrowSize(mLiveWindow);
        }
    }

    public void showCaptionBox(List<PointF> points) {
        showCaptionBox(points, null);
    }

    /**
     * Draws the box at the caption's corners (timeline picture pixels from its centre, y upwards),
     * with its parts inside for a compound caption.
     */
    public void showCaptionBox(List<PointF> points, List<List<PointF>> childPoints) {
        // Anything other than exactly four corners is ignored, and the box stays as it was. Child
        // lists are not checked for size.
        if (mOperationBox == null || points == null || points.size() != 4) {
            return;
        }
        OperationBoxInfo info = new OperationBoxInfo();
        info.setCornerPointList(toView(points));
        if (childPoints != null) {
            List<List<PointF>> inside = new ArrayList<>();
            for (List<PointF> child : childPoints) {
                inside.add(toView(child));
            }
            info.setInsidePointList(inside);
        }
        mOperationBox.update(info);
    }

    /** The points in the live window, where the whole picture is shown scaled to fit. */
    private List<PointF> toView(List<PointF> points) {
        List<PointF> result = new ArrayList<>();
        NvsVideoResolution res = EditorEngine.getInstance().getVideoResolution();
        float w = mLiveWindow.getWidth();
        float h = mLiveWindow.getHeight();
        // The scale fits the whole picture inside the window. For example, a 1080x1920 timeline in
        // a 540x1200 window gives min(0.5, 0.625) = 0.5. A missing or zero-sized resolution falls
        // back to 1, which avoids dividing by zero.
        float scale = res == null || res.imageWidth == 0 || res.imageHeight == 0 ? 1
                : Math.min(w / res.imageWidth, h / res.imageHeight);
        for (PointF p : points) {
            // Moves the origin to the window centre and flips y. With the 540x1200 window and
            // scale 0.5, the point (100, 200) lands at (320, 500).
            result.add(new PointF(w / 2 + p.x * scale, h / 2 - p.y * scale));
        }
        return result;
    }

    public void notShowCaptionBox() {
        if (mOperationBox != null) {
            mOperationBox.changeBoxVisibility(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops engine events from reaching the listener once the fragment is destroyed.
        EngineCallbackManager.get().unregisterCallbackObserver(mObserver);
    }
}
