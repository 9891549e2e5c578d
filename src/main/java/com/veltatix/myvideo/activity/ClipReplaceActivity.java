/*
 * Lets the user choose where a fixed-length window starts within a video and returns that start
 * time to the caller. An image is only shown, with no trimming. For video (source type 1, the
 * default), initData builds a fresh timeline holding the whole file and registers it with the
 * shared editor controller. initView then adds a player fragment and links scrolling in the tailor
 * view to seeking and playback. initView relies on mediaType, mTimeline and mTailorClip being set
 * by initData. Scrolling updates mNowStartTime, end-of-stream replays the window from there, and
 * the confirm button sends it back as the result.
 */
package com.veltatix.myvideo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.veltatix.base.model.BaseActivity;
import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.ImageLoader;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.editor.EditorController;
import com.veltatix.myvideo.R;
import com.veltatix.player.fragment.PlayerFragment;
import com.veltatix.player.view.MultiThumbnailSequenceView2;
import com.veltatix.player.view.TailorView;
import com.veltatix.player.view.bean.TailorClip;
import com.veltatix.third.pop.photoview.PhotoView;

public class ClipReplaceActivity extends BaseActivity implements PlayerFragment.PlayEventListener {
    public static final String VIDEO_PATH = "videoPath";
    public static final String VIDEO_LIMIT = "videoLimit";
    public static final String SOURCE_TYPE = "sourceType";

    /**
     * Result extra key; its value is the chosen start time, in the same microsecond units as the
     * limit.
     */
    public static final String INTENT_TRAM = "intentTrim";
    private String mVideoPath;
    private LinearLayout mActivityTailorFragmentContainer;
    private PlayerFragment mPlayerFragment;
    private MeicamTimeline mTimeline;
    private EditorController mEditorController;
    private TailorView mTailorView;
    /**
     * 0 表示正在播放，1表示为停止
     */
    private int mState = -1;
    /**
     * Built only for video; it carries the path, the window length, and the start and end of the
     * source.
     */
    private TailorClip mTailorClip;
    /**
     * Start of the chosen window; it stays 0 for images and whenever the user never scrolls.
     */
    private long mNowStartTime = 0;
    /**
     * Window length in microseconds, read from the intent; it is 0 when the extra is absent.
     */
    private long mVideoLimit;
    /**
     * 1 表示视频
     */
    private int mediaType = 1;

