/*
 * Lists bubble assets (type 31) or rich-word assets, and applies a tapped one to every caption
 * clip passed to create. create stores that list in a static field and puts the type into the
 * arguments under "asset.type". The constructor hides item names and sets a span count of 4.
 * getAssetId reports the current clip's bubble or rich-word id, depending on the type.
 * JRBubbleFlowerAdapter records the selected position and redraws the whole list.
 */
package com.cyvavo.modules.template;

import android.os.Bundle;

import com.cyvavo.R;
import com.veltatix.business.assets.fragment.adapter.CommonAdapter;
import com.veltatix.business.assets.iview.AssetsView;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.engine.editor.EditorController;
import com.veltatix.myvideo.fragment.CaptionBubbleFlowerFragment;

import java.util.List;

public class JrCutCaptionBubbleFlowerFragment extends JRFlowFragment<JrCaptionBubbleFlowerPresenter> implements AssetsView {

    private MeicamCaptionClip mCaptionClip;
    /**
     * Because this field is static, the latest create call replaces the list for every instance,
     * and the list outlives the fragment.
     */
    private static List<MeicamCaptionClip> captionClipList;

    public static JrCutCaptionBubbleFlowerFragment create(int type, List<MeicamCaptionClip> list) {
        JrCutCaptionBubbleFlowerFragment fragment = new JrCutCaptionBubbleFlowerFragment();
        captionClipList = list;
        Bundle bundle = new Bundle();
        bundle.putInt("asset.type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public JrCutCaptionBubbleFlowerFragment() {
        this.needDisplayName = false;
        this.spanCount = 4;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.item_jr_flower_bubble;
    }

    @Override
    protected String getAssetId() {
        String id = null;
        // Returns null while no clip has been set.
        if (mCaptionClip != null) {
            if (mAssetType == 31) {
                id = mCaptionClip.getBubbleUuid();
            } else {
                id = mCaptionClip.getRichWordUuid();
            }
        }
        return id;
    }


    @Override
    protected void onAdapterItemClick(int position) {
        AssetInfo assetInfo = (AssetInfo) mAdapter.getItem(position);
        if (null != assetInfo) {
            if (captionClipList != null) {
                // Apply the chosen bubble or flower to every caption clip
                for (MeicamCaptionClip meicamCaptionClip:captionClipList) {
                    updateCaptionClip(meicamCaptionClip);
                    mPresenter.applyBubbleOrFlower(meicamCaptionClip, assetInfo);
                }
            }

        }
        // Playback restarts and videoItemClick is cleared even when the item or the list is null.
        EditorController.getInstance().playNow();
        JrCutSameEditorActivity.videoItemClick = false;
    }

    @Override
    protected CommonAdapter getAdapter() {
        return new JRBubbleFlowerAdapter(getItemLayoutResId());
    }

    @Override
    protected void initData() {
        super.initData();
        // mCaptionClip is still null here unless updateCaptionClip ran earlier.
        mPresenter.initData(mAssetType, mCaptionClip);
    }

    public void updateCaptionClip(MeicamCaptionClip clip) {
        mCaptionClip = clip;
        // When the presenter does not exist yet, only mCaptionClip is stored, and initData passes
        // it on if it runs afterwards.
        if (null != mPresenter) {
            mPresenter.updateCaptionClip(mCaptionClip);
        }
    }

    public class JRBubbleFlowerAdapter extends CaptionBubbleFlowerFragment.BubbleFlowerAdapter {

        public JRBubbleFlowerAdapter(int resId) {
            super(resId);
        }

        @Override
        public void selected(int position) {
            mSelectedPosition = position;
            notifyDataSetChanged();
        }
    }

}
