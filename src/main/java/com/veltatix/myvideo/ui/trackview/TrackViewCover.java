/*
 * Overlay for a track that shows only key frame markers, built in code with smaller markers than
 * the thumbnail cover. Markers live in an inner container that stays invisible until
 * enableKeyFrame(true). Each marker is an ImageView tagged with its time and placed with
 * durationToLength, and updateKeyFramePosition re-places all markers so they follow any change in
 * that mapping. Methods that use mKeyFrameInfo do nothing until setKeyFrameInfo has stored it. A
 * negative current position clears the selection.
 */
package com.veltatix.myvideo.ui.trackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.veltatix.myvideo.R;
import com.veltatix.myvideo.ui.bean.KeyFrameInfo;
import com.veltatix.myvideo.util.PixelPerMicrosecondUtil;

import java.util.Map;

public class TrackViewCover extends FrameLayout {


    private FrameLayout mFlKeyFrameContainer;
    private KeyFrameInfo mKeyFrameInfo;


    private ImageView mIvSelectedKeyFrame;

    /*===================缓存=====================*/
    private int mKeyFrameViewWidth;
    private int mKeyFrameViewHeight;

    public TrackViewCover(Context context) {
        this(context, null);
    }

    public TrackViewCover(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrackViewCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mKeyFrameViewWidth = (int) getResources().getDimension(R.dimen.dp_px_36);
        mKeyFrameViewHeight = (int) getResources().getDimension(R.dimen.dp_px_44);
        // The container is added with FrameLayout's default MATCH_PARENT params, so it fills the
        // cover.
        mFlKeyFrameContainer = new FrameLayout(getContext());
        addView(mFlKeyFrameContainer);

        // Markers start hidden until enableKeyFrame(true) is called.
        mFlKeyFrameContainer.setVisibility(INVISIBLE);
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
     * 设置关键帧信息
     *
     * @param info
     */
    public void setKeyFrameInfo(KeyFrameInfo info, long animationIn) {
        this.mKeyFrameInfo = info;
        Map<Long, KeyFrameInfo.Info> keyFrameMap = info.getKeyFrameMap();
        mFlKeyFrameContainer.removeAllViews();
        for (Map.Entry<Long, KeyFrameInfo.Info> entry : keyFrameMap.entrySet()) {
            KeyFrameInfo.Info value = entry.getValue();
            if (value.isValid()) {
                // The marker whose time equals animationIn is created selected, which also stores
                // it as the selected point.
                if (animationIn == value.getAtTime()) {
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
     * @param currentPost 当前时间指向需要大于等于trimIn
     */
    public void checkSelectedKeyFrame(long trimIn, long currentPost) {
        // Calls made before setKeyFrameInfo are ignored.
        if (mKeyFrameInfo == null) {
            return;
        }
        long selectedPoint = -1;
        // For a negative position the hit test is skipped: the previously selected icon is reset
        // and -1 is stored as the selected point.
        if (currentPost >= 0) {
            int childCount = mFlKeyFrameContainer.getChildCount();
            selectedPoint = mKeyFrameInfo.getSelectedPoint();
            long min = Long.MAX_VALUE;
            for (int i = 0; i < childCount; i++) {
                ImageView view = (ImageView) mFlKeyFrameContainer.getChildAt(i);
                Long tag = (Long) view.getTag();
                int startX = PixelPerMicrosecondUtil.durationToLength(currentPost);
                int endX = PixelPerMicrosecondUtil.durationToLength(tag + trimIn);
                // The hit tolerance is half the marker width; with a 36 px marker, a position
                // within 18 px of the marker's timeline pixel selects it.
                if (startX >= endX - mKeyFrameViewWidth / 2 && startX <= endX + mKeyFrameViewWidth / 2) {
                    // Only whether min left Long.MAX_VALUE matters below; it becomes the smallest
                    // hit tag.
                    min = Math.min(min, tag);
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
                    view.setImageResource(R.mipmap.key_frame_icon);
                }
            }
            if (min == Long.MAX_VALUE) {
                selectedPoint = -1;
            }
        } else if (mIvSelectedKeyFrame != null) {
            mIvSelectedKeyFrame.setImageResource(R.mipmap.key_frame_icon);
        }
        mKeyFrameInfo.setSelectedPoint(selectedPoint);
    }

    /**
     * 添加关键帧
     *
     * @param position
     * @param selected
     */
    public void addKeyFrame(long position, boolean selected) {
        // Nothing is added without info or when the time is already present.
        if (mKeyFrameInfo != null && !mKeyFrameInfo.hasKeyFrame(position)) {
            addKeyFrameView(position, selected);
            mKeyFrameInfo.addKeyFrame(position);
        }
    }

    private void addKeyFrameView(long position, boolean selected) {
        // No view is created without info, so the markers always have a matching info object.
        if (mKeyFrameInfo != null) {
            ImageView view = new ImageView(getContext());
            view.setTag(position);
            if (selected) {
                mKeyFrameInfo.setSelectedPoint(position);
                if (mIvSelectedKeyFrame != null) {
                    mIvSelectedKeyFrame.setImageResource(R.mipmap.key_frame_icon);
                }
                mIvSelectedKeyFrame = view;
                view.setImageResource(R.mipmap.key_frame_icon_selected);
            } else {
                view.setImageResource(R.mipmap.key_frame_icon);
            }
            LayoutParams layoutParams = new LayoutParams(mKeyFrameViewWidth, mKeyFrameViewHeight);
            layoutParams.leftMargin = PixelPerMicrosecondUtil.durationToLength(position)
                    - mKeyFrameViewWidth / 2;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            mFlKeyFrameContainer.addView(view, layoutParams);
        }
    }

    /**
     * 更新所有关键帧宿主位置
     */
    public void updateKeyFramePosition() {
        // Recomputes each marker's centred left margin with the same formula as addKeyFrameView;
        // children whose tag is not a Long are skipped.
        int childCount = mFlKeyFrameContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView view = (ImageView) mFlKeyFrameContainer.getChildAt(i);
            Object tag = view.getTag();
            if (tag instanceof Long) {
                Long keyFramePoint = (Long) tag;
                LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = PixelPerMicrosecondUtil.durationToLength(keyFramePoint)
                        - mKeyFrameViewWidth / 2;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 删除关键帧
     *
     * @param start
     * @param keyFramePosition 关键帧
     */
    public void deleteKeyFrame(long start, long keyFramePosition) {
        if (mKeyFrameInfo != null) {
            int childCount = mFlKeyFrameContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ImageView view = (ImageView) mFlKeyFrameContainer.getChildAt(i);
                long keyFrame = (long) view.getTag();
                if (keyFrame == keyFramePosition) {
                    // 删除这个关键帧
                    mFlKeyFrameContainer.removeViewAt(i);
                    mKeyFrameInfo.deleteKeyFrame(keyFramePosition);
                    if (mKeyFrameInfo.getSelectedPoint() == keyFramePosition) {
                        mKeyFrameInfo.setSelectedPoint(-1);
                    }
                    // The selection is re-checked at start + keyFramePosition, the removed frame's
                    // timeline position, so a nearby marker can take the selection; the loop
                    // breaks because the indices have shifted.
                    checkSelectedKeyFrame(start, start + keyFramePosition);
                    break;
                }
            }
        }
    }
}
