/*
 * Shows a full-screen preview of captured media as a timeline built from the passed media list.
 * Play/pause, a millisecond seek bar and time labels are driven by the player fragment's
 * callbacks. From here the user can save the rendered video locally, hand it back to the caller
 * when opened from the tray, copy the media into temporary files and open draft editing, or render
 * it, save a draft and open publishing. Rendering registers an engine callback observer and
 * compiles the timeline to a save path; the completion callback scans the file and picks the next
 * step from the flags given to toCompileVideo. Lifecycle methods pause, resume or stop a running
 * compile, and closing also finishes any open capture screen.
 */
package com.veltatix.capturemodule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.jr.libbase.entity.EventData;
import com.jr.libbase.extension.CharSequenceKt;
import com.jr.libbase.extension.EventBusKt;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.base.bean.MediaData;
import com.veltatix.base.manager.AppManager;
import com.veltatix.base.model.BaseActivity;
import com.veltatix.base.utils.AndroidVersionUtils;
import com.veltatix.base.utils.FileUtils;
import com.veltatix.base.utils.FormatUtils;
import com.veltatix.base.utils.ImageLoader;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.base.utils.MediaUtils;
import com.veltatix.base.utils.ScreenUtils;
import com.veltatix.base.utils.ThreadUtils;
import com.veltatix.base.utils.ToastUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.draft.DraftManager;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.EngineCallbackManager;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.observer.EngineCallbackObserver;
import com.veltatix.engine.util.PathUtils;
import com.veltatix.player.fragment.PlayerFragment;
import com.therouter.TheRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Stack;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拍摄页预览的全屏界面
 */
