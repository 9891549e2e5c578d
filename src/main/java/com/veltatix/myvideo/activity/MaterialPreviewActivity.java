/*
 * Shows a full-screen preview of one picked media item, either a playable video or a still image,
 * and lets the user mark it selected or add it, returning the outcome to the caller. initData
 * reads the item, selection count and tag from the intent extras. initView builds the controls
 * and, for videos, builds a one-clip timeline after a short delay and hosts a PlayerFragment in
 * video_view. The listener keeps the seek bar, time label and play icon in step with playback. On
 * leaving, a result is set only when the selection really changed; onDestroy stops playback and
 * releases the timeline.
 */
package com.veltatix.myvideo.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.jr.libbase.extension.CharSequenceKt;
import com.jr.libbase.utils.MaterialUtils;
import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.base.bean.MediaData;
import com.veltatix.base.bean.MediaTag;
import com.veltatix.base.model.BaseActivity;
import com.veltatix.base.utils.FormatUtils;
import com.veltatix.base.utils.GsonUtils;
import com.veltatix.base.utils.ImageLoader;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.ToastUtils;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoTrack;
import com.veltatix.engine.util.WhiteList;
import com.veltatix.logic.bean.SettingParameter;
import com.veltatix.logic.manager.PreferencesManager;
import com.veltatix.myvideo.R;
import com.veltatix.player.fragment.PlayerFragment;
import com.veltatix.third.pop.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MaterialPreviewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvStartStop;
    private ImageView mIvClose;
    private TextView mTvSelected;
    private TextView mTvAdd;
    private TextView mTvCurrentTime;
    private TextView mTvDuration;
    private SeekBar mSeekBar;

    /**
     * Item being previewed; its state flag is flipped on back or add and sent back under
     * "media.data".
     */
    private MediaData mMediaData;
    /**
     * Selection count received as "media.maxNum"; raised or lowered by one when the selection
     * changes and returned under the same key.
     */
    private int mMaxNum;
    /**
     * Selection state at entry, compared on back so that toggling twice without a net change sends
     * no result.
     */
    private boolean isOldState;
    private MaterialUtils materialUtils;
    /**
     * Timeline length in microseconds, zero until the delayed timeline build runs; used to scale
     * seek-bar progress both ways.
     */
    private long mDuration;
    private MediaTag mMediaTag;
    private PlayerFragment mPlayerFragment;
    /**
     * Single-clip timeline built in initView and released in onDestroy.
     */
    private MeicamTimeline mTimeline;

    {
        materialUtils = MaterialUtils.Companion.getInstance();
    }

    /**
     * Playback callbacks, attached when the fragment is created and attached again in onResume.
     */
    PlayerFragment.PlayEventListener listener = new PlayerFragment.PlayEventListener() {

        @Override
        public void onPlayBackPrepare() {
            if (mPlayerFragment != null) {

                // Starts playing as soon as playback is ready, which matches the pause icon
                // already set in initView.
                mPlayerFragment.playVideo(0);
            }
        }

        @Override
        public void playBackEOF(NvsTimeline timeline) {
            if (mPlayerFragment != null) {
                // At the end, rewinds to zero and resets the icon, time and bar so the next press
                // plays from the beginning.
                mPlayerFragment.seekTimeline(0, 0);
            }
            mIvStartStop.setImageResource(R.mipmap.control_bar_ic_play);
            mTvCurrentTime.setText(FormatUtils.microsecond2Time(0));
            mSeekBar.setProgress(0);
        }

        @Override
        public void playStopped(NvsTimeline timeline) {
            mIvStartStop.setImageResource(R.mipmap.control_bar_ic_play);
        }

        @Override
        public void playbackTimelinePosition(NvsTimeline timeline, long stamp) {
            // Progress runs from 0 to 100, e.g. stamp 2,500,000 of a 10,000,000 duration gives 25.
            mSeekBar.setProgress((int) (stamp * 100f / mDuration));
            mTvCurrentTime.setText(FormatUtils.microsecond2Time(stamp));
        }

        @Override
        public void streamingEngineStateChanged(int state) {
            // Only state 3 shows the pause icon; every other state shows play.
            if (state == 3) {
                mIvStartStop.setImageResource(R.mipmap.control_bar_ic_pause);
            } else {
                mIvStartStop.setImageResource(R.mipmap.control_bar_ic_play);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The fragment is null until the delayed build in initView has run, so the listener is
        // re-attached only once it exists.
        if (mPlayerFragment != null) {
            mPlayerFragment.setPlayListener(listener);
        }
    }

    private void initListener() {
        ImmersionBar.with(this).transparentBar().init();
        mIvClose.setOnClickListener(this);
        mTvSelected.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
        mIvStartStop.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Reverses the scaling, e.g. progress 50 of max 100 on a 10,000,000 duration
                    // seeks to 5,000,000.
                    long mCurrentPosition = (long) (progress / (double) mSeekBar.getMax() * mDuration);
                    mTvCurrentTime.setText(FormatUtils.microsecond2Time(mCurrentPosition));
                    if (mPlayerFragment != null) {
                        mPlayerFragment.seekTimeline(mCurrentPosition, 0);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Playback is restarted only when the drag ends, while onProgressChanged seeks on
                // each move.
                if (mPlayerFragment != null) {
                    mPlayerFragment.playVideo(0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back reads the badge text as the user's choice; an empty badge means not selected.
        if (v.getId() == R.id.iv_back) {
            boolean reLoad = false;
            // Badge cleared while the data still says selected: if it was selected at entry,
            // unselect it and lower the count.
            if (TextUtils.isEmpty(mTvSelected.getText())
                    && mMediaData != null && mMediaData.isState()) {
                if (isOldState) {
                    reLoad = true;
                    mMediaData.setState(false);
                    mMaxNum--;
                }
            } else if (!TextUtils.isEmpty(mTvSelected.getText())
                    && mMediaData != null && !mMediaData.isState()) {
                if (!isOldState) {
                    reLoad = true;
                    mMediaData.setState(true);
                    mMaxNum++;
                }
            }
            // Without reLoad no result is set, so the caller gets the platform default
            // RESULT_CANCELED.
            if (reLoad) {
                Intent intent = new Intent();
                intent.putExtra("media.data", mMediaData);
                intent.putExtra("media.maxNum", mMaxNum);
                intent.putExtra("media.tag", mMediaTag);
                setResult(RESULT_OK, intent);
            }
            finish();
        } else if (v.getId() == R.id.tv_selected) {
            // Paths that fail the timeline whitelist cannot be selected; a null item skips this
            // check.
            if (mMediaData != null && !WhiteList.isInTimelineWhiteList(mMediaData.getPath())) {
                ToastUtils.showShort(R.string.error_clip_file_is_invalid);
                return;
            }
            // An empty badge means select; taps only change the badge here, and the data is
            // updated on back.
            if (TextUtils.isEmpty(mTvSelected.getText())) {
                // Already selected items show their stored position instead of a new number.
                if (mMediaData != null && mMediaData.isState()) {
                    mTvSelected.setBackgroundResource(R.drawable.bg_round_red);
                    mTvSelected.setText(String.valueOf(mMediaData.getPosition()));
                } else {
                    // When only one item may be picked and one already is, the count resets to 0
                    // and the badge shows 1. On back the count then becomes 1 again.
                    if (materialUtils.getMaxNum() == 1 && materialUtils.getSelectedMaterialList().size() == 1) {
                        mTvSelected.setBackgroundResource(R.drawable.bg_round_red);
                        mMaxNum = 0;
                        mTvSelected.setText(String.valueOf(mMaxNum + 1));
                        return;
                    }
                    // Below the limit the badge shows the next number, count plus one; at the
                    // limit the shared max-resources toast is shown.
                    if (materialUtils.getSelectedMaterialList().size() < materialUtils.getMaxNum()) {
                        mTvSelected.setBackgroundResource(R.drawable.bg_round_red);
                        mTvSelected.setText(String.valueOf(mMaxNum + 1));
                    } else {
                        materialUtils.showToastMaxResource();
                    }
                }
            } else {
                // A filled badge is cleared, which back later reads as deselection.
                mTvSelected.setBackgroundResource(R.drawable.bg_annulus_white);
                mTvSelected.setText("");
            }
        } else if (v.getId() == R.id.iv_start_stop) {
            if (mPlayerFragment != null) {
                if (mPlayerFragment.isPlaying()) {
                    mPlayerFragment.stopVideo();
                    mIvStartStop.setImageResource(R.mipmap.control_bar_ic_play);
                } else {
                    mPlayerFragment.playVideo(0);
                    mIvStartStop.setImageResource(R.mipmap.control_bar_ic_pause);
                }
            }

        } else if (v.getId() == R.id.tv_add) {
            // When the shared getModelNextEnable flag is true the add is refused with the
            // max-resources toast.
            if (materialUtils.getModelNextEnable()) {
                materialUtils.showToastMaxResource();
                return;
            }
            if (mMediaData != null && !WhiteList.isInTimelineWhiteList(mMediaData.getPath())) {
                ToastUtils.showShort(R.string.error_clip_file_is_invalid);
                return;
            }
            // Add commits at once: marks the item selected, raises the count and returns right
            // away instead of waiting for back.
            mMediaData.setState(true);
            mMaxNum = mMaxNum + 1;
            Intent intent = new Intent();
            intent.putExtra("media.data", mMediaData);
            intent.putExtra("media.maxNum", mMaxNum);
            intent.putExtra("media.tag", mMediaTag);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_material_preview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mMediaData = intent.getParcelableExtra("media.data");
            mMaxNum = intent.getIntExtra("media.maxNum", 0);
            mMediaTag = intent.getParcelableExtra("media.tag");
            if (mMediaData != null) {
                isOldState = mMediaData.isState();
            }
        }
    }

    @Override
    protected void initView() {
        mIvStartStop = findViewById(R.id.iv_start_stop);
        mIvClose = findViewById(R.id.iv_back);
        mTvSelected = findViewById(R.id.tv_selected);
        mTvAdd = findViewById(R.id.tv_add);
        // Select type 0 shows the numbered badge; any other type shows the add button.
        if (materialUtils.getMaterialSelectType() == 0) {
            mTvSelected.setVisibility(View.VISIBLE);
            mTvAdd.setVisibility(View.GONE);
        } else {
            mTvSelected.setVisibility(View.GONE);
            mTvAdd.setVisibility(View.VISIBLE);
        }
        // Widens the badge's touch area by the dp_px_30 dimension so the small circle is easier to
        // hit.
        ViewUtil.expandTouchArea(mTvSelected, getResources().getDimensionPixelSize(R.dimen.dp_px_30));
        View video_view = findViewById(R.id.video_view);
        ImageView image_view = findViewById(R.id.image_view);
        mTvCurrentTime = findViewById(R.id.tv_current_time);
        mTvDuration = findViewById(R.id.tv_duration);
        mSeekBar = findViewById(R.id.sb_seek_bar);
        if (mMediaData != null) {
            // A preselected item shows its stored position in the badge.
            if (mMediaData.isState()) {
                mTvSelected.setBackgroundResource(R.drawable.bg_round_red);
                mTvSelected.setText(String.valueOf(mMediaData.getPosition()));
            }
            // Type 1 takes the video path; any other type is shown as an image loaded from its
            // path with the playback controls hidden.
            if (1 == mMediaData.getType()) {
                video_view.setVisibility(View.VISIBLE);
                image_view.setVisibility(View.GONE);
                mIvStartStop.setImageResource(R.mipmap.control_bar_ic_pause);
                setBottomViewVisibility(View.VISIBLE);
                int delayTime = 0;
                List<String> medias = new ArrayList<>();
                medias.add(mMediaData.getPath());
                // Paths that CharSequenceKt.isHttpPath accepts wait 200 ms before the timeline is
                // built; other paths run with no delay.
                if (CharSequenceKt.isHttpPath(mMediaData.getPath())) {
                    delayTime = 200;
                }
                // Posted through a view, so mPlayerFragment stays null until this runs; the
                // handlers all check for null.
                mTvCurrentTime.postDelayed(() -> {
                    mTimeline = createTimeline(mMediaData.getPath());
                    if (mTimeline != null) {
                        // The prefix "/" lets this label read as the total after the current-time
                        // label.
                        String time = "/" + FormatUtils.microsecond2Time(mTimeline.getDuration());
                        mTvDuration.setText(time);
                        mDuration = mTimeline.getDuration();
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        mPlayerFragment = PlayerFragment.create();
                        mPlayerFragment.setTimelineAndContext(mTimeline, NvsStreamingContext.getInstance());
                        mPlayerFragment.setPlayListener(listener);
                        // commitAllowingStateLoss lets the add still go through if state was saved
                        // during the delay.
                        supportFragmentManager.beginTransaction().add(R.id.video_view, mPlayerFragment).commitAllowingStateLoss();
                        FragmentTransaction show = supportFragmentManager.beginTransaction().show(mPlayerFragment);
                    } else {
                        // A path that cannot form a timeline closes the preview.
                        finish();
                    }
                }, delayTime);
            } else {
                video_view.setVisibility(View.GONE);
                setBottomViewVisibility(View.GONE);
                image_view.setVisibility(View.VISIBLE);
                ImageLoader.loadUrl(this, mMediaData.getPath(), image_view);
            }
        }
        initListener();
    }

    /**
     * Builds a timeline sized from the clip's own dimensions, then one video track holding the
     * single clip; a null at any step returns null, which makes initView finish.
     */
    private MeicamTimeline createTimeline(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        MeicamTimeline meicamTimeline = new MeicamTimeline.TimelineBuilder(NvsStreamingContext.getInstance(), 0).setVideoResolution(getOriginalResolutionByClip(path)).build();
        if (meicamTimeline == null) {
            return null;
        }
        MeicamVideoTrack videoTrack = meicamTimeline.appendVideoTrack();
        if (videoTrack == null) {
            return null;
        }
        MeicamVideoClip meicamVideoClip = videoTrack.appendVideoClip(path);

        if(null ==meicamVideoClip){
            return null;
        }

        // 根据片段类型设置图片运动模式或视频扫描参数
        if ("image".equals(meicamVideoClip.getVideoType())) {
            // Image clips get motion mode 0; video clips get span and scan set to 0 instead.
            meicamVideoClip.setImageMotionMode(0);
        } else {
            meicamVideoClip.setSpan(0);
            meicamVideoClip.setScan(0);
        }
        return meicamTimeline;
    }

    @Override
    protected void onPause() {
        // Stops playback while the activity is in the background.
        super.onPause();
        if (mPlayerFragment != null) {
            mPlayerFragment.stopVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener before dropping the fragment so callbacks cannot reach this activity
        // after destroy.
        if (mPlayerFragment != null) {
            mPlayerFragment.stopVideo();
            mPlayerFragment.setPlayListener(null);
            mPlayerFragment = null;
        }
        // Releases the engine timeline and clears the reference so it is not released twice.
        if (mTimeline != null) {
            mTimeline.release();
            mTimeline = null;
        }
    }

    /**
     * Shows or hides the four playback controls as one group.
     */
    private void setBottomViewVisibility(int visibility) {
        mIvStartStop.setVisibility(visibility);
        mTvCurrentTime.setVisibility(visibility);
        mTvDuration.setVisibility(visibility);
        mSeekBar.setVisibility(visibility);
    }

    //根据素材分辨率获取时间线分辨率
    public NvsVideoResolution getOriginalResolutionByClip(String filePath){
        // Reads the stored settings JSON; compile resolution 2 gives 720, 4 gives 2160 and any
        // other value 1080 for the long edge.
        SettingParameter parameter= GsonUtils.fromJson(PreferencesManager.get().getSettingParams(),SettingParameter.class);
        int keepHeight=1080;
        if (parameter.getCompileResolution()==2){
            keepHeight=720;
        }else if (parameter.getCompileResolution()==4){
            keepHeight=2160;
        }
        // These defaults, portrait 720x1080, are used when the path is empty or no file info is
        // returned.
        int originalWidth=720;
        int originalHeight=1080;
        if (!TextUtils.isEmpty(filePath)) {

            NvsAVFileInfo avFileInfo = NvsStreamingContext.getInstance().getAVFileInfo(filePath);
            if (avFileInfo != null) {

                NvsSize size = avFileInfo.getVideoStreamDimension(0);
                int rotation = avFileInfo.getVideoStreamRotation(0);
                originalWidth = size.width;
                originalHeight = size.height;

                // Rotation values 1 and 3 swap width and height so the shown orientation decides
                // the branch below.
                if(rotation == 1 || rotation == 3){
                    originalWidth = size.height;
                    originalHeight = size.width;
                }
            }
        }
        NvsVideoResolution videoEditResolution = new NvsVideoResolution();
        Point point = new Point();
        // The longer side becomes keepHeight and the other keeps the aspect ratio. For example
        // 1920x1080 at 1080 gives 1080 by (int)607.5 = 607. Square sources take the portrait
        // branch and become keepHeight on both sides.
        if (originalWidth > originalHeight) {//横屏
            point.set(keepHeight, (int) (originalHeight * ((float) keepHeight / (float) originalWidth)));
        } else {//竖屏
            point.set((int) (originalWidth * ((float) keepHeight / (float) originalHeight)), keepHeight);
        }
        // Continuing the example, width 1080 stays 1080 and height 607 aligns down to 606.
        videoEditResolution.imageWidth = alignedData(point.x,4);//保证分辨率宽是4的倍数
        videoEditResolution.imageHeight = alignedData(point.y,2);//保证分辨率高是2的倍数
        // Pixel aspect ratio 1:1, so pixels are square.
        videoEditResolution.imagePAR = new NvsRational(1, 1);
        LogUtils.d("getOriginalResolutionByClip   ",videoEditResolution.imageWidth+"     "+videoEditResolution.imageHeight);
        return videoEditResolution;
    }

    //将数据向下对齐为alignValue的倍数
    private int alignedData(int data,int alignValue) {
        // Rounds down by subtracting the remainder, e.g. 607 with alignValue 2 leaves remainder 1
        // and returns 606.
        int yushu = data % alignValue;
        return data - yushu;
    }

}
