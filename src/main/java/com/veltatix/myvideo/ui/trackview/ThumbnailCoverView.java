/*
 * Draws the overlays on one clip thumbnail: the in and out animation placeholder areas, key frame
 * markers, a speed label, and face and volume icons. Positions on the timeline come from
 * PixelPerMicrosecondUtil.durationToLength, which turns microsecond times into pixel offsets.
 * setKeyFrameInfo must run before addKeyFrame, checkSelectedKeyFrame or deleteKeyFrame, because
 * those read mKeyFrameInfo without a null check. mIvSelectedKeyFrame holds the marker that last
 * got the selected icon, so a new selection can reset the old one. selected() and unselected()
 * flip mSelected and re-run setAnimationInfo with the stored info, because the selection border
 * changes the placeholder sizes.
 */
package com.veltatix.myvideo.ui.trackview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatix.base.utils.FormatUtils;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.ui.bean.AnimationInfo;
import com.veltatix.myvideo.ui.bean.KeyFrameInfo;
import com.veltatix.myvideo.ui.bean.SpeedInfo;
import com.veltatix.myvideo.util.PixelPerMicrosecondUtil;

import java.util.Map;

public class ThumbnailCoverView extends FrameLayout {

    private View mAnimationCoverViewIn;
    private View mAnimationCoverViewOut;
    private FrameLayout mFlKeyFrameContainer;
    private LinearLayout mLlSpeedContainer;
    private TextView mTvSpeed;
    private View mFaceIcon;
    private View mVolumeIcon;
    /**
     * Thickness of the selection border; while selected, the animation placeholders are inset by
     * it so the border stays visible.
     */
    private int mSelectedLineHeight;
    private KeyFrameInfo mKeyFrameInfo;


    /**
     * Marker that last received the selected icon; it is set back to the plain icon when another
     * marker becomes selected.
     */
    private ImageView mIvSelectedKeyFrame;

    /*===================缓存=====================*/
    private int mKeyFrameViewWidth;
    /**
     * Marker size; half the width is both the offset that centres a marker on its time and the hit
     * tolerance used in checkSelectedKeyFrame.
     */
    private int mKeyFrameViewHeight;

    private boolean mSelected;// 是否被选择了

    private AnimationInfo mAnimationInfo;// 动画区域

    public ThumbnailCoverView(Context context) {
        this(context, null);
    }

    public ThumbnailCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbnailCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root and attaching returns this view itself, so the lookups below
        // search the inflated children.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.view_thumbnail_cover, this);
        mAnimationCoverViewIn = viewGroup.findViewById(R.id.v_empty_animation_in);
        mAnimationCoverViewOut = viewGroup.findViewById(R.id.v_empty_animation_out);
        mFlKeyFrameContainer = viewGroup.findViewById(R.id.fl_key_frame_container);
        mFaceIcon = viewGroup.findViewById(R.id.iv_face_icon);
        mVolumeIcon = viewGroup.findViewById(R.id.iv_volume_icon);
        mLlSpeedContainer = viewGroup.findViewById(R.id.ll_speed_container);
        mTvSpeed = viewGroup.findViewById(R.id.tv_speed);

