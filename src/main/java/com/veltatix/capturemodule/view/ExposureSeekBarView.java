/*
 * Turns touches on a camera preview overlay into focus and exposure gestures. onTouchEvent splits
 * events by pointer count: one finger goes to oneFingerTouch, where a tap inside the touch
 * rectangle places and animates the focus/exposure layout, and a drag moves a seek bar and reports
 * a percent from -1 to 1. Two fingers go to twoFingerTouch, which reports how much the distance
 * between the fingers changed relative to screen height. mIsTwoFingerEvent keeps the finger left
 * over from a pinch from being read as a drag or tap. mIsLeft is chosen when the layout is placed
 * and picks which side's seek bar and icon are shown.
 */
package com.veltatix.capturemodule.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veltatix.base.utils.ScreenUtils;
import com.veltatix.capturemodule.R;

public class ExposureSeekBarView extends LinearLayout {
    /**
     * Drag scale: a vertical drag of screenHeight / 1.5 spans the whole progress range, so
     * reaching either end from the middle takes a third of the screen height.
     */
    private static final float FACTOR = 1.5f;
    private static final int ONE_FINGER = 1;
    private static final int TWO_FINGER = 2;
    private static final boolean IS_TEST = false;
    private AlphaAnimation mFocusAnimation;
    private ImageView mImageAutoFocusRect;
    private VerticalSeekBar mExposeSeekBar;
    private View mExposureLayout;
    /**
     * Read back from the right bar after both bars are set to 100, and used as the range for
     * whichever bar is active.
     */
    private int mMaxProgress;
    private VerticalSeekBar mExposeSeekBarLeft;
    private View mImageExposureIcon;
    private View mImageExposureIconLeft;

    private boolean mIsLeft;
    private View mTestView;
    /**
     * Set on touch down from isTouchInner and checked on touch up, so a tap counts only if it
     * started inside the touch rectangle.
     */
    private boolean mTouchInner;

    public void setOnSeekBarChangedListener(OnSeekBarChangedListener mOnSeekBarChangedListener) {
        this.mOnSeekBarChangedListener = mOnSeekBarChangedListener;
    }

    /**
     * Each callback is invoked from touch handling on the UI thread, and only when a listener has
     * been set.
     */
    public interface OnSeekBarChangedListener{
        /**
         * 拖拽的百分比
         * @param percent
         */
        void onSeekBarChanged(float percent);
        void onTouchDown(RectF focusRect);
        void onTowFingerMoved(float percent);
        void onTowFingerUp();
    }
    private OnSeekBarChangedListener mOnSeekBarChangedListener;
    private boolean mIsTwoFingerEvent = false;
    /**
     * Finger distance at the second finger's down; later move distances are measured against it.
     */
    private double mTwoFingerStartLength;
    /**
     * Read once at construction; both gesture percents divide by it, so a later size change is not
     * picked up.
     */
    private int mScreenHeight = ScreenUtils.getScreenHeight();
    private PointF mLastScalePointF = new PointF();

    public ExposureSeekBarView(Context context) {
        this(context,null);
    }

