/*
 * Shows one clip of an editing track as a horizontal strip with a left and a right drag handle.
 * The strip's width and drag limits come from the clip's times in microseconds multiplied by a
 * pixels-per-microsecond factor. Touches on either handle become pixel deltas, which are checked
 * against per-direction limits, snapped to the screen centre, or replaced by timed steps near the
 * screen edges before they reach OnHandleChangeListener. After every accepted move the view reads
 * the current clip again and recomputes its width, drag limits and duration text.
 */
package com.veltatix.myvideo.ui.trackview;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatix.base.utils.FormatUtils;
import com.veltatix.base.utils.ScreenUtils;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.ui.bean.ITrackClip;
import com.veltatix.myvideo.ui.bean.SpeedInfo;

/**
 * Describe：轨道中单个片段的滑动拖拽
 */
public class SpanView extends LinearLayout {
    private final String TAG = "SpanView";
    private LinearLayout mLlSpeedContainer;
    private View mFaceIcon;
    private View mVolumeIcon;
    private TextView mTvSpeedNum;
    private ITrackClip mTrackClip;
    private Vibrator mVibrator;
    /**
     * Pixels per microsecond; every time-to-width conversion goes through durationToLength with
     * this factor.
     */
    private double mScaleFactor;
    private TextView mTvDuration;
    private int mHandleWidth;
    //手柄左右两侧的空白
    private View mStartEmptyView;
    private View mEndEmptyView;
    /**
     * Left margin actually used in the width; setMargin substitutes mHandleWidth for it when given
     * 0.
     */
    private int mMargin;

    /**
     * 横向拖动时吸附的X轴阈值
     */
    private final float TRANSLATE_ADSORB_DISTANCE = 30;
    /**
     * Remaining drag room in pixels for each handle and direction, rebuilt by updateDragLimit;
     * canMove only tests whether each value is positive.
     */
    private int mMaxLeftToRight = 0;
    private int mMaxLeftToLeft = 0;
    private int mMaxRightToLeft = 0;
    private int mMaxRightToRight = 0;
    private int mScreenWidth;
    private OnHandleChangeListener mOnHandleChangeListener;
    /**
     * Finger travel swallowed since the handle snapped to the centre; the handle stays snapped
     * until its absolute value exceeds the threshold.
     */
    private float mAdsorbAccumulateX;
    private boolean mHadInXAdsorbRange;
    private boolean mScrollEnable = true;
    /**
     * Shortest clip length in microseconds that shrinking may reach; the default is 0.1 s.
     */
    private long mMinDuration = 100000L;
    //自动移动标志
    private boolean mCanAutoMove = false;
    //之前移动方向
    boolean mLastIsToLeft;


    public SpanView(Context context) {
        this(context, null);
    }

    public SpanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_span_view, this);
        int screenWidth = ScreenUtils.getScreenWidth();
        // The default scale fits ten seconds (10,000,000 µs) across the screen: at 1080 px that is
        // 1.08e-4 px/µs, so one second is 108 px.
        mScaleFactor = screenWidth / 10.0 / 1E06;
        mScreenWidth = screenWidth;
        ImageView ivLeftHand = inflate.findViewById(R.id.iv_left_hand);
        ImageView ivRightHand = inflate.findViewById(R.id.iv_right_hand);
        mStartEmptyView = inflate.findViewById(R.id.v_start_empty);
        mEndEmptyView = inflate.findViewById(R.id.v_end_empty);
        mTvDuration = inflate.findViewById(R.id.tv_duration);
        mLlSpeedContainer = inflate.findViewById(R.id.ll_speed_container);
        mFaceIcon = inflate.findViewById(R.id.iv_face_icon);
        mVolumeIcon = inflate.findViewById(R.id.iv_volume_icon);
        mTvSpeedNum = inflate.findViewById(R.id.tv_speed);
        mHandleWidth = (int) getResources().getDimension(R.dimen.dp_px_50);
