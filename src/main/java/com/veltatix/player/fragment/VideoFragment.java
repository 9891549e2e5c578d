/*
 * Hosts the editor's video preview window and the overlays drawn over it, and turns touch gestures
 * on those overlays into presenter calls and listener callbacks. The presenter is built over the
 * engine's current timeline and streaming context. It does the engine work and pushes box geometry
 * back through the view callbacks. An engine observer forwards playback and seek positions so that
 * whichever overlay is shown (the fx operation box, the clip transform view or the mask view) is
 * redrawn for the current time. Touch-down handlers add a temporary key frame and touch-up
 * handlers remove it. The observer is registered in initListener and unregistered in onDestroy.
 */
package com.veltatix.player.fragment;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.veltatix.base.manager.AppManager;
import com.veltatix.base.model.BaseMvpFragment;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.EngineCallbackManager;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.engine.bean.MeicamFxParam;
import com.veltatix.engine.bean.MeicamKeyFrame;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.NvsObject;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.engine.observer.EngineCallbackObserver;
import com.veltatix.player.R;
import com.veltatix.player.fragment.iview.VideoFragmentView;
import com.veltatix.player.fragment.presenter.VideoPresenter;
import com.veltatix.player.view.OperationBox;
import com.veltatix.player.view.PipTransformView;
import com.veltatix.player.view.bean.OperationBoxInfo;
import com.veltatix.player.view.bean.PipTransformInfo;
import com.veltatix.player.view.mask.MaskZoomView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Edit modes are plain ints held by the presenter. The touch handlers branch on 0, 1, 2 and 3,
 * while 6 and 7 select the clip transform and mask editing paths and -1 is passed when resetting.
 */