        mSelectedLineHeight = (int) getResources().getDimension(R.dimen.editor_timeline_span_line_height);
        mKeyFrameViewWidth = (int) getResources().getDimension(R.dimen.dp_px_54);
        mKeyFrameViewHeight = (int) getResources().getDimension(R.dimen.dp_px_66);
    }

    /**
     * 设置是否显示倍速区域
     *
     * @param enable
     */
    public void enableSpeed(boolean enable) {
        CharSequence charSequence = mTvSpeed.getText();
        // The label shows only when enabled and non-empty, so setSpeedInfo must run first; a speed
        // of 1 leaves empty text and keeps it hidden.
        boolean show = enable && charSequence != null && charSequence.length() > 0;
        mLlSpeedContainer.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 设置是否显示脸部图标
     *
     * @param enable
     */
    public void enableFaceProp(boolean enable) {
        mFaceIcon.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * 设置是否显示音量图标
     *
     * @param enable
     */
    public void enableVolume(boolean enable) {
        mVolumeIcon.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * 设置动画占位层是否显示
     *
     * @param enable
     */
    public void enableAnimation(boolean enable) {
        mAnimationCoverViewIn.setVisibility(enable ? VISIBLE : INVISIBLE);
        mAnimationCoverViewOut.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    /**
     * 初始化的时候是否显示关键帧
     *
     * @param enable
     */
    public void enableKeyFrame(boolean enable) {
        mFlKeyFrameContainer.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    /**
     * 设置倍速信息
     *
     * @param speedInfo
     */
    public void setSpeedInfo(SpeedInfo speedInfo) {
        // Any speed other than 1 shows its name, or the formatted speed followed by x when it has
        // no name; visibility here is left to enableSpeed.
        if (speedInfo.getSpeed() != 1) {
            mTvSpeed.setText(TextUtils.isEmpty(speedInfo.getSpeedName()) ? getSpeedText(speedInfo)
                    : speedInfo.getSpeedName());
        } else {
            mTvSpeed.setText("");
            mLlSpeedContainer.setVisibility(GONE);
        }
    }

    /**
     * 设置动画区域
     */
    public void setAnimationInfo(AnimationInfo info) {
        mAnimationInfo = info;
        // region 入动画占位层
        LayoutParams inParams = (LayoutParams) mAnimationCoverViewIn.getLayoutParams();
        // A height of -1 is MATCH_PARENT, used when not selected; 0 is used when there is no
        // animation info, which collapses the placeholder.
        int inHeight = -1;
        int inLeft = 0;
        int inWidth = 0;
        if (info != null && !info.isEmpty()) {
            // The start and the length of the in region are converted from microseconds to pixels.
            inLeft = PixelPerMicrosecondUtil.durationToLength(info.getInPoint());
            inWidth = PixelPerMicrosecondUtil.durationToLength(info.getOutPoint() - info.getInPoint());
            // 画多选框
            if (mSelected) {
                // 如果设置了出和入的边框,就要空出来
                if (info.hasGroupOrInAnimation()) {
                    // For example, with the left edge at 0 px, a width of 100 px and a border of 4
                    // px, the result is left 4, width 92 and height getHeight() minus 8.
                    inLeft += mSelectedLineHeight;
                    inWidth = inWidth - mSelectedLineHeight * 2;
                }
                // This reads the current laid-out height, so the result depends on the view having
                // been laid out already.
                inHeight = getHeight() - mSelectedLineHeight * 2;
                // An animation narrower than two borders would give a negative width, so it is
                // clamped to 0.
                if (inWidth < 0) {
                    inWidth = 0;
                }
            }
        } else {
            inHeight = 0;
        }
        // Layout params are written only when the left margin, the width or the height differs
        // from the current ones.
        if (inParams.leftMargin != inLeft || inParams.width != inWidth || inParams.height != inHeight) {
            inParams.width = inWidth;
            inParams.leftMargin = inLeft;
            inParams.height = inHeight;
            // setLayoutParams requests a new layout pass, which the check above skips when nothing
            // changed.
            mAnimationCoverViewIn.setLayoutParams(inParams);
        }

        // endregion

        // region 出动画占位层
        LayoutParams outParams = (LayoutParams) mAnimationCoverViewOut.getLayoutParams();
        int outHeight = -1;
        int outLeft = 0;
        int outWidth = 0;
        if (info != null && !info.isEmpty()) {
            // The out region uses the second pair of points, inPoint2 and outPoint2.
            outLeft = PixelPerMicrosecondUtil.durationToLength(info.getInPoint2());
            outWidth = PixelPerMicrosecondUtil.durationToLength(info.getOutPoint2() - info.getInPoint2());
            if (mSelected) {
                if (info.hasOutAnimation()) {
                    // Unlike the in region, the left margin is not shifted here; only the width
                    // shrinks by two border widths.
                    outWidth = outWidth - mSelectedLineHeight * 2;
                }
                outHeight = getHeight() - mSelectedLineHeight * 2;
                if (outWidth < 0) {
                    outWidth = 0;
                }
            }
        } else {
            outHeight = 0;
        }
        if (outParams.leftMargin != outLeft || outParams.width != outWidth || outParams.height != outHeight) {
            outParams.width = outWidth;
            outParams.leftMargin = outLeft;
            outParams.height = outHeight;
            mAnimationCoverViewOut.setLayoutParams(outParams);
        }
        // endregion
    }

    /**
     * 设置关键帧信息
     *
     * @param info
     */
    public void setKeyFrameInfo(KeyFrameInfo info, long srcIn) {
        mKeyFrameInfo = info;
        // Rebuilds all markers from the map, adding one per valid entry; the entry at srcIn is
        // created selected, which also records it as the selected point.
        Map<Long, KeyFrameInfo.Info> keyFrameMap = info.getKeyFrameMap();
        mFlKeyFrameContainer.removeAllViews();
        for (Map.Entry<Long, KeyFrameInfo.Info> entry : keyFrameMap.entrySet()) {
            KeyFrameInfo.Info value = entry.getValue();
            if (value.isValid()) {
                if (srcIn == value.getAtTime()) {
                    addKeyFrameView(value.getAtTime(), true);
                } else {
                    addKeyFrameView(value.getAtTime(), false);
                }
            }
        }
    }

    /**
     * 更新关键帧选择状态
     *
     * @param trimIn
     * @param currentPosition 当前时间指向需要大于等于trimIn
     */
    public void checkSelectedKeyFrame(long trimIn, long currentPosition) {
        int childCount = mFlKeyFrameContainer.getChildCount();
        long selectedPoint = mKeyFrameInfo.getSelectedPoint();
        long min = Long.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            ImageView view = (ImageView) mFlKeyFrameContainer.getChildAt(i);
            Long tag = (Long) view.getTag();
            // A marker at relative time tag sits at tag + trimIn on the timeline. It is hit when
            // the current position lies within half a marker width of it: with a width of 54 px
            // and the marker at 300 px, positions from 273 to 327 px hit.
            int startX = PixelPerMicrosecondUtil.durationToLength(currentPosition);
            int endX = PixelPerMicrosecondUtil.durationToLength(tag + trimIn);
            if (startX >= endX - mKeyFrameViewWidth / 2 && startX <= endX + mKeyFrameViewWidth / 2) {
                // min is later compared only against Long.MAX_VALUE, so any hit marks that some
                // marker lies under the position.
                min = Math.min(selectedPoint - currentPosition, tag - currentPosition);
                // 判断该被选中了吗
                if (selectedPoint != -1 && selectedPoint == tag) {
                    continue;
                }
                // 取消之前的图标
                if (mIvSelectedKeyFrame != null) {
                    mIvSelectedKeyFrame.setImageResource(R.mipmap.key_frame_icon);
                }
                mIvSelectedKeyFrame = view;
                view.setImageResource(R.mipmap.key_frame_icon_selected);
                selectedPoint = tag;
            } else {
                // Markers out of range get the plain icon.
                view.setImageResource(R.mipmap.key_frame_icon);
            }
        }
        // When no marker was hit, the selection is cleared to -1.
        if (min == Long.MAX_VALUE) {
            selectedPoint = -1;
        }
        mKeyFrameInfo.setSelectedPoint(selectedPoint);
    }

    /**
     * 添加关键帧
     *
     * @param cutPosition
     * @param selected
     */
    public void addKeyFrame(long cutPosition, boolean selected) {
        // Duplicate times are ignored; the view is added before KeyFrameInfo records the time.
        if (mKeyFrameInfo.hasKeyFrame(cutPosition)) {
            return;
        }
        addKeyFrameView(cutPosition, selected);
        mKeyFrameInfo.addKeyFrame(cutPosition);
    }

    private void addKeyFrameView(long cutPosition, boolean selected) {
        ImageView view = new ImageView(getContext());
        view.setTag(cutPosition);
        if (selected) {
            // Selecting here records the time as the selected point and resets the marker that
            // was shown selected before.
            mKeyFrameInfo.setSelectedPoint(cutPosition);
            if (mIvSelectedKeyFrame != null) {
                mIvSelectedKeyFrame.setImageResource(R.mipmap.key_frame_icon);
            }
            mIvSelectedKeyFrame = view;
            view.setImageResource(R.mipmap.key_frame_icon_selected);
        } else {
            view.setImageResource(R.mipmap.key_frame_icon);
        }
        LayoutParams layoutParams = new LayoutParams(mKeyFrameViewWidth, mKeyFrameViewHeight);
        // This centres the marker on its time: a time at 200 px with a width of 54 gives a left
        // margin of 173, spanning 173 to 227.
        layoutParams.leftMargin = PixelPerMicrosecondUtil.durationToLength(cutPosition)
                - mKeyFrameViewWidth / 2;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        mFlKeyFrameContainer.addView(view, layoutParams);
    }

    /**
     * 删除关键帧
     *
     * @param srcIn
     * @param position
     */
    public void deleteKeyFrame(long srcIn, long position) {
        int childCount = mFlKeyFrameContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView view = (ImageView) mFlKeyFrameContainer.getChildAt(i);
            long keyFrame = (long) view.getTag();
            // Tags hold times relative to the clip, the same values stored in KeyFrameInfo.
            if (keyFrame == position) {
                // 删除这个关键帧
                mFlKeyFrameContainer.removeViewAt(i);
                mKeyFrameInfo.deleteKeyFrame(position);
                if (mKeyFrameInfo.getSelectedPoint() == position) {
                    mKeyFrameInfo.setSelectedPoint(-1);
                }
                // Selection is re-checked at the deleted frame's timeline position, so a neighbour
                // within range becomes selected; the loop then breaks because removal shifts the
                // child indices.
                checkSelectedKeyFrame(srcIn, position + srcIn);
                break;
            }
        }
    }

    /**
     * Requires layout params to exist already, so the view must have been added to a parent; the
     * params are written only when the width differs.
     */
    public void setWidth(int width) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params.width != width) {
            params.width = width;
            setLayoutParams(params);
        }
    }

    /**
     * 被选中了
     */
    public void selected() {
        mSelected = true;
        setBackgroundResource(R.drawable.editor_drawable_corner_white);
        setAnimationInfo(mAnimationInfo);
    }

    /**
     * 取消选择
     */
    public void unselected() {
        mSelected = false;
        // Resource 0 removes the white selection background.
        this.setBackgroundResource(0);
        setAnimationInfo(mAnimationInfo);
    }

    private String getSpeedText(SpeedInfo info) {
        String speedText = "";
        if (info != null) {
            double speed = info.getSpeed();
            // The speed is formatted by FormatUtils and the suffix x is appended; a null info
            // yields an empty string.
            speedText = FormatUtils.objectFormat2String(speed) + "x";
        }
        return speedText;
    }

}