    @Override
    protected int bindLayout() {
        return R.layout.activity_clip_replace;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mVideoPath = bundle.getString(VIDEO_PATH);
            mVideoLimit = bundle.getLong(VIDEO_LIMIT);
            // Falls back to 1 when the extra is missing, and mediaType also stays 1 when there are
            // no extras at all.
            mediaType = bundle.getInt(SOURCE_TYPE, 1);
        }
        if (mediaType == 1) {
            mEditorController = EditorController.getInstance();
            // The timeline's resolution is taken from the source file itself.
            mTimeline = new MeicamTimeline.TimelineBuilder(mEditorController.getStreamingContext(), 0)
                    .setVideoResolution(EditorEngine.getVideoEditResolution(mVideoPath)).build();
            // Registers the new timeline with the controller, so its later seek, play and stop
            // calls act on this clip.
            mEditorController.setMeicamTimeNoEngine(mTimeline);
            // Stays -1 when the engine returns no file info; that value then reaches both the
            // tailor clip and the appended clip.
            long duration = -1;
            NvsAVFileInfo nvsAVFileInfo = NvsStreamingContext.getInstance().getAVFileInfo(mVideoPath);
            if (nvsAVFileInfo != null) {
                duration = nvsAVFileInfo.getDuration();
            }
            mTailorClip = new TailorClip(mVideoPath, mVideoLimit, 0, duration);
            mTimeline.appendVideoTrack().addVideoClip(mVideoPath, 0, 0, duration);
        }

    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).navigationBarColor(R.color.black_2).init();
        mActivityTailorFragmentContainer = (LinearLayout) findViewById(R.id.activity_tailor_fragment_container);
        findViewById(R.id.activity_tailor_back).setOnClickListener(v -> onBackPressed());
        Button buttonSure = (Button) findViewById(R.id.activity_tailor_sure);
        // Removes the timeline and nulls the controller before finishing, so onDestroy does not
        // remove it a second time.
        buttonSure.setOnClickListener(v -> {
            if (mEditorController != null) {
                mEditorController.removeTimeline();
                mEditorController = null;
            }
            Intent intent = new Intent();
            intent.putExtra(INTENT_TRAM, mNowStartTime);
            setResult(RESULT_OK, intent);
            finish();
        });
        buttonSure.setBackground(CommonUtils.getRadiusDrawable(Color.WHITE, Color.WHITE, getResources().getDimensionPixelOffset(R.dimen.dp_px_150), getResources().getColor(R.color.activity_tailor_button_background)));
        mTailorView = findViewById(R.id.activity_tailor_view);
        if (mediaType == 1) {
            mTailorView.setVisibility(View.VISIBLE);
            addVideoFragment();
            mTailorView.setOnScrollListener(new MultiThumbnailSequenceView2.OnScrollListener() {
                @Override
                public void onScrollChanged(int scrollX, int scrollY) {
                    // The pixel offset becomes a timeline position through the view's
                    // pixels-per-microsecond scale, and that position is the start the result will
                    // carry.
                    long stamp = mEditorController.lengthToDuration(scrollX, mTailorView.getPixelPerMicrosecond());
                    mNowStartTime = stamp;
                    mEditorController.seekTimeline(stamp, 0);
                }

                @Override
                public void onScrollStopped() {
                    mEditorController.playNow(mEditorController.nowTime() + mVideoLimit);
                }

                @Override
                public void onSeekingTimeline() {
                    // Playback stops while the user drags, so running playback does not compete
                    // with the seeks from onScrollChanged.
                    mEditorController.stop();
                }
            });
            mTailorView.setTailorClip(mTailorClip);
            ((TextView) findViewById(R.id.activity_tailor_text_limit)).setText(mVideoLimit / 1000000 + "S");
        } else {
            mTailorView.setVisibility(View.GONE);
            // Without video there is no controller, so confirming returns a start time of 0.
            PhotoView imageView = new PhotoView(this);
            mActivityTailorFragmentContainer.addView(imageView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(params);
            ImageLoader.loadUrl(this, mVideoPath, imageView);
        }
    }

    private void addVideoFragment() {
        FragmentManager fm = getSupportFragmentManager();
        mPlayerFragment = PlayerFragment.create();
        mPlayerFragment.setPlayListener(this);
        mPlayerFragment.setTimelineAndContext(mTimeline, mEditorController.getStreamingContext());
        fm.beginTransaction().add(R.id.activity_tailor_fragment_container, mPlayerFragment).commitAllowingStateLoss();
        fm.beginTransaction().show(mPlayerFragment);
        // Posted to the container's queue so the seek runs after the current pass, once the
        // fragment transaction committed above has had a chance to run.
        mActivityTailorFragmentContainer.post(() -> mPlayerFragment.seekTimeline(0));
    }

    @Override
    public void playbackTimelinePosition(NvsTimeline nvsTimeline, long l) {
        if (mTailorView != null) {
            mState = 0;
            mTailorView.seekToPosition(l, 0, mNowStartTime);
        }
    }

    @Override
    public void streamingEngineStateChanged(int i) {
        if (mEditorController != null && mTailorView != null) {
            if (mEditorController.isPlaying()) {
                mState = 0;
                mTailorView.setState(mState);
            } else {
                mTailorView.setState(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mEditorController != null) {
            mEditorController.removeTimeline();
            mEditorController = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPlayBackPrepare() {

    }

    @Override
    public void playStopped(NvsTimeline nvsTimeline) {

    }

    @Override
    public void playBackEOF(NvsTimeline nvsTimeline) {
        if (mEditorController != null) {
            mEditorController.playNow(mNowStartTime, mNowStartTime + mVideoLimit);
        }
    }
}
