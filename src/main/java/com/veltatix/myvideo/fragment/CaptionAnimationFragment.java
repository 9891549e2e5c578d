/*
 * Lists caption animation packages in a grid, writes the chosen one onto the caption clip it
 * holds, then seeks the timeline again. The page's kind comes in the "asset.type" argument, and
 * both the highlighted item and a tap branch on mAssetType the same way.
 */
package com.veltatix.myvideo.fragment;

import android.os.Bundle;

import com.veltatix.business.assets.fragment.FlowFragment;
import com.veltatix.business.assets.fragment.adapter.CommonAdapter;
import com.veltatix.business.assets.presenter.FlowPresenter;
import com.veltatix.business.assets.iview.AssetsView;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.myvideo.R;

/**
 * Grid of caption animations of one kind, by asset type: 11 in, 12 out, 10 loop. A pick puts the
 * package on the caption for the default animation length.
 */
public class CaptionAnimationFragment extends FlowFragment<FlowPresenter> implements AssetsView {

    private MeicamCaptionClip mCaptionClip;

    public CaptionAnimationFragment() {
        needDisplayName = false;
        spanCount = 4;
    }

    /**
     * The clip is held in a field, not in the Bundle, so it is set again through updateCaptionClip
     * when the edited caption changes.
     */
    public static CaptionAnimationFragment create(int assetType, MeicamCaptionClip captionClip) {
        CaptionAnimationFragment fragment = new CaptionAnimationFragment();
        fragment.mCaptionClip = captionClip;
        Bundle bundle = new Bundle();
        bundle.putInt("asset.type", assetType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void updateCaptionClip(MeicamCaptionClip captionClip) {
        mCaptionClip = captionClip;
        // The grid is highlighted again only once the view is set up; before that only the
        // reference is swapped.
        if (isInitView) {
            updateSelectedAnimation();
        }
    }

    /** Highlights the animation the caption has now, of this page's kind. */
    public void updateSelectedAnimation() {
        if (mAdapter != null) {
            mAdapter.selected(getAssetId());
        }
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.item_flower_bubble;
    }

    @Override
    protected String getAssetId() {
        if (mCaptionClip == null) {
            return null;
        }
        // 11 reads the in animation and 12 the out animation; any other type reads the combination
        // (loop) animation. A null clip gives null.
        return mAssetType == 11 ? mCaptionClip.getMarchInAnimationUuid()
                : mAssetType == 12 ? mCaptionClip.getMarchOutAnimationUuid() : mCaptionClip.getCombinationAnimationUuid();
    }

    @Override
    protected void onAdapterItemClick(int position) {
        AssetInfo assetInfo = mAdapter.getItem(position);
        // A tap when there is no caption clip, or on a position with no item, changes nothing.
        if (mCaptionClip == null || assetInfo == null) {
            return;
        }
        // All three kinds get the same default length, which replaces any length set before.
        int duration = EditorEngine.IN_OUT_ANIMATION_DEFAULT_DURATION;
        if (mAssetType == 11) {
            mCaptionClip.setMarchInAnimationUuid(assetInfo.getPackageId());
            mCaptionClip.setMarchInAnimationDuration(duration);
        } else if (mAssetType == 12) {
            mCaptionClip.setMarchOutAnimationUuid(assetInfo.getPackageId());
            mCaptionClip.setMarchOutAnimationDuration(duration);
        } else {
            mCaptionClip.setCombinationAnimationUuid(assetInfo.getPackageId());
            mCaptionClip.setCombinationAnimationDuration(duration);
        }
        EditorEngine.getInstance().seekTimeline();
    }

    @Override
    protected CommonAdapter getAdapter() {
        // Reuses the bubble and flower page's adapter with the flower-bubble item layout.
        return new CaptionBubbleFlowerFragment.BubbleFlowerAdapter(getItemLayoutResId());
    }
}
