/*
 * Applies animation packages from the shared asset FlowFragment to one video clip. The tab
 * position picks an entry of PAGE_TYPES, sets mAssetType and reloads the list. getAssetId reads
 * the clip's AnimationData from the editor engine to find which package to mark on the current
 * page. A click adds the package to the clip through the engine, and the confirm button only
 * notifies the OnEventListener.
 */
package com.veltatix.myvideo.fragment;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.veltatix.business.assets.fragment.FlowFragment;
import com.veltatix.business.assets.fragment.adapter.CommonAdapter;
import com.veltatix.business.assets.presenter.FlowPresenter;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.asset.bean.AssetsConstants;
import com.veltatix.engine.bean.AnimationData;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.myvideo.R;

/**
 * The animations of a video clip: pages of in, out and group (combined) animation packages from
 * the material service; a picked one is put on the clip (in and out for half a second) and marked.
 */
public class VideoClipAnimationFragment extends FlowFragment<FlowPresenter> {
    /**
     * Indexed by tab position, so the tab titles must come in the order in, out, group.
     */
    private static final int[] PAGE_TYPES = {AssetsConstants.AssetsTypeData.VIDEO_ANIMATION_IN.assetType,
            AssetsConstants.AssetsTypeData.VIDEO_ANIMATION_OUT.assetType, AssetsConstants.AssetsTypeData.VIDEO_ANIMATION_COMP.assetType};
    /**
     * Animation length in microseconds, passed with every click.
     */
    private static final long DURATION = 500000;
    private MeicamVideoClip mVideoClip;
    private TabLayout mTabLayout;
    private OnEventListener mOnEventListener;

    public interface OnEventListener {
        void onConfirm();
    }

    public static VideoClipAnimationFragment create(MeicamVideoClip videoClip) {
        VideoClipAnimationFragment fragment = new VideoClipAnimationFragment();
        fragment.mVideoClip = videoClip;
        // The first page shown is the in page.
        fragment.mAssetType = PAGE_TYPES[0];
        return fragment;
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        mOnEventListener = onEventListener;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_video_clip_animation;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mTabLayout = rootView.findViewById(R.id.tab_layout);
        for (String title : getResources().getStringArray(R.array.menu_tab_sub_caption_animation)) {
            mTabLayout.addTab(mTabLayout.newTab().setText(title));
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab change swaps the asset type and reloads; reselecting the same tab does
                // nothing.
                mAssetType = PAGE_TYPES[tab.getPosition()];
                loadData(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        rootView.findViewById(R.id.iv_confirm).setOnClickListener(v -> {
            if (mOnEventListener != null) {
                mOnEventListener.onConfirm();
            }
        });
    }

    /** Shows page 0 (in), 1 (out) or 2 (group). */
    public void setCurrPage(int page) {
        if (mTabLayout != null) {
            // Before initView has run there is no tab layout, and the call is ignored.
            mTabLayout.selectTab(mTabLayout.getTabAt(page));
        }
    }

    /** Another clip (or this one changed): its animation of the page is marked. */
    public void updateClip(MeicamVideoClip videoClip) {
        mVideoClip = videoClip;
        if (mAdapter != null) {
            // Marks again, for the current page, using the new clip's animation data.
            mAdapter.selected(getAssetId());
        }
    }

    @Override
    protected String getAssetId() {
        AnimationData data = EditorEngine.getInstance().getVideoClipAnimation(mVideoClip);
        // The out page uses the second package id. The in and group pages share packageID and are
        // told apart by getIsAnimationIn: true marks it on the in page, false marks it on the
        // group page, and the other page gets null.
        if (mAssetType == PAGE_TYPES[1]) {
            return data.getPackageID2();
        }
        return data.getIsAnimationIn() == (mAssetType == PAGE_TYPES[0]) ? data.getPackageID() : null;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.item_flower_bubble;
    }

    @Override
    protected void onAdapterItemClick(int position) {
        AssetInfo assetInfo = mAdapter.getItem(position);
        if (assetInfo != null) {
            // The engine attaches the package with the fixed 500000 µs length. A null item from an
            // unmatched position is skipped.
            EditorEngine.getInstance().addVideoAnimation(mVideoClip, assetInfo, true, DURATION);
        }
    }

    @Override
    protected CommonAdapter getAdapter() {
        return new CommonAdapter(getItemLayoutResId());
    }
}