public class VideoFragment extends BaseMvpFragment<VideoPresenter> implements
        VideoFragmentView {

    /**
     * Marker for the int edit-mode parameters of openFxEditMode; with SOURCE retention it is
     * dropped at compile time and declares no allowed values, so any int is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FxEditMode {

    }

    private NvsLiveWindowExt mLiveWindow;
    /**
     * Box for the selected fx; its listener handles drag, scale, rotate, corner taps and clicks
     * inside or outside it.
     */
    private OperationBox mOperationBox;
    /**
     * Transform overlay for a video clip, used by edit mode 6; its visibility decides whether
     * playback positions refresh the clip bounding.
     */
    private PipTransformView mPipTransformView;
    /**
     * Parent of the clip transform view; transforViewVisible reports this container's visibility,
     * not the transform view's own.
     */
    private FrameLayout mFlPlayerContainer;
    private FrameLayout mFlRootContainer;
    /**
     * Shows the rotation in whole degrees while a rotate gesture or mask touch is active; every
     * touch-up path resets it to an empty string.
     */
    private TextView tvRotate;
    private FxEditListener mAssetEditListener;
    private TouchEventListener mTouchEventListener;
    /**
     * Set by any click inside the box, corner tap, drag, scale or rotate, handed to onTouchBoxUp,
     * then cleared on touch up, so it covers exactly one gesture.
     */
    private boolean needSaveOperation = false;
    /**
     * Time of the last click that was not a double click; starts at 0, so the first click never
     * counts as a double click.
     */
    private long lastClickTime;
    /**
     * Default used only when the fragment has no arguments; create(int) and create(int, int)
     * overwrite it in initData.
     */
    private int mEditMode = 1;
    private static final String INTENT_KEY_MODE = "edit_mode";
    private static final String INTENT_HDR_DISPLAY_MODE = "hdr_display_mode";
    /**
     * A negative value means the live window's HDR display mode is left as is.
     */
    private int mHdrDisplayMode = -1;
    /**
     * Notified each time createPresenter runs, so it must be set before the presenter is created
     * to hear about it.
     */
    private LifeCycleListener mLifeCycle;
    //横竖的中心线
    private LinearLayout llHorizontal;
    private LinearLayout llVertical;
    //用于蒙版操作模式
    private MaskZoomView mMaskZoomView;
    private VideoPlayStateListener mVideoPlayStateListener;

    /**
     * Engine callbacks only reach this observer's logic while isActive returns true.
     */
    private EngineCallbackObserver mEngineCallBackObserver = new EngineCallbackObserver() {
        //回调多次
        private long lastTimestamp = -1;

        @Override
        public boolean isActive() {
            // Active only when the foreground activity tracked by AppManager is this fragment's
            // own activity and it is not finishing, so a fragment left behind another screen
            // ignores engine events.
            Activity activity = AppManager.getInstance().currentActivity();
            return activity != null && !activity.isFinishing() && activity.equals(getActivity());
        }

        @Override
        public void onPlaybackTimelinePosition(NvsTimeline timeline, long timestamp) {
            // Playback and seek share lastTimestamp, so a position already handled by either
            // callback is not redrawn twice; the -1 start value makes the first position always
            // refresh. The play-state listener still receives every playback position, repeated or
            // not.
            if (lastTimestamp != timestamp) {
                lastTimestamp = timestamp;
                updateOperationBoxWhenHadKeyFrame(timestamp);
                updateOperationVideoBounding(timestamp);
                updateMaskBounding(timestamp);
            }
            if (mVideoPlayStateListener != null) {
                mVideoPlayStateListener.onPlaybackTimelinePosition(timeline, timestamp);
            }
        }

        @Override
        public void onSeekingTimelinePosition(NvsTimeline timeline, long timestamp) {
            // Seek positions go through the same dedupe as playback but are not forwarded to the
            // play-state listener.
            if (lastTimestamp != timestamp) {
                lastTimestamp = timestamp;
                updateOperationBoxWhenHadKeyFrame(timestamp);
                updateOperationVideoBounding(timestamp);
                updateMaskBounding(timestamp);
            }
        }

        @Override
        public void onStreamingEngineStateChanged(int state) {
            // The superclass handling runs first, then the state is relayed to the play-state
            // listener if one is set.
            super.onStreamingEngineStateChanged(state);
            if (mVideoPlayStateListener != null) {
                mVideoPlayStateListener.onStreamingEngineStateChanged(state);
            }
        }

        @Override
        public void onPlaybackEOF(NvsTimeline timeline) {
            super.onPlaybackEOF(timeline);
            if (mVideoPlayStateListener != null) {
                mVideoPlayStateListener.onPlaybackEOF(timeline);
            }
        }

    };

    /**
     * Without arguments initData keeps mEditMode at 1 and mHdrDisplayMode at -1.
     */
    public static VideoFragment create() {
        return new VideoFragment();
    }

    public static VideoFragment create(int editMode) {
        // Passing -1 keeps the HDR display mode untouched, because initData applies it only when
        // it is non-negative.
        return create(editMode, -1);
    }

    /**
     * Both values travel in the argument bundle and are read back in initData.
     */
    public static VideoFragment create(int editMode, int hdrDisplayMode) {
        VideoFragment videoFragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putInt(INTENT_KEY_MODE, editMode);
        args.putInt(INTENT_HDR_DISPLAY_MODE, hdrDisplayMode);
        videoFragment.setArguments(args);
        return videoFragment;
    }

    @Override
    protected VideoPresenter createPresenter() {
        // The presenter is created once and reused, but the lifecycle listener below is notified
        // on every call.
        if (mPresenter == null) {
            mPresenter = new VideoPresenter(EditorEngine.getInstance().getCurrentTimeline(),
                    EditorEngine.getInstance().getStreamingContext());
        }
        if (mLifeCycle != null) {
            mLifeCycle.onPresenterCreate();
        }
        return mPresenter;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView(View rootView) {
        mLiveWindow = rootView.findViewById(R.id.liveWindow);
        //设置liveWindow的能够显示完整界面
        mLiveWindow.setFillMode(1);
        mLiveWindow.setBackgroundColor(0.133f, 0.133f, 0.133f);
        mFlPlayerContainer = rootView.findViewById(R.id.fl_player_container);
        mOperationBox = rootView.findViewById(R.id.draw_rect);
        mPipTransformView = rootView.findViewById(R.id.pip_transform_view);
        mFlRootContainer = rootView.findViewById(R.id.fl_root);
        mMaskZoomView = rootView.findViewById(R.id.mask_zoom_view);
        tvRotate = rootView.findViewById(R.id.tv_rotate);
        llVertical = rootView.findViewById(R.id.ll_vertical);
        llHorizontal = rootView.findViewById(R.id.ll_horizontal);
        // Sizing and listener registration need all the views found above, so they run last.
        setLiveWindowRatio();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the registration in initListener; the presenter is then told
        // to release its own resources.
        EngineCallbackManager.get().unregisterCallbackObserver(mEngineCallBackObserver);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    public void setLiveWindowRatio() {
        // Both dimensions at 0 means the root has not been laid out yet, so sizing is posted to
        // run after layout. If only one dimension is 0, the size is set immediately.
        if (mFlRootContainer.getWidth() == 0 && mFlRootContainer.getHeight() == 0) {
            mFlRootContainer.post(new Runnable() {
                @Override
                public void run() {
                    setLiveWindowSize();
                }
            });

        } else {
            setLiveWindowSize();
        }
    }

    private void setLiveWindowSize() {
        // The engine sizes the live window itself; this fragment only supplies the view.
        EditorEngine.getInstance().setLiveWindrowSize(mLiveWindow);
    }

    private void initListener() {
        // Registration happens once per initView, and onDestroy is its only unregistration.
        EngineCallbackManager.get().registerCallbackObserver(mEngineCallBackObserver);
        mLiveWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTouchEventListener != null) {
                    // The current edit mode is passed so the listener can react per mode.
                    mTouchEventListener.onLiveWindowClick(mPresenter.getEditMode());
                }
            }
        });
        mPipTransformView.setOnPipTouchListener(new PipTransformView.OnPipTouchEventListener() {
            // Tracks whether this gesture moved, scaled or rotated the clip; touch up uses it to
            // choose between an edit-end and a selection check.
            private boolean mTransformFxChanged;

            @Override
            public void onTouchDown(PointF deviationPoint,
                                    PointF centerDeviationPoint) {
                // Playback is stopped before editing so that position callbacks do not redraw the
                // box under the finger.
                if (mPresenter.isPlaying()) {
                    mPresenter.stopVideo();
                }
                // Adds a temporary key frame for the transform edit; onTouchUp removes it with the
                // same true flag.
                mPresenter.tryToAddTempKeyFrame(true);
                if (centerDeviationPoint != null) {
                    PointF centerPoint = getVideoCenterPoint();
                    // A guide line shows when the touch is within 5 px of the window centre on
                    // that axis; for example, a window 1080 px wide has centre x 540, so x values
                    // from 535 to 545 show the vertical line.
                    boolean isShowHorizontal = Math.abs(centerPoint.y - centerDeviationPoint.y) <= 5;
                    boolean isShowVertical = Math.abs(centerPoint.x - centerDeviationPoint.x) <= 5;
                    llVertical.setVisibility(isShowVertical ? View.VISIBLE : View.GONE);
                    llHorizontal.setVisibility(isShowHorizontal ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onScaleAndRotate(float scale, float rotation) {
                // Scale 1 with zero rotation is no change, so no transform update is made; -0 is
                // integer 0 and matches either float zero.
                if (scale == 1.0f && rotation == -0) {
                    return;
                }
                mPresenter.changeTransformFxScaleAndRotate(mLiveWindow, scale, rotation);
                mTransformFxChanged = true;
                // The displayed angle is the engine's total Rotation value negated, reduced with
                // Java's % (which keeps the sign) and rounded: a stored -30.4 shows as "30°", and
                // a stored -400 shows as "40°".
                float curTotalRotationValue = mPresenter.getPropertyFxParamValue("Rotation", 0.0f);
                //取相反数
                curTotalRotationValue = -curTotalRotationValue;
                tvRotate.setText(Math.round((curTotalRotationValue % 360)) + "°");
            }

            @Override
            public void onDrag(PointF currentPoint, PointF frontPoint) {
                // A drag event that did not move adds no transform change and leaves the changed
                // flag as it is.
                if (currentPoint.equals(frontPoint.x, frontPoint.y)) {
                    return;
                }
                mPresenter.changeTransformFxPosition(mLiveWindow, currentPoint, frontPoint);
                mTransformFxChanged = true;
            }

            @Override
            public void onTouchUp(PointF deviationPoint) {
                // A gesture with no transform change counts as a tap, so the listener gets a
                // selection check at the touch point, flagged true for a video clip; otherwise it
                // gets an edit-end for the current mode.
                if (mAssetEditListener != null) {
                    if (mTransformFxChanged) {
                        mAssetEditListener.onFxEditEnd(mPresenter.getEditMode());
                    } else {
                        mAssetEditListener.onCheckSelected(deviationPoint, true);
                    }
                }
                mTransformFxChanged = false;
                // Resetting the flag and clearing the temporary key frame, angle text and guide
                // lines prepare for the next gesture.
                mPresenter.removeTempKeyFrame(true);
                tvRotate.setText("");
                onCenterLineVisible(false, false);
            }
        });
        mOperationBox.setOperationListener(new OperationBox.OperationListener() {
            // True once this gesture translated or rotated and scaled the box; onScale does not
            // set it.
            private boolean boxChanged;

            @Override
            public boolean onTouchDown(PointF touchPoint) {
                // Cleared on every touch down so that a previous gesture cannot leak into this
                // one's touch-up decision.
                boxChanged = false;
                if (mTouchEventListener != null) {
                    mTouchEventListener.onTouchBoxDown(touchPoint, mPresenter.getEditMode());
                }
                if (mPresenter.isPlaying()) {
                    mPresenter.stopVideo();
                }
                // Passes false here, unlike the clip transform touch down, while onTouchUp removes
                // the key frame with true.
                mPresenter.tryToAddTempKeyFrame(false);
                return super.onTouchDown(touchPoint);
            }

            @Override
            public void onCenterPoint(PointF centerPoint) {
                if (centerPoint != null) {
                    PointF curPoint = getVideoCenterPoint();
                    // Same 5 px guide-line tolerance as the clip transform, measured against the
                    // centre point the box reports.
                    boolean isShowHorizontal = Math.abs(curPoint.y - centerPoint.y) <= 5;
                    boolean isShowVertical = Math.abs(curPoint.x - centerPoint.x) <= 5;
                    llVertical.setVisibility(isShowVertical ? View.VISIBLE : View.GONE);
                    llHorizontal.setVisibility(isShowHorizontal ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public boolean onTouchUp(PointF touchPoint) {
                // In edit mode 2, releasing the box makes the presenter add a watermark using the
                // live window.
                if (mPresenter.getEditMode() == 2) {
                    mPresenter.addWatermark(mLiveWindow);
                }
                if (mAssetEditListener != null) {
                    // An unchanged box means a tap, so the listener checks the selection at the
                    // touch point with false (not a video clip); a changed box ends the edit for
                    // the current mode.
                    if (!boxChanged) {
                        mAssetEditListener.onCheckSelected(touchPoint, false);
                    } else {
                        mAssetEditListener.onFxEditEnd(mPresenter.getEditMode());
                    }
                }
                // The touch listener is called before needSaveOperation is cleared, so it receives
                // this gesture's value.
                mPresenter.removeTempKeyFrame(true);
                if (mTouchEventListener != null) {
                    mTouchEventListener.onTouchBoxUp(touchPoint, mPresenter.getEditMode(), needSaveOperation);
                }
                boxChanged = false;
                needSaveOperation = false;
                tvRotate.setText("");
                onCenterLineVisible(false, false);
                // After the edit, the presenter decides again whether the box should stay shown.
                checkOperationBoxVisible();
                return super.onTouchUp(touchPoint);
            }

            @Override
            public boolean interceptClick(PointF touchPoint) {
                return super.interceptClick(touchPoint);
            }

            @Override
            public void onClickOther(boolean inRect, PointF touchPoint) {
                // Clicks are reported only while the box is visible and a touch listener is set.
                if (mTouchEventListener != null && mOperationBox.isVisible()) {
                    if (inRect) {
                        needSaveOperation = true;
                        mTouchEventListener.onClickBox(mOperationBox.getInsideIndex(touchPoint),
                                mPresenter.getEditMode());
                        // A click inside the box always fires onClickBox; when it follows an
                        // earlier click within 500 ms, onDoubleClickBox fires as well, for the
                        // same inside index.
                        if (isFastDoubleClick()) {
                            mTouchEventListener.onDoubleClickBox(mOperationBox.getInsideIndex(touchPoint)
                                    , mPresenter.getEditMode());
                        }
                    } else {
                        mTouchEventListener.onClickBoxOutside(mPresenter.getEditMode());
                    }
                }
            }

            @Override
            public void onClickCorner(int whichCorner, PointF touchPoint) {
                // Without an edit listener or a visible box the corner tap is ignored entirely,
                // including the presenter actions below.
                if (mAssetEditListener == null || !mOperationBox.isVisible()) {
                    return;
                }
                needSaveOperation = true;
                // Corner 1 sets text alignment in mode 0 and flips the sticker horizontally in
                // mode 1; in other modes only onChanged is sent.
                if (whichCorner == 1) {
                    if (mPresenter.getEditMode() == 0) {
                        mPresenter.setTextAlignment(mLiveWindow);
                    } else if (mPresenter.getEditMode() == 1) {
                        mPresenter.horizontalFlipSticker();
                    }
                    if (mAssetEditListener != null) {
                        mAssetEditListener.onChanged(whichCorner, mPresenter.getEditMode());
                    }
                } else if (whichCorner == 2) {
                    // The listener hears about the deletion before the presenter deletes the fx,
                    // so it can still read the object being removed.
                    if (mAssetEditListener != null) {
                        mAssetEditListener.onDelete(mPresenter.getEditMode());
                    }
                    mPresenter.dealFxDelete();
                } else if (whichCorner == 3) {
                    // Corner 3 changes sticker volume only in mode 1, but onChanged is sent in
                    // every mode.
                    if (mPresenter.getEditMode() == 1) {
                        mPresenter.changeStickerVolume();
                    }
                    if (mAssetEditListener != null) {
                        mAssetEditListener.onChanged(whichCorner, mPresenter.getEditMode());
                    }
                }
            }

            @Override
            public void onTranslate(PointF currentPoint, PointF frontPoint, PointF centerPoint) {
                // Event positions that match the previous point are dropped, so a still finger
                // does not mark the box as changed.
                if (currentPoint.equals(frontPoint.x, frontPoint.y)) {
                    return;
                }
                // The presenter gets the box's current corners and centre along with the two touch
                // points to move the fx.
                needSaveOperation = true;
                boxChanged = true;
                mPresenter.dealFxDrag(currentPoint, frontPoint, mOperationBox.getBoxInfo().getCornerPointList(),
                        mLiveWindow, centerPoint);
                if (mAssetEditListener != null) {
                    mAssetEditListener.onTranslate(mPresenter.getEditMode());
                }
            }

            @Override
            public boolean onScale(float deviationX, float deviationY, PointF touchPoint) {
                needSaveOperation = true;
                // Mode 3 handles the scale through the presenter and returns true without
                // notifying the listener; every other mode notifies the listener and returns
                // false.
                if (mPresenter.getEditMode() == 3) {
                    mPresenter.dealFxScale(deviationX, deviationY, touchPoint,
                            mOperationBox.getBoxInfo().getCornerPointList(), mLiveWindow);
                    return true;
                }
                if (mAssetEditListener != null) {
                    mAssetEditListener.onScale(mPresenter.getEditMode());
                }
                return false;
            }

            @Override
            public void onRotationAndScale(float scaleDiff, float rotateDiff, PointF centerPoint) {
                // Same no-op test as the clip transform: unit scale with zero rotation returns
                // before any state is changed.
                if (scaleDiff == 1.0f && rotateDiff == -0) {
                    return;
                }
                needSaveOperation = true;
                boxChanged = true;
                mPresenter.dealFxScaleAndRotate(scaleDiff, centerPoint, rotateDiff,
                        mOperationBox.getBoxInfo().getCornerPointList(), mLiveWindow);
                if (mAssetEditListener != null) {
                    mAssetEditListener.onRotationAndScale(mPresenter.getEditMode());
                }
                // Only captions update the angle text. The caption rotation is negated, reduced
                // with % 360 and rounded, and a rounded ±360 shows as 0: a rotation of 359.6 gives
                // -359.6, rounds to -360 and displays "0°".
                if (mPresenter.getEditFx() != null && mPresenter.getEditFx() instanceof MeicamCaptionClip) {
                    int degree = Math.round(-((MeicamCaptionClip) mPresenter.getEditFx()).getRotation() % 360);
                    int value = Math.abs(degree) == 360 ? 0 : degree;
                    tvRotate.setText(value + "°");
                }
            }
        });
        mMaskZoomView.setMaskOperateListener(new MaskZoomView.MaskOperateListener() {
            @Override
            public void onOperate(MeicamVideoClip videoClip) {
                // Every mask change refreshes the clip's mask in the engine; the angle text is
                // updated only while a finger is on the mask view.
                mPresenter.refreshMask(videoClip);
                if (mMaskZoomView.getIsTouching()) {
                    // Rounded ±360 is shown as 0, as for captions; a mask rotation of 45.4 shows
                    // "45°".
                    int degree = Math.round(mMaskZoomView.getRotation() % 360);
                    int value = Math.abs(degree) == 360 ? 0 : degree;

                    tvRotate.setText(value + "°");
                }
            }

            @Override
            public void onOperateStart(MeicamVideoClip videoClip) {
                // A temporary mask key frame is added when a mask gesture starts, so edits can be
                // recorded at the current time.
                mPresenter.tryToAddTempMaskKeyFrame(videoClip);
            }

            @Override
            public void onOperateEnd() {
                // Mask edits end with an edit-end for the current mode and an empty angle text.
                if (mAssetEditListener != null) {
                    mAssetEditListener.onFxEditEnd(mPresenter.getEditMode());
                }
                tvRotate.setText("");
            }
        });
    }

    @Override
    protected void initData() {
        // Bundle.getInt returns 0 for a missing key, but both keys are always written by the
        // argument-taking factories, so the defaults apply only when create() was used.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mEditMode = arguments.getInt(INTENT_KEY_MODE);
            mHdrDisplayMode = arguments.getInt(INTENT_HDR_DISPLAY_MODE);
        }
        // The edit mode must reach the presenter before the timeline is connected below.
        mPresenter.setEditMode(mEditMode);
        if (mHdrDisplayMode >= 0) {
            mLiveWindow.setHDRDisplayMode(mHdrDisplayMode);
        }
        // Connecting the timeline to the live window is the last setup step, after the HDR mode
        // has been set on the window.
        connectTimelineWithLiveWindow();
    }

    public void setStreamingContext(NvsStreamingContext streamingContext) {
        mPresenter.setStreamingContext(streamingContext);
    }

    public void setFxEditListener(FxEditListener assetEditListener) {
        this.mAssetEditListener = assetEditListener;
    }

    public void setTouchEventListener(TouchEventListener touchEventListener) {
        this.mTouchEventListener = touchEventListener;
    }

    public void setLifeCycleListener(LifeCycleListener listener) {
        mLifeCycle = listener;
    }

    public void setVideoPlayStateListener(VideoPlayStateListener videoPlayStateListener) {
        mVideoPlayStateListener = videoPlayStateListener;
    }

    /**
     * 将时间线和视频显示窗口关联
     */
    public void connectTimelineWithLiveWindow() {
        mPresenter.connectTimeline(mLiveWindow);
    }

    /**
     * 播放视频
     */
    public void playVideo(long startTimeStamp, long endTimeStamp) {
        mPresenter.playVideo(startTimeStamp, endTimeStamp);
    }

    /**
     * 播放视频
     */
    public void playVideo(long startTimeStamp, long endTimeStamp, int playBackParam) {
        mPresenter.playVideo(startTimeStamp, endTimeStamp, playBackParam);
    }

    /**
     * 移动时间线到指定时间戳
     */
    public void seekTimeline(long timestamp, int seekMode) {
        mPresenter.seekTimeline(timestamp, seekMode);
    }

    /**
     * 返回引擎是否在播放
     *
     * @return true为播放
     */
    public boolean isPlaying() {
        return mPresenter.isPlaying();
    }

    /**
     * Stops playback through the presenter; the engine is not otherwise shut down here.
     */
    public void stopEngine() {
        mPresenter.stopVideo();
    }


    /**
     * 更新画中画操作框
     */
    public void updateTransformFx(MeicamVideoClip videoClip) {
        // Opens mode 6 without showing the transform overlay; resetVideoClipEditMode passes null
        // here.
        mPresenter.openFxEditMode(6, videoClip);
    }

    /**
     * 更新画中画操作框
     */
    public void updateTransformFx(MeicamVideoClip videoClip, boolean visible) {
        // Showing the clip transform hides the fx operation box so that only one overlay takes
        // touches; hiding only hides the container and leaves the presenter's mode unchanged.
        if (visible) {
            mFlPlayerContainer.setVisibility(View.VISIBLE);
            mOperationBox.setVisibility(View.GONE);
            mPresenter.openFxEditModeWithShow(6, videoClip, mLiveWindow);
        } else {
            mFlPlayerContainer.setVisibility(View.GONE);
        }
    }

    public void setTransformViewVisible(int visibility) {
        mFlPlayerContainer.setVisibility(visibility);
    }

    /**
     * 获取transform窗口是否显示
     */
    public boolean transforViewVisible() {
        // Reports the container's visibility, which setTransformViewVisible and the mode-switch
        // methods set.
        return mFlPlayerContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * 打开对应的Fx操作模式
     *
     * @param fxEditMode 编辑模式
     * @param editFx     编辑对象
     */
    public void openFxEditMode(@FxEditMode int fxEditMode, NvsObject<?> editFx) {
        openFxEditMode(fxEditMode, editFx, false);
    }

    /**
     * 打开对应的Fx操作模式
     *
     * @param fxEditMode 编辑模式
     * @param editFx     编辑对象
     * @param isEdit     显示编辑窗口
     */
    public void openFxEditMode(@FxEditMode int fxEditMode, NvsObject<?> editFx, boolean isEdit) {
        // With isEdit the box view is made visible first, then the presenter opens the mode with
        // the live window, and finally the presenter decides if the box content is shown. Without
        // it only the presenter's mode changes. Both branches skip the presenter when it is null.
        if (isEdit) {
            mOperationBox.setVisibility(View.VISIBLE);
            if (mPresenter != null) {
                mPresenter.openFxEditModeWithShow(fxEditMode, editFx, mLiveWindow);
            }
            checkOperationBoxVisible();
        } else {
            if (mPresenter != null) {
                mPresenter.openFxEditMode(fxEditMode, editFx);
            }
        }
    }

    /**
     * 设置片段的蒙版属性
     */
    public void openMaskZoomEditMode(MeicamVideoClip videoClip, boolean isEdit) {
        // Runs the three-argument version with force true, then applies the same branching again
        // with force false.
        openMaskZoomEditMode(videoClip, isEdit, true);
        if (videoClip != null && isEdit && videoClip.maskModel.maskType != 0) {
            mOperationBox.setVisibility(View.GONE);
            mFlPlayerContainer.setVisibility(View.GONE);
            mMaskZoomView.setVisibility(View.VISIBLE);
            openFxEditMode(7, videoClip, true);
            mMaskZoomView.loadMaskModel(videoClip, mLiveWindow,
                    EditorEngine.getInstance().getVideoResolution(),
                    EditorEngine.getInstance().getNvsTransform(videoClip), false);
        } else {
            openFxEditMode(6, null, isEdit);
            if (videoClip != null) {
                mFlPlayerContainer.setVisibility(View.VISIBLE);
            }
            if (mMaskZoomView != null) {
                mMaskZoomView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置片段的蒙版属性
     */
    public void openMaskZoomEditMode(MeicamVideoClip videoClip, boolean isEdit, boolean force) {
        // Mask editing needs a clip, isEdit and a non-zero mask type; it hides the other two
        // overlays, opens mode 7 and loads the mask model from the clip, window, video resolution
        // and clip transform. Otherwise mode 6 opens with no clip, the clip transform container is
        // shown only when a clip was given, and the mask view is hidden.
        if (videoClip != null && isEdit && videoClip.maskModel.maskType != 0) {
            mOperationBox.setVisibility(View.GONE);
            mFlPlayerContainer.setVisibility(View.GONE);
            mMaskZoomView.setVisibility(View.VISIBLE);
            openFxEditMode(7, videoClip, true);
            mMaskZoomView.loadMaskModel(videoClip, mLiveWindow,
                    EditorEngine.getInstance().getVideoResolution(),
                    EditorEngine.getInstance().getNvsTransform(videoClip), force);
        } else {
            openFxEditMode(6, null, isEdit);
            if (videoClip != null) {
                mFlPlayerContainer.setVisibility(View.VISIBLE);
            }
            if (mMaskZoomView != null) {
                mMaskZoomView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 切换编辑模式，除画中画模式
     */
    public void resetFxEditMode() {
        // Mode -1 with no fx; the box view stays visible but its box content is hidden.
        mPresenter.openFxEditMode(-1, null);
        mOperationBox.setVisibility(View.VISIBLE);
        mOperationBox.changeBoxVisibility(false);
    }

    /**
     * 切换编辑模式到片段
     */
    public void resetVideoClipEditMode() {
        // Shows the clip transform container, opens mode 6 with no clip and hides the transform
        // box until a clip is chosen.
        mFlPlayerContainer.setVisibility(View.VISIBLE);
        updateTransformFx(null);
        mPipTransformView.changeBoxVisibility(false);
    }

    /**
     * 关闭特效编辑操作模式
     */
    public void closeFxEditMode() {
        // The presenter leaves fx editing and the operation box view is hidden outright, not just
        // its box content.
        mPresenter.closeFxEditMode();
        mOperationBox.setVisibility(View.GONE);
    }

    /**
     * 改变音量
     */
    public void changeStickerVolume() {
        if (mPresenter != null) {
            mPresenter.changeStickerVolume();
        }
    }

    /**
     * 编辑特效属性
     */
    public void updateEditFx(IBaseInfo newFxInfo) {
        mPresenter.updateEditFx(newFxInfo, mLiveWindow);
    }

    public MeicamKeyFrame getTempKeyFrame() {
        return mPresenter.getTempKeyFrame();
    }

    public void notRemoveTempKeyFrame() {
        // Passes false, where the touch-up handlers pass true.
        mPresenter.removeTempKeyFrame(false);
    }

    /**
     * 更新操作框
     *
     * @param timestamp
     */
    public void updateOperationBoxWhenHadKeyFrame(long timestamp) {
        // The box is redrawn for the given time only while it is visible.
        if (mOperationBox.isVisible()) {
            mPresenter.updateOperationBoxWhenHadKeyFrame(mLiveWindow, timestamp, false);
        }
    }

    public void updateOperationVideoBounding(long timestamp) {
        // The clip bounding is refreshed only while the transform view is visible.
        if (mPipTransformView.isVisible()) {
            mPresenter.refreshVideoBounding(mLiveWindow, timestamp, false);
        }
    }

    public void updateMaskBounding(long timestamp) {
        // The mask overlay is reloaded without force only while it is visible and the presenter's
        // edited object is a video clip.
        if (mMaskZoomView.getVisibility() == View.VISIBLE) {
            NvsObject editFx = mPresenter.getEditFx();
            if (editFx instanceof MeicamVideoClip) {
                mMaskZoomView.loadMaskModel((MeicamVideoClip) editFx, mLiveWindow,
                        EditorEngine.getInstance().getVideoResolution(),
                        EditorEngine.getInstance().getNvsTransform((MeicamVideoClip) editFx), false);
            }
        }
    }

    /**
     * 编辑特效属性
     */
    public void updateEditFxProperty(MeicamFxParam<?> meicamFxParam) {
        mPresenter.updateEditFxProperty(meicamFxParam);
    }

    public NvsObject<?> getEditFx() {
        return mPresenter.getEditFx();
    }

    /**
     * 获取当前的编辑模式
     *
     * @return 编辑模式
     */
    public int getEditMode() {
        return mPresenter.getEditMode();
    }

    /**
     * 判断操作框是否在区域内部
     *
     * @param fxCorners 特效的角点坐标
     * @return 是否在区域内部
     */
    public boolean insideOperationBox(List<PointF> fxCorners, int viewWidth, int viewHeight) {
        // The fx corners are first converted by the presenter into live-window view coordinates,
        // then tested against the given area size.
        return mOperationBox.insideOperationBox(mPresenter.transformCoordinates(fxCorners, mLiveWindow),
                viewWidth, viewHeight);
    }

    /**
     * 判断操作框是否在区域内部
     *
     * @return 是否在区域内部
     */
    public boolean insideVideoClipOperationBox(int viewWidth, int viewHeight) {
        return mPipTransformView.insideOperationBox(viewWidth, viewHeight);
    }

    /**
     * 恢复水印列表，包括设置水印属性
     */
    public void restoreWaterList() {
        mPresenter.restoreWaterList(mLiveWindow);
    }

    public void changeRatioAddWaterToTimeline(int videoRatioNum, int videoRatioDen) {
        // The live window size is truncated to whole pixels before it is passed with the new
        // ratio.
        PointF curWindowSize = EditorEngine.getInstance().getLiveWindrowSize(mLiveWindow);
        mPresenter.changeRatioAddWaterToTimeline(mLiveWindow, videoRatioNum, videoRatioDen,
                (int) curWindowSize.x, (int) curWindowSize.y);
    }

    public void hideOperationBox() {
        mOperationBox.changeBoxVisibility(false);
    }

    public void showOperationBox() {
        mOperationBox.changeBoxVisibility(true);
    }

    public void hideVideoClipOperationBox() {
        mPipTransformView.changeBoxVisibility(false);
    }

    /**
     * 跟播放更新是否显示操作框
     */
    public void checkVideoClipOperationBoxVisible() {
        // The presenter decides visibility for the current state and the transform view applies
        // it.
        mPipTransformView.changeBoxVisibility(mPresenter.checkVideoClipOperationBoxVisible());
    }

    /**
     * 跟播放更新是否显示操作框
     */
    public void checkOperationBoxVisible() {
        // Called after box edits and when opening an fx with isEdit, so the box follows the
        // presenter's verdict.
        mOperationBox.changeBoxVisibility(mPresenter.checkOperationBoxVisible());
    }

    public boolean operationBoxIsVisible() {
        return mOperationBox.isVisible();
    }

    /**
     * 获取预览窗口
     */
    public NvsLiveWindowExt getLiveWindow() {
        return mLiveWindow;
    }

    public int getHeight() {
        return mFlRootContainer.getHeight();
    }

    @Override
    public void onOperationBoxUpdate(OperationBoxInfo operationBoxInfo) {
        mOperationBox.update(operationBoxInfo);
    }

    @Override
    public void onOperationBoxUpdate(boolean isShow) {
        // true hides the box content, and false asks the box to redraw with its current info.
        if (isShow) {
            mOperationBox.changeBoxVisibility(false);
        } else {
            mOperationBox.notifyBoxChanged();
        }
    }

    @Override
    public void onPipOperationBoxUpdate(PipTransformInfo operationBoxInfo) {
        mPipTransformView.update(operationBoxInfo);
    }

    @Override
    public void onCenterLineVisible(boolean visibleHorizontal, boolean visibleVertical) {
        llHorizontal.setVisibility(visibleHorizontal ? View.VISIBLE : View.GONE);
        llVertical.setVisibility(visibleVertical ? View.VISIBLE : View.GONE);
    }

    private PointF getVideoCenterPoint() {
        // Centre of the live window in its own pixel coordinates, the reference for the 5 px
        // guide-line test.
        return new PointF(mLiveWindow.getWidth() / 2.0f, mLiveWindow.getHeight() / 2.0f);
    }

    /**
     * 判断双击 0~500 毫秒
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A gap strictly between 0 and 500 ms is a double click. lastClickTime is updated only on
        // a non-double click, so clicks at 0, 300 and 450 ms are measured from 0 and both later
        // ones count as double clicks.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public MeicamTimeline getTimeLine() {
        return mPresenter.getTimeLine();
    }

    public void notifyTimelineChanged() {
        // The presenter is switched to the engine's current timeline, reconnected to the live
        // window and then seeked to the engine's current position with mode 0 so that the preview
        // shows the new timeline.
        mPresenter.setTimeline(EditorEngine.getInstance().getCurrentTimeline());
        connectTimelineWithLiveWindow();
        seekTimeline(EditorEngine.getInstance().getCurrentTimelinePosition(), 0);
    }

    /**
     * Receives playback positions, engine state changes and end-of-playback from the engine
     * observer; seek positions are not forwarded.
     */
    public interface VideoPlayStateListener {

        void onPlaybackTimelinePosition(NvsTimeline timeline, long stamp);

        void onStreamingEngineStateChanged(int state);

        void onPlaybackEOF(NvsTimeline timeline);
    }

    /**
     * Every method has an empty body, so subclasses override only the edit events they need.
     */
    public static abstract class FxEditListener {

        public void onFxEditEnd(int mode) {

        }

        public void onCheckSelected(PointF pointF, boolean isVideoClip) {

        }

        public void onChanged(int whichCorner, int mode) {

        }

        public void onDelete(int mode) {

        }

        public void onScale(int mode) {

        }

        public void onRotationAndScale(int mode) {

        }

        public void onTranslate(int mode) {

        }

    }

    /**
     * Empty default methods let hosts override only the touch events they care about; each gets
     * the presenter's current edit mode.
     */
    public static abstract class TouchEventListener {
        public void onLiveWindowClick(int mode) {

        }

        /**
         * 首次点击操作框的时候回调
         */
        public void onTouchBoxDown(PointF touchPoint, int mode) {

        }

        /**
         * 操作框操作抬起的时候回调
         */
        public void onTouchBoxUp(PointF touchPoint, int mode, boolean needSave) {

        }

        /**
         * 在操作框里面点击的时候回调
         */
        public void onClickBox(int index, int mode) {

        }


        /**
         * 在操作框外部点击的时候回调
         */
        public void onClickBoxOutside(int mode) {

        }

        /**
         * 双击操作框
         */
        public void onDoubleClickBox(int index, int mode) {

        }

    }

    /**
     * Called from createPresenter on each call, after the presenter exists.
     */
    public interface LifeCycleListener {
        void onPresenterCreate();
    }
}