    public ExposureSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ExposureSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
        initView();
    }
    private float touchDownX, touchDownY;
    private boolean mTouchAble = true;
    private void initData() {
        mSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Fades the layout out over 2 s; fillAfter keeps it transparent afterwards while its
        // visibility stays VISIBLE, so drags are still accepted.
        mFocusAnimation = new AlphaAnimation(1.0F, 0.0F);
        mFocusAnimation.setDuration(2000);
        mFocusAnimation.setFillAfter(true);
    }

    private void initView() {
        Context context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.view_exposure_seek_bar_layout, this);
        mExposureLayout = view.findViewById(R.id.ll_exposure);
        mImageAutoFocusRect = (ImageView) view.findViewById(R.id.iv_focus);
        mImageExposureIcon = view.findViewById(R.id.iv_focus_exposure);
        mImageExposureIconLeft = view.findViewById(R.id.iv_focus_exposure_left);
        mExposeSeekBar = (VerticalSeekBar) view.findViewById(R.id.sb_exposure_bar);
        mExposeSeekBarLeft = (VerticalSeekBar) view.findViewById(R.id.sb_exposure_bar_left);
        mTestView = view.findViewById(R.id.testView);

        initSeekBar(context,mExposeSeekBar);
        initSeekBar(context,mExposeSeekBarLeft);

        // Must come after initSeekBar, which sets the maximum to 100.
        mMaxProgress = mExposeSeekBar.getMaxProgress();
    }

    private void initSeekBar(Context context,VerticalSeekBar seekBar) {
        seekBar.setThumb(R.mipmap.capture_exposure_bar);
        seekBar.setSelectColor(context.getResources().getColor(R.color.white));
        seekBar.setUnSelectColor(context.getResources().getColor(R.color.white));
        seekBar.setThumbSizeDp(30, 30);
        seekBar.setmInnerProgressWidthDp(3);
        seekBar.setMaxProgress(100);
        // Disabled so the bars don't consume touches themselves; their progress is set only from
        // this view's drag handling.
        seekBar.setEnabled(false);
    }
    private float targetX, targetY;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!mTouchAble){
            return super.onTouchEvent(event);
        }
        int pointerCount = event.getPointerCount();
        // More than two pointers are not consumed and fall through to the parent.
        if(pointerCount > 2){
            return false;
        }
        // A fresh single-finger down starts a new gesture, clearing any leftover two-finger state.
        if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN
                && pointerCount == ONE_FINGER){
            mIsTwoFingerEvent = false;
        }
        // Stored so twoFingerTouch can record the point where the pinch started.
        targetX = event.getX();
        targetY = event.getY();
        if(pointerCount == TWO_FINGER){
            mIsTwoFingerEvent = true;
            twoFingerTouch(event);
        }else{
            oneFingerTouch(event);
        }
        return true;
    }

    /**
     * 单指
     * @param event
     */
    private void oneFingerTouch(MotionEvent event) {
        //单指操作需要过滤掉双指操作
        if(mIsTwoFingerEvent){
            // After a two-finger gesture the last finger's UP reports the end of it and clears the
            // flag; the remaining finger's events are not handled as one-finger input.
            if(event.getAction() == MotionEvent.ACTION_UP){
                mIsTwoFingerEvent = false;
                if(mOnSeekBarChangedListener != null){
                    mOnSeekBarChangedListener.onTowFingerUp();
                }
            }
            return;
        }
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            touchDownX = event.getX();
            touchDownY = event.getY();
            mTouchInner = isTouchInner(event.getX(), event.getY());
        }else if(event.getAction() == MotionEvent.ACTION_MOVE){
            // Movement beyond the system touch slop on either axis makes this a drag rather than a
            // tap.
            if(Math.abs(touchDownX - event.getX()) > mSlop || Math.abs(touchDownY - event.getY()) > mSlop){
                if(mExposureLayout.getVisibility() == View.VISIBLE){
                    // Cancels the fade so the layout is visible again while the exposure is
                    // adjusted.
                    mExposureLayout.clearAnimation();
                    int amount = mMaxProgress / 2;
                    // Progress is measured from the touch-down point around the middle. With max
                    // 100, height 2000 and an upward drag of 200 px: 200*100*1.5/2000 = 15, plus
                    // 50 gives 65, clamped to 0..100.
                    float changeProgress = (touchDownY - event.getY()) * mMaxProgress * FACTOR / mScreenHeight + amount;
                    if(changeProgress > mMaxProgress){
                        changeProgress = mMaxProgress;
                    }
                    if(changeProgress < 0){
                        changeProgress = 0;
                    }
                    if(mIsLeft){
                        mExposeSeekBarLeft.setProgress((int) changeProgress);
                    }else{
                        mExposeSeekBar.setProgress((int) changeProgress);

                    }
                    showSeekBar();
                    if(mOnSeekBarChangedListener != null){
                        // Maps progress 0..100 to -1..1; 65 gives (65-50)/50 = 0.3.
                        mOnSeekBarChangedListener.onSeekBarChanged((changeProgress - amount) * 1.0f / amount);
                    }
                }
            }
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            // A tap that stayed within slop and began inside the touch rectangle moves the layout
            // and reports the focus area. Any other release hides the layout.
            if(Math.abs(touchDownX - event.getX()) <= mSlop && Math.abs(touchDownY - event.getY()) <= mSlop && mTouchInner){
                moveByTouchEvent(event);
                if(mOnSeekBarChangedListener != null){
                    mOnSeekBarChangedListener.onTouchDown(getExposureRect());
                }
            }else{
                mExposureLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void twoFingerTouch(MotionEvent event) {
        if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN){
            mLastScalePointF.set(targetX,targetY);
            // Euclidean distance between pointers 0 and 1.
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            mTwoFingerStartLength = Math.sqrt(dx * dx + dy * dy);
        }else if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE){
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            double endLength = Math.sqrt(dx * dx + dy * dy);
            if(mOnSeekBarChangedListener != null){
                // Reports the change in distance as a fraction of screen height: from 300 px to
                // 500 px on a 2000 px screen gives 0.1. Pinching inward gives a negative value.
                mOnSeekBarChangedListener.onTowFingerMoved((float) ((endLength - mTwoFingerStartLength) * 1.0 / mScreenHeight));
            }
        }else if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP){
            if(mOnSeekBarChangedListener != null){
                mOnSeekBarChangedListener.onTowFingerUp();
            }
        }
    }

    private int mSlop;

    /**
     * 显示seek进度条
     */
    private void showSeekBar(){
        // Shows only the bar on the side chosen by mIsLeft and hides both icons.
        if(mIsLeft){
            mExposeSeekBarLeft.setVisibility(View.VISIBLE);
        }else{
            mExposeSeekBar.setVisibility(View.VISIBLE);
        }
        mImageExposureIcon.setVisibility(View.INVISIBLE);
        mImageExposureIconLeft.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏sekbar显示图标
     */
    private void hideSeekBar(){
        // Shows only the icon on the side chosen by mIsLeft and hides both bars; used when the
        // layout is placed, before any drag.
        if(mIsLeft){
            mImageExposureIconLeft.setVisibility(View.VISIBLE);
            mImageExposureIcon.setVisibility(View.INVISIBLE);
        }else{
            mImageExposureIcon.setVisibility(View.VISIBLE);
            mImageExposureIconLeft.setVisibility(View.INVISIBLE);
        }
        mExposeSeekBar.setVisibility(View.INVISIBLE);
        mExposeSeekBarLeft.setVisibility(View.INVISIBLE);
    }

    public RectF getExposureRect() {
        RectF rectF = new RectF();
        // Built from the focus image's getX/getY, which are relative to its own parent and include
        // any translation.
        rectF.set(mImageAutoFocusRect.getX(),mImageAutoFocusRect.getY(),mImageAutoFocusRect.getX() + mImageAutoFocusRect.getWidth(), mImageAutoFocusRect.getY() + mImageAutoFocusRect.getHeight());
        return rectF;
    }

    /**
     * 根据点击区域改变进度框位置
     * @param event
     */
    public void moveByTouchEvent(MotionEvent event) {
        float mImageWidth = mExposureLayout.getWidth() / 2f;
        float mImageHeight = mExposureLayout.getHeight() / 2f;
        // Uses the left bar when the layout's right half would pass the touch rectangle's right
        // edge, so the bar stays inside that area.
        mIsLeft = event.getX() + mImageWidth > mTouchRectF.width() + mTouchRectF.left;
        //属性动画
        mExposureLayout.setVisibility(VISIBLE);
        int exposureWidth = mExposureLayout.getWidth();
        // Centers the layout on the touch point using half its measured size; before the first
        // layout pass, the width and height are zero.
        mExposureLayout.setX(event.getX() - exposureWidth / 2f);
        mExposureLayout.setY(event.getY() - mImageHeight);
        hideSeekBar();
        // Shrinks the layout from full size to 0.8 and fades it in over 200 ms. When that ends,
        // the 2 s fade-out starts.
        ObjectAnimator scalex = ObjectAnimator.ofFloat(mExposureLayout, "scaleX", 1f, 0.8f);
        ObjectAnimator scaley = ObjectAnimator.ofFloat(mExposureLayout, "scaleY", 1f, 0.8f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mExposureLayout, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.playTogether(scalex, scaley, alpha);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mExposureLayout.startAnimation(mFocusAnimation);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();
    }

    public void setTouchAble(boolean touchAble) {
        mTouchAble = touchAble;
        // Turning touch off also removes the visible layout and its fade, so nothing is left on
        // screen. The null check covers calls made before initView.
        if(!mTouchAble && mExposureLayout != null){
            mExposureLayout.clearAnimation();
            mExposureLayout.setVisibility(INVISIBLE);
        }
    }
     private RectF mTouchRectF = new RectF();
    /**
     * Centers a width x height rectangle in the parent. With parent 1080x2000 and inner 1080x1440,
     * it gives left 0, right 1080, top 280, bottom 1720. The returned object is the shared
     * mTouchRectF, so changes to it affect the hit testing.
     */
    public RectF changeInnerSize(int width, int height, int parentWidth, int parentHeight){
        mTouchRectF.left = (parentWidth - width) / 2f;
        mTouchRectF.right = mTouchRectF.left + width;
        mTouchRectF.top = (parentHeight - height) / 2f;
        mTouchRectF.bottom = mTouchRectF.top + height;
        return mTouchRectF;
    }

    public RectF getTouchRectF() {
        return mTouchRectF;
    }

    /**
     * Edges are inclusive. Until changeInnerSize is called, the rectangle is empty and only its
     * single point counts as inside.
     */
    public boolean isTouchInner(float x, float y){
        return x >= mTouchRectF.left && x <= mTouchRectF.right && y >= mTouchRectF.top && y <= mTouchRectF.bottom;
    }

    private float currentProgress = 50;
    private int middleValue = 50;

}
