/*
 * Narrows the shared asset FlowFragment to caption animation packages of one page type. The
 * constructor turns the page type into the asset type the presenter loads, and getAssetId supplies
 * the sticker's current package id so that item can be marked. Clicks and loaded lists go to the
 * AnimationEventListener tagged with mType, so one listener can serve every page.
 */
package com.veltatix.myvideo.fragment;

import com.veltatix.business.assets.fragment.FlowFragment;
import com.veltatix.business.assets.fragment.adapter.CommonAdapter;
import com.veltatix.business.assets.presenter.FlowPresenter;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.asset.bean.AssetsConstants;
import com.veltatix.engine.bean.StickerAnimation;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.fragment.presenter.StickerAnimationPresenter;

import java.util.List;

/**
 * One page of the sticker animation panel: the animation packages of its type (in, out or
 * combined) from the material service, with the sticker's one marked; a picked one goes to the
 * listener with the page's type.
 */
public class StickerAnimationStyleFragment extends FlowFragment<FlowPresenter> {
    private final int mType;
    private final AnimationEventListener mListener;
    private StickerAnimation mAnimation;

    public StickerAnimationStyleFragment(int type, StickerAnimation animation, AnimationEventListener listener) {
        mType = type;
        mAnimation = animation;
        mListener = listener;
        // IN and OUT map to their own asset types; any other value, not only the combined type,
        // loads combined animations.
        mAssetType = type == StickerAnimationPresenter.ANIMATION_TYPE_IN ? AssetsConstants.AssetsTypeData.CAPTION_ANIMATION_IN.assetType
                : type == StickerAnimationPresenter.ANIMATION_TYPE_OUT ? AssetsConstants.AssetsTypeData.CAPTION_ANIMATION_OUT.assetType
                : AssetsConstants.AssetsTypeData.CAPTION_ANIMATION_COMP.assetType;
    }

    /** Lists the packages of that sub type. */
    public void onSubTypeClicked(int subType) {
        // Stored even when the view is not ready; the reload runs now only when both the presenter
        // and the view exist.
        mAssetSubType = subType;
        if (mPresenter != null && isInitView) {
            loadData(false);
        }
    }

    public void selectedAnimation(String packageId) {
        if (mAdapter != null) {
            mAdapter.selected(packageId);
        }
    }

    /** The sticker's animation of this page's type changed (null: none). */
    public void updateCaptionClip(StickerAnimation animation) {
        mAnimation = animation;
        // A null animation passes a null id to the adapter.
        selectedAnimation(getAssetId());
    }

    @Override
    protected String getAssetId() {
        return mAnimation == null ? null : mAnimation.getPackageId();
    }

    @Override
    public void onNewDataBack(List<AssetInfo> list, int subType) {
        // The base class takes the list first; then the list is forwarded, tagged with this page's
        // type.
        super.onNewDataBack(list, subType);
        if (mListener != null) {
            mListener.onDataBack(list, mType);
        }
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.item_flower_bubble;
    }

    @Override
    protected void onAdapterItemClick(int position) {
        AssetInfo assetInfo = mAdapter.getItem(position);
        // A position with no item gives null and is ignored. The click is only reported here, not
        // applied.
        if (assetInfo != null && mListener != null) {
            mListener.onAnimationClick(assetInfo, mType);
        }
    }

    @Override
    protected CommonAdapter getAdapter() {
        return new CommonAdapter(getItemLayoutResId());
    }

    public interface AnimationEventListener {
        void onAnimationClick(IBaseInfo animationInfo, int type);

        void onDataBack(List<AssetInfo> list, int type);
    }
}