public class CapturePreviewActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout mFlFragmentContainer;
    private ImageView mIvPlay;
    private ImageView mIvClose;
    private TextView mTvPlayTime;
    private SeekBar mPlaySeekBar;
    private PlayerFragment mPlayerFragment;
    /**
     * True only while the user drags the seek bar, so position callbacks keep updating the time
     * label but do not move the thumb under the finger.
     */
    private boolean mTouchToChangeProgress = false;
    private EditorEngine mEditorEngine;
    private MeicamTimeline mTimeline;
    /**
     * Player callbacks that keep the play icon, time label and seek bar in step with the engine;
     * the same instance is attached again in onResume.
     */
    private PlayerFragment.PlayEventListener listener = new PlayerFragment.PlayEventListener() {
        @Override
        public void playBackEOF(NvsTimeline nvsTimeline) {
            // At end of playback the bar, the engine position and the label all go back to 0, so
            // the next play starts from the beginning.
            mPlaySeekBar.setProgress(0);
            mEditorEngine.seekTimeline(0, 0);
            mTvPlayTime.setText(FormatUtils.microsecond2Time(0));
        }

        @Override
        public void playStopped(NvsTimeline nvsTimeline) {
        }

        @Override
        public void playbackTimelinePosition(NvsTimeline nvsTimeline, long stamp) {
            mTvPlayTime.setText(FormatUtils.microsecond2Time(stamp));
            if (!mTouchToChangeProgress) {
                // Stamps are in microseconds and the bar is in milliseconds, e.g. a stamp of
                // 2,500,000 sets progress 2500.
                mPlaySeekBar.setProgress((int) (stamp / 1000));
            }
        }

        @Override
        public void onPlayBackPrepare() {
        }

        @Override
        public void streamingEngineStateChanged(int streamingEngineState) {
            // Only the playback state shows the pause icon; every other engine state, compiling
            // included, shows the play icon.
            boolean isPlaying = streamingEngineState == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK;
            if (isPlaying) {
                mIvPlay.setImageResource(R.mipmap.capture_control_bar_ic_pause);
            } else {
                mIvPlay.setImageResource(R.mipmap.capture_control_bar_ic_play);
            }
        }
    };

    private boolean fromTray = false;//区分是否从工具箱进入的
    private ArrayList<MediaData> mediaDataArrayList;//主要是为了传递到剪辑页
    /**
     * The progress overlay is shown while media is copied or a render runs, and hidden when that
     * work ends.
     */
    private ImageView mProgress;
    private View mProgressLayout;

    //视频合成
    private static final int showToast = 0;
    private static final int jumpActivity=1;
    /**
     * Rebuilt on every render request, and the previous one is unregistered first so only one
     * observer from this screen is registered at a time.
     */
    private EngineCallbackObserver mCallbackObserver;
    private NvsStreamingContext mStreamingContext;
    private Hashtable<String, Object> mParamsTable;
    private int mCompileResolutionNum = 720;//视频合成高（宽根据分辨率宽高比显示）
    private int frameRate = 30;//合成帧率
    private String mVideoSavePath = "";
    /**
     * Set only when compileTimeline accepts the job and cleared in onCompileCompleted;
     * onStop/onResume pause and resume the compile and onDestroy stops it while this is true.
     */
    private boolean isCompile = false;
    /**
     * Becomes true once a rendered file has been scanned, after which the save button only shows
     * the saved toast instead of rendering again.
     */
    private boolean isSaveToLocal = false;
    private String videoLocalPath="";
    /**
     * A new uppercase UUID made in onCompileEnd; it is passed to the publish screen with the video
     * path.
     */
    private String projectId="";
    private String videoPath="";

    @Override
    protected int bindLayout() {
        return R.layout.activity_full_preview_capture;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mEditorEngine = EditorEngine.getInstance();
        // The media list and the tray flag come from the intent extras, and the timeline is built
        // from that same list.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mediaDataArrayList = getIntent().getParcelableArrayListExtra("bundle.data");
            fromTray = getIntent().getBooleanExtra("key_from_tray", false);
            mTimeline = mEditorEngine.createTimeline(mediaDataArrayList);
        }
        // Without extras, or if the engine returns no timeline, startup fails here, since initView
        // and later code use mTimeline without checks.
        if (mTimeline != null) {
            mEditorEngine.setCurrentTimeline(mTimeline);
        } else {
            throw new NullPointerException("CapturePreviewActivity mTimeline==null");
        }

    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).navigationBarColor(R.color.video_fragment_bg).init();
        // Registration is guarded so a second call does not register twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mFlFragmentContainer = (FrameLayout) findViewById(R.id.fl_fragment_container);
        mIvPlay = (ImageView) findViewById(R.id.iv_play);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mTvPlayTime = (TextView) findViewById(R.id.tv_play_time);
        mProgressLayout = findViewById(R.id.progress);
        mProgress = findViewById(R.id.iv_progress);
        ImageLoader.loadUrl(this, R.mipmap.convert_progress_icon, mProgress);

        mTvPlayTime.setText(FormatUtils.microsecond2Time(0));
        //保存到本地
        TextView tvSaveLocal = (TextView) findViewById(R.id.tv_save_local);
        tvSaveLocal.setOnClickListener(this);
        TextView tvEdit = (TextView) findViewById(R.id.tv_to_edit);
        // From the tray the edit button reads as done and hands the video back to the caller
        // instead of opening draft editing.
        if (fromTray) {
            tvEdit.setText("完成");
        }
        tvEdit.setOnClickListener(this);
        View tvToPublish = findViewById(R.id.tv_to_publish);
        tvToPublish.setOnClickListener(this);
        TextView tvPlayDuration = (TextView) findViewById(R.id.tv_play_duration);
        mPlaySeekBar = findViewById(R.id.seek_bar);
        // The duration label is formatted from microseconds, while the bar max is in milliseconds,
        // e.g. 15,000,000 µs gives a max of 15000.
        tvPlayDuration.setText(FormatUtils.microsecond2Time(mTimeline.getDuration()));
        mPlaySeekBar.setMax((int) (mTimeline.getDuration() / 1000));

        // Moves the close button down by the status bar height so it sits below the immersive
        // status bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvClose.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight();
        mIvClose.setLayoutParams(layoutParams);

        // Both calls need mTimeline and the views found above, so they run last.
        initVideoFragment();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches the listener again on resume so playback callbacks keep reaching this screen.
        if (mPlayerFragment != null) {
            mPlayerFragment.setPlayListener(listener);
        }
        // Continues a render that onStop paused.
        if (isCompile && mStreamingContext != null) {
            mStreamingContext.resumeCompiling();
        }
    }

    //初始化播放器
    private void initVideoFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        mPlayerFragment = PlayerFragment.create();
        // The fragment gets the timeline and the engine's streaming context before it is added, so
        // it renders this screen's timeline.
        mPlayerFragment.setTimelineAndContext(mTimeline, mEditorEngine.getStreamingContext());
        mPlayerFragment.setPlayListener(listener);
        fragmentManager.beginTransaction().add(R.id.fl_fragment_container, mPlayerFragment)
                .commitAllowingStateLoss();
        fragmentManager.beginTransaction().show(mPlayerFragment);
        // The seek to 0 is posted to run after the current main-thread work, once the fragment has
        // been added, so the preview shows the timeline's first frame.
        mFlFragmentContainer.post(new Runnable() {
            @Override
            public void run() {
                mPlayerFragment.seekTimeline(0);
            }
        });
    }

    private void initListener() {
        mIvPlay.setOnClickListener(this);
        mIvClose.setOnClickListener(this);

        mPlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the engine: progress in ms times 1000 gives microseconds,
                // e.g. 2500 becomes 2,500,000, and the label uses the millisecond formatter.
                if (fromUser) {
                    mEditorEngine.seekTimeline(progress * 1000, 0);
                    mTvPlayTime.setText(FormatUtils.millisecond2Time(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback stops when a drag begins so engine position callbacks do not pull the
                // time label away from the drag.
                mEditorEngine.stop();
                mTouchToChangeProgress = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTouchToChangeProgress = false;
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops when the screen is hidden, and a running render is paused so onResume can
        // continue it.
        if (NvsStreamingContext.getInstance().getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
            mPlayerFragment.stopVideo();
        }
        if (isCompile && mStreamingContext != null) {
            mStreamingContext.pauseCompiling();
        }
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.iv_play) {
            if (NvsStreamingContext.getInstance().getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                mPlayerFragment.stopVideo();
            } else {
                long currentPlayTime = mTimeline.getCurrentPosition();
                // 1000000 / 30 is one frame at 30 fps, 33,333 µs. If the position is within one
                // frame of the end it restarts: with a duration of 10,000,000 and a position of
                // 9,980,000, the sum 10,013,333 reaches the end, so play starts at 0.
                if (currentPlayTime + 1000000 / 30 >= mTimeline.getDuration()) {
                    currentPlayTime = 0;
                }
                // Plays from the chosen position to the end of the timeline.
                mPlayerFragment.playVideo(currentPlayTime, mTimeline.getDuration(), 0);
            }
        } else if (view.getId() == R.id.iv_close) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_save_local) {
            // Once a render has been saved, tapping save again only repeats the toast.
            if (isSaveToLocal) {
                CharSequenceKt.showToast(getResources().getString(R.string.capture_preview_save_local));
            } else {
                toCompileVideo(false, false);
            }
        } else if (view.getId() == R.id.tv_to_edit) {
            if (fromTray) {
                // From the tray, an already saved render is returned at once; otherwise a render
                // runs with isUseJump set, so its result is returned when done.
                if (isSaveToLocal && !TextUtils.isEmpty(videoLocalPath)) {
                    toUseVideo(videoLocalPath);
                } else {
                    toCompileVideo(true, false);
                }
            } else {
                //默认保存草稿箱
                saveToDCIM(1);
            }
        } else if (view.getId() == R.id.tv_to_publish) {
            // Repeated fast taps are ignored so two render requests do not start one after
            // another.
            if (Utils.isFastClick()) {
                return;
            }
            toCompileVideo(false, true);
        }
    }


    /**
     * 复制素材后提示已保存或跳转到剪辑页
     *
     * @param mode 0 提示已保存到本地，其他 跳转到剪辑页
     */
    public void saveToDCIM(final int mode) {
        // The overlay stays visible until the copy loop ends and the UI-thread part runs.
        mProgressLayout.setVisibility(View.VISIBLE);
        // Copying runs on the IO pool and the UI work goes back to the main thread. A path is
        // replaced only when its copy succeeds, so a failed copy keeps the original path. Each
        // item's index prefixes its target name, so items never share one target file.
        ThreadUtils.getIoPool().execute(() -> {
            // Paths are changed in place on the shared list, so the next screen receives the
            // copied paths.
            for (int i = 0; i < mediaDataArrayList.size(); i++) {
                MediaData mediaData = mediaDataArrayList.get(i);
                String filePath = PathUtils.getFolderDirPath(PathUtils.TEMPORARY) + File.separator + i + "_" + mediaData.getDisplayName();
                boolean copy = com.veltatix.capturemodule.utils.PathUtils.copyFile(mediaData.getPath(), filePath);//复制文件
                if (copy) mediaData.setPath(filePath);
            }
            ThreadUtils.runOnUiThread(() -> {
                mProgressLayout.setVisibility(View.INVISIBLE);
                if (mode == 0){
                    CharSequenceKt.showToast(getResources().getString(R.string.capture_preview_save_local));
                    return;
                }
                // The draft edit screen is looked up by class name at run time; if the class is
                // missing nothing opens, but this screen still closes below.
                Class<?> cls = null;
                try {
                    cls = Class.forName("com.veltatix.myvideo.activity.DraftEditActivity");
                    Intent intent = new Intent(this, cls);
                    intent.putExtra("from_page", 1);
                    intent.putParcelableArrayListExtra("bundle.data", mediaDataArrayList);
                    startActivity(intent);
                    // Stopping the engine and releasing the timeline are queued after
                    // startActivity, so they happen once the new screen has been started.
                    delayToDealOnUiThread(() -> {
                        mEditorEngine.stop();
                        mTimeline.release();
                    });
                } catch (ClassNotFoundException e) {
                }
                // Runs whether or not the draft screen opened, closing both the capture and
                // preview screens.
                closeActivity();
            });
        });
    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * @param isPublish the made video is kept as a draft and published instead of only being saved
     */
    private void toCompileVideo(boolean isUseJump, boolean isPublish) {
        // Without a timeline there is nothing to render, so no observer is registered.
        if (mTimeline == null) {
            return;
        }
        mStreamingContext = EditorEngine.getInstance().getStreamingContext();
        // The only compile parameter here is the frame rate, 30/1 from frameRate.
        mParamsTable = new Hashtable<>(2);
        mParamsTable.put("fps", new NvsRational(frameRate, 1));
        if (mCallbackObserver != null) {
            EngineCallbackManager.get().unregisterCallbackObserver(mCallbackObserver);
        }
        mCallbackObserver = new EngineCallbackObserver() {
            @Override
            public boolean isActive() {
                // The observer counts as active only while this activity is not finishing and is
                // the current activity tracked by AppManager.
                Activity activity = AppManager.getInstance().currentActivity();
                return !isFinishing() && CapturePreviewActivity.class.equals(activity.getClass());
            }

            @Override
            public void onCompileCompleted(NvsTimeline timeline, boolean isCanceled) {
                // A completed, uncancelled render clears the compile configuration and then
                // registers the file through the scan below.
                if (!isCanceled) {//合成成功
                    mStreamingContext.setCompileConfigurations(null);
                    Log.d("chhh","onSuccess mVideoSavePath: "+mVideoSavePath);
                    // On scan success the result path is stored and isSaveToLocal is set.
                    // Publishing takes priority, then handing the path back, and otherwise only a
                    // saved toast is shown.
                    PathUtils.scanInnerFile(mVideoSavePath, timeline.getDuration(), new PathUtils.OnScanCallBack() {
                        @Override
                        public void onSuccess(String resultPath) {
                            Log.d("chhh","onSuccess filePath: "+resultPath);
                            isSaveToLocal = true;
                            videoLocalPath=resultPath;
                            if (isPublish) {
                                onCompileEnd(resultPath);
                                saveDraftAndJumpVideoPublish();
                            } else if (isUseJump) {
                                toUseVideo(resultPath);
                            } else {
                                CharSequenceKt.showToast(getResources().getString(R.string.capture_preview_save_local));
                            }
                        }
                        @Override
                        public void onFail() {
                            CharSequenceKt.showToast("保存失败!");
                        }
                    });
                    // The overlay hides as soon as the scan is requested, before its callback
                    // arrives.
                    mProgressLayout.setVisibility(View.GONE);
                } else {
                    mProgressLayout.setVisibility(View.GONE);
                    // A cancelled render deletes the partly written output at mVideoSavePath.
                    deleteCompileFailedData();
                }
                // Reached on both the success and the cancel path, so onStop and onDestroy stop
                // acting on this render.
                isCompile = false;
            }

            @Override
            public void onCompileFailed(NvsTimeline timeline) {
                // A failed render shows a toast and removes its partial output.
                ToastUtils.showShort("视频合成失败！");
                deleteCompileFailedData();
            }

        };

        // The observer is registered before the render starts so no completion callback is missed.
        EngineCallbackManager.get().registerCallbackObserver(mCallbackObserver);
        videoSave();
    }


    /**
     * Hands the rendered path back to the caller as an event with the capture action, then closes
     * the capture and preview screens.
     */
    private void toUseVideo(String resultPath) {
        EventData eventData = new EventData();
        eventData.setAction("action.from.capture");//返回
        eventData.setMessage(resultPath);
        EventBusKt.sendEventMessage(eventData);
        closeActivity();
    }


    //====================视频合成==============================//

    //合成视频并保存
    private void videoSave() {
        // The target path is built from a generated name and the timeline duration; an empty
        // result aborts before any compile starts.
        mVideoSavePath = PathUtils.getVideoSavePathNew_Q(PathUtils.getVideoSaveName(), mTimeline.getDuration());
        if (TextUtils.isEmpty(mVideoSavePath)) {
            LogUtils.e("Video save path is null!");
            return;
        }
        NvsVideoResolution nvsVideoResolution = mTimeline.getVideoResolution();
        int srcWith = nvsVideoResolution.imageWidth;
        int srcHeight = nvsVideoResolution.imageHeight;
        // The output height comes from mCompileResolutionNum (720) and the timeline's make ratio;
        // the width follows from that ratio.
        int customHeight = EditorEngine.getInstance().getCustomHeight(mCompileResolutionNum,mTimeline.getMakeRatio());

        LogUtils.d("timeline Width="+srcWith+", height = "+srcHeight+", customHeight = "+customHeight);

        // Renders the whole timeline from 0 to its duration; only an accepted job sets isCompile
        // and shows the overlay.
        if (EditorEngine.getInstance().compileTimeline(mTimeline, 0, mTimeline.getDuration(),
                mVideoSavePath, 256,customHeight,
                2,
                2336,
                mParamsTable)) {
            isCompile = true;
            mProgressLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Order matters: the cover frame and duration are read from the rendered timeline before
     * mTimeline is replaced by a fresh one built from the media list. The fresh timeline gets a
     * new project id and is saved as a draft with that cover.
     */
    private void onCompileEnd(String pathEnd) {
        videoPath=pathEnd;
        Bitmap bitmap = grabImageFromTimeline();
        long duration = mTimeline.getDuration();
        mTimeline = mEditorEngine.createTimeline(mediaDataArrayList);
        mEditorEngine.setCurrentTimeline(mTimeline);
        //保存草稿
        projectId=String.valueOf(UUID.randomUUID()).toUpperCase();
        mTimeline.setProjectId(projectId);
        DraftManager.getInstance().saveDraft(mTimeline, duration, bitmap);
    }



    //  延时300毫秒跳转视频发布页
    private void saveDraftAndJumpVideoPublish() {
        // After 300 ms the publish screen opens with the video path, the cover path (empty when
        // the timeline has none) and the project id, and then both screens close.
        mProgressLayout.postDelayed(() -> {
            mProgressLayout.setVisibility(View.GONE);
            TheRouter.build("http://therouter.com/videoPublish")
                    .withString("videoPath", videoPath)
                    .withString("draftCoverPath", mTimeline.getCoverImagePath() == null ? "" : mTimeline.getCoverImagePath())
                    .withString("projectId", projectId)
                    .navigation(this);
            closeActivity();
        }, 300);
    }

    //关闭拍摄页和拍摄预览页
    private void closeActivity() {
        // Finishes every capture screen in the app's activity stack, then this one.
        Stack<Activity> activityList = AppManager.getActivityList();
        for (int i = 0; i < activityList.size(); i++) {
            Activity activity = activityList.get(i);
            if (activity.getClass() == CaptureActivity.class) {
                activity.finish();
            }
        }
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Called on destroy even if no render was ever requested, in which case mCallbackObserver
        // was never set.
        EngineCallbackManager.get().unregisterCallbackObserver(mCallbackObserver);
        // A render still running when the screen is destroyed is stopped through stopCompileVideo.
        if (isCompile) {
            stopCompileVideo();
        }
    }

    /**
     * Acts only while the engine is compiling: it deletes the partial output first, then stops the
     * engine and clears the compile configuration.
     */
    public void stopCompileVideo() {
        //终止合成任务
        int engineState = mStreamingContext.getStreamingEngineState();
        if (engineState == NvsStreamingContext.STREAMING_ENGINE_STATE_COMPILE) {
            deleteCompileFailedData();
            mStreamingContext.stop();
            mStreamingContext.setCompileConfigurations(null);
        }
    }




    //==========================视频合成=========================//

    private void deleteCompileFailedData() {
        // From Android Q on, the save path is parsed as a content Uri and its media record
        // deleted; earlier versions delete it as a plain file path.
        if (AndroidVersionUtils.isAboveAndroid_Q()) {
            if (!TextUtils.isEmpty(mVideoSavePath)) {
                MediaUtils.deleteVideoRecord_Q(Utils.getApp().getApplicationContext(), Uri.parse(mVideoSavePath));
            }
        }else{
            FileUtils.delete(mVideoSavePath) ;
        }
    }

    /**
     * Grabs the frame at position 0 of mTimeline with a 1/3 ratio passed to the engine; any
     * exception is printed and null is returned.
     */
    private Bitmap grabImageFromTimeline() {
        Bitmap result = null;
        try {
            if (mEditorEngine == null) {
                mEditorEngine = EditorEngine.getInstance();
            }
            // 截取时间线开头
            long currentTimeStamp = 0;
            // 获取指定位置的视频截帧
            NvsRational mRatio = new NvsRational(1, 3);
            result = mEditorEngine.grabImageFromTimeline(mTimeline, currentTimeStamp, mRatio);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Receives events on the main thread; each listed action only breaks, and the try block also
     * catches the NullPointerException a null action would throw in the string switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventData eventData) {
        try {
            String action = eventData.getAction();
            switch (action) {
                case "action.module.is.login":
                case "action.finish.draft.edit":
                    break;
                case "action.app.login.success":
                    break;
                case "action.back.draft.edit":
                    break;
                case "action.database.draft.add":
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