//       定义一个拖动手柄的移动监听
        ivLeftHand.setOnTouchListener(mOnTouch);
        ivRightHand.setOnTouchListener(mOnTouch);

        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Replaces the default scale and minimum duration, so it is called before setTrackClip for the
     * drag limits to use these values.
     */
    public void setParams(int margin, double scaleFactor, long minDuration) {
        mMargin = margin;
        mScaleFactor = scaleFactor;
        mMinDuration = minDuration;
        setMargin(margin);
    }

    public void setTrackClip(ITrackClip trackClip) {
        setTrackClip(trackClip, false);
    }

    public void setMargin(int margin) {
        mMargin = margin;
        if (margin == 0) {
            mMargin = mHandleWidth;
        }
        ViewGroup.LayoutParams startEmptyViewLayoutParams = mStartEmptyView.getLayoutParams();
        // The start spacer takes the raw margin minus the handle width, so the handle's far edge
        // sits at the margin.
        startEmptyViewLayoutParams.width = (margin - mHandleWidth);
        mStartEmptyView.setLayoutParams(startEmptyViewLayoutParams);
        ViewGroup.LayoutParams endEmptyViewLayoutParams = mEndEmptyView.getLayoutParams();
        // The end spacer is kept at half the screen width, and layout params are reset only when
        // that width actually differs.
        if (endEmptyViewLayoutParams.width != mScreenWidth / 2) {
            endEmptyViewLayoutParams.width = (mScreenWidth / 2);
            mEndEmptyView.setLayoutParams(endEmptyViewLayoutParams);
        }
    }

    /**
     * A null clip is logged and ignored, keeping the previous one. Without globalUpdate only the
     * drag limits are rebuilt; text, icons and width keep their old state.
     */
    public void setTrackClip(ITrackClip trackClip, boolean globalUpdate) {
        if (trackClip == null) {
            Log.e(TAG, "setUiClip, trackClip is null!!!");
            return;
        }
        this.mTrackClip = trackClip;
        if (globalUpdate) {
            displayDuration();
            displaySpeed(true);
            displayFaceProp();
            displayVolumeIcon();
            updateWidth();
        }
        updateDragLimit();
    }

    public void update(boolean hideSpeedShowDuration) {
        displayDuration();
        displaySpeed(hideSpeedShowDuration);
        updateWidth();
        updateDragLimit();
    }

    private void updateDragLimit() {
        SpeedInfo speedInfo = mTrackClip.getSpeedInfo();
        //设置左右移动限制，以最小时长为标准
        if ("image".equals(mTrackClip.getType())) {
            // An image can extend equally on both sides by half of its unused length: original 5 s
            // trimmed to 3 s leaves 1 s, or 108 px at the default scale, per side.
            mMaxLeftToLeft = mMaxRightToRight =
                    durationToLength((getOrgDuration() - (mTrackClip.getTrimOut()
                            - mTrackClip.getTrimIn())) / 2);
        } else if ("video".equals(mTrackClip.getType())) {
            // For video the outward room is the untrimmed source divided by speed: original 10 s,
            // trim 2–8 s at speed 2 gives (10−8)/2 = 1 s on the right and 2/2 = 1 s on the left.
            // For other types the outward limits keep their previous values.
            mMaxRightToRight =
                    durationToLength((long) ((getOrgDuration() / speedInfo.getSpeed())
                            - mTrackClip.getTrimOut() / speedInfo.getSpeed()));
            mMaxLeftToLeft =
                    durationToLength((long) ((mTrackClip.getTrimIn() / speedInfo.getSpeed())));
        }
        // Both inward limits equal the clip length minus mMinDuration, so a clip already at the
        // minimum cannot shrink further.
        mMaxLeftToRight = mMaxRightToLeft = durationToLength(getDuration() - mMinDuration);
    }

    public ITrackClip getTrackClip() {
        return mTrackClip;
    }

    /**
     * Describe：将时间转换成长度
     *
     * @param duration 单位：微秒
     */
    public int durationToLength(long duration) {
        // Rounds half up through floor(x + 0.5): 1 s at 1.08e-4 px/µs gives exactly 108.
        return (int) Math.floor(duration * mScaleFactor + 0.5);
    }

    /**
     * Describe：修改缩放比例，对片段进行放大缩小
     */
    public void scale(double scale) {
        // The factor is stored even without a clip; width and limits follow only once a clip is
        // set.
        mScaleFactor = scale;
        if (mTrackClip != null) {
            updateWidth();
            updateDragLimit();
        }
    }

    public void setScrollEnable(boolean scrollEnable) {
        mScrollEnable = scrollEnable;
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mScrollEnable) {
            super.scrollBy(x, y);
        }
    }

    /**
     * Bypasses mScrollEnable and keeps the current vertical scroll.
     */
    public void forceScrollTo(int x) {
        super.scrollTo(x, getScrollY());
    }

    @Override
    public void scrollTo(int x, int y) {
        if (mScrollEnable) {
            super.scrollTo(x, y);
        }
    }

    private void updateWidth() {
        if (mTrackClip != null) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Width = clip length + handle + margin + half screen: for example 324 + 150 + 150 +
            // 540 = 1164 px for 3 s. Layout params must already exist, so the view needs a parent
            // before this runs.
            layoutParams.width = durationToLength(mTrackClip.getOutPoint() - mTrackClip.getInPoint())
                    + mHandleWidth + mMargin + mScreenWidth / 2;
            setLayoutParams(layoutParams);
        }
    }

    public void displayDuration() {
        if (mTrackClip != null) {
            mTvDuration.setText(
                    FormatUtils.duration2Text2(mTrackClip.getOutPoint() - mTrackClip.getInPoint()));
        }
    }

    public void displaySpeed(boolean hideSpeedShowDuration) {
        if (mTrackClip != null) {
            if ("image".equals(mTrackClip.getType())) {
                mLlSpeedContainer.setVisibility(GONE);
            } else if (mTrackClip.getSpeedInfo().getSpeed() != 1) {
                mLlSpeedContainer.setVisibility(VISIBLE);
                if (TextUtils.isEmpty(mTrackClip.getSpeedInfo().getSpeedName())) {
                    mTvSpeedNum.setText(getSpeedText());
                } else {
                    mTvSpeedNum.setText(mTrackClip.getSpeedInfo().getSpeedName());
                }
            } else {
                mLlSpeedContainer.setVisibility(GONE);
                // At normal speed no speed label is shown, so the duration is forced visible
                // whatever the caller asked.
                hideSpeedShowDuration = true;
            }
        } else {
            mLlSpeedContainer.setVisibility(GONE);
        }
        mTvDuration.setVisibility(hideSpeedShowDuration ? VISIBLE : GONE);
    }

    public void displayFaceProp() {
        mFaceIcon.setVisibility(mTrackClip != null && mTrackClip.hasProp() ? VISIBLE : GONE);
    }

    public void displayVolumeIcon() {
        // The mute icon appears only when the volume is exactly zero.
        mVolumeIcon.setVisibility(mTrackClip != null && mTrackClip.getVolume() == 0 ? VISIBLE : GONE);
    }

    /**
     * Describe：请求父布局是否禁止拦截触摸事件
     */
    private void requestIntercept(boolean isIntercept) {
        ViewParent parent = getParent();
        if (parent == null) {
            return;
        }
        // Passing true keeps scrolling parents from taking over the move events while a handle is
        // dragged.
        parent.requestDisallowInterceptTouchEvent(isIntercept);
    }

    /**
     * Describe：按轨道内索引判断是否为同一片段
     */
    public boolean isSameClip(ITrackClip trackClip) {
        if (mTrackClip != null && trackClip != null) {
            // Only the index within the track is compared; two null sides give false.
            return mTrackClip.getIndexInTrack() == trackClip.getIndexInTrack();
        }
        return false;
    }

    public long getDuration() {
        if (mTrackClip == null) {
            return 0;
        } else {
            return mTrackClip.getOutPoint() - mTrackClip.getInPoint();
        }
    }

    public long getOrgDuration() {
        if (mTrackClip == null) {
            return 0;
        } else {
            return mTrackClip.getOriginalDuration();
        }
    }

    public void setHandleWidth(int handleWidth) {
        // Nothing is laid out again here; the new width takes effect at the next width update and
        // snap check.
        mHandleWidth = handleWidth;
    }

    public int getHandleWidth() {
        return mHandleWidth;

    }

    public void setOnHandleChangeListener(
            OnHandleChangeListener onHandleChangeListener) {
        mOnHandleChangeListener = onHandleChangeListener;
    }

    public interface OnHandleChangeListener {
        void onHandleDown(boolean isLeft);

        /**
         * The last argument comes from dealMove's fromMove: it is true only for the timed edge
         * steps, while snaps and finger moves pass false.
         */
        void onHandleMove(float dX, boolean isLeft, boolean isLeftToRight, boolean isMoveFromAdsorb);

        void onHandleUp(boolean isLeft);

        /**
         * Sent after each successful edge step, with the same 40 px distance that was given to
         * onHandleMove.
         */
        void onNeedScroll(float dx, boolean isLeftHandle, boolean isToLeft);
    }

    /**
     * Shared by both handles, so lastRawX and the direction flags describe whichever handle is
     * currently being touched.
     */
    private View.OnTouchListener mOnTouch = new OnTouchListener() {
        float lastRawX = 0;
        boolean leftHandle;
        boolean toLeft;
        private Runnable mMoveRunnable = new Runnable() {
            @Override
            public void run() {
                // Every 200 ms the runnable moves the handle 40 px in the drag direction, as long
                // as the finger's direction matches the one that started it and dealMove accepts
                // the step.
                if (toLeft == mLastIsToLeft) {
                    float distance = toLeft ? -40.0F : 40.0F;
                    if (dealMove(distance, leftHandle, toLeft, true)) {
                        if (mOnHandleChangeListener != null) {
                            mOnHandleChangeListener.onNeedScroll(distance, leftHandle, toLeft);
                        }
                        postDelayed(this, 200L);
                    } else {
                        mCanAutoMove = false;
                    }
                } else {
                    mCanAutoMove = false;
                }
            }
        };

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastRawX = event.getRawX();
                if (mOnHandleChangeListener != null) {
                    mOnHandleChangeListener.onHandleDown(v.getId() == R.id.iv_left_hand);
                }
                // Only the swallowed snap travel is reset here; mHadInXAdsorbRange carries over
                // from the previous drag.
                mAdsorbAccumulateX = 0;
                requestIntercept(true);
            } else if (event.getAction() == (MotionEvent.ACTION_MOVE)) {
                float nowRawX = event.getRawX();
                float distance = nowRawX - lastRawX;
                leftHandle = v.getId() == R.id.iv_left_hand;
                toLeft = distance < 0;
                // true 表示向左边拖动，反之向右拖动
                int[] outLocation = new int[2];
                v.getLocationOnScreen(outLocation);
                int viewx = outLocation[0];
                // The edge zone is the 200 px next to the screen edge the handle is moving
                // towards, measured from the handle's left screen x.
                if ((viewx < 200 && toLeft) || (mScreenWidth - viewx) < 200 && (!toLeft)) {
                    if (!mCanAutoMove) {
                        mCanAutoMove = true;
                        mLastIsToLeft = toLeft;
                        post(mMoveRunnable);
                    }
                    if (mLastIsToLeft == toLeft) {
                        // While auto-moving in the same direction, finger deltas are dropped and
                        // lastRawX is not updated, so the first delta after leaving the zone
                        // covers all the travel made inside it.
                        return true;
                    }
                }
                mCanAutoMove = false;
                // Any other move cancels the pending edge step so the timer and the finger don't
                // move the handle together.
                removeCallbacks(mMoveRunnable);
                // While the handle is snapped to the centre, the delta is absorbed and only the
                // reference x advances.
                if (dealWithAdsorb(viewx, distance, leftHandle, toLeft)) {
                    lastRawX = nowRawX;
                    return true;
                }
                if (distance != 0) {
                    dealMove(distance, leftHandle, toLeft, false);
                    mLastIsToLeft = toLeft;
                }
                lastRawX = nowRawX;

            } else if (event.getAction() == (MotionEvent.ACTION_UP)
                    || event.getAction() == (MotionEvent.ACTION_CANCEL)) {
                requestIntercept(false);
                if (mOnHandleChangeListener != null) {
                    mOnHandleChangeListener.onHandleUp(v.getId() == R.id.iv_left_hand);
                }
                mCanAutoMove = false;
                removeCallbacks(mMoveRunnable);
            }
            // Every event is consumed so the handle keeps receiving the rest of its gesture.
            return true;
        }
    };

    private String getSpeedText() {
        if (mTrackClip == null) {
            Log.e(TAG, "getSpeedText: mTrackClip is null!");
            return "";
        }
        return FormatUtils.objectFormat2String(mTrackClip.getSpeedInfo().getSpeed()) +
                "x";
    }

    /**
     * Only the sign of the matching limit is checked; the size of the step is not compared against
     * the remaining room.
     */
    private boolean canMove(boolean left, boolean toLeft) {
        boolean canMove = true;
        if (left) {
            if (toLeft) {
                canMove = mMaxLeftToLeft > 0 && canMove ;
            } else {
                canMove = mMaxLeftToRight > 0 && canMove ;
            }
        } else {
            if (toLeft) {
                canMove = mMaxRightToLeft > 0 && canMove ;
            } else {
                canMove = mMaxRightToRight > 0 && canMove ;
            }
        }
        return canMove;
    }


    private boolean dealWithAdsorb(float spanLeftX, float distance, boolean left, boolean toLeft) {
        boolean isInAdsorbRange = false;
        if (!mHadInXAdsorbRange) {
            // The offset is measured from the screen centre, using the left handle's right edge
            // and the right handle's left edge: at 1080 px, a right handle at x 560 is 20 px off.
            spanLeftX -= mScreenWidth / 2f;
            spanLeftX += left ? mHandleWidth : 0;
            float disX = Math.abs(spanLeftX);
            if (disX <= TRANSLATE_ADSORB_DISTANCE) {
                isInAdsorbRange = true;
                mHadInXAdsorbRange = true;
                if (mVibrator != null) {
                    mVibrator.vibrate(50);
                }
                // On entering the 30 px range the device vibrates and the handle is moved by the
                // negative offset, landing exactly on the centre.
                dealMove(-spanLeftX, left, toLeft, false);
                mLastIsToLeft = toLeft;
                mAdsorbAccumulateX = 0;
            }
        } else {
            spanLeftX -= mScreenWidth / 2f;
            spanLeftX += left ? mHandleWidth : 0;
            float disX = Math.abs(spanLeftX);
            // Once snapped, the flag follows the current position, so the handle moving away from
            // the centre clears it.
            isInAdsorbRange = disX <= TRANSLATE_ADSORB_DISTANCE;
            mHadInXAdsorbRange = isInAdsorbRange;
        }
        // Further drags are absorbed until their sum passes 30 px: +10 and +10 are held, and a
        // following +15 reaches 35 and is released as a normal move.
        if (mHadInXAdsorbRange && Math.abs(mAdsorbAccumulateX + distance) <= TRANSLATE_ADSORB_DISTANCE) {
            mAdsorbAccumulateX += distance;
            return true;
        } else {
            return false;
        }
    }

    private boolean dealMove(float distance, boolean left, boolean toLeft, boolean fromMove) {
        if (canMove(left, toLeft)) {
            if (mOnHandleChangeListener != null) {
                mOnHandleChangeListener.onHandleMove(distance, left, toLeft, fromMove);
            }
            // The listener is expected to have changed the clip by now, since width, limits and
            // text are all rebuilt from it. The return value tells the edge runnable whether to
            // keep stepping.
            updateWidth();
            updateDragLimit();
            displayDuration();
            return true;
        } else {
            return false;
        }
    }

}
