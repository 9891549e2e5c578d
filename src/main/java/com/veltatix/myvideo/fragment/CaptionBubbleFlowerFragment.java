/*
 * Shows a four-column grid of caption bubble or flower assets without names, and applies the
 * tapped one to the held caption clip through the presenter. The asset type decides which clip
 * field counts as the current asset: type 31 reads the bubble uuid, and any other type reads the
 * rich word uuid. The clip can arrive before the view exists, so updateCaptionClip always stores
 * it but re-marks the adapter selection only after the view is initialised. For certain clips,
 * initData shows an apply-to-all checkbox and mirrors its state into an attachment on the clip.
 */
package com.veltatix.myvideo.fragment;

import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jr.libbase.extension.LogKt;
import com.veltatix.base.utils.ImageLoader;
import com.veltatix.business.assets.fragment.FlowFragment;
import com.veltatix.business.assets.fragment.adapter.CommonAdapter;
import com.veltatix.business.assets.iview.AssetsView;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.bean.MeicamCaptionClip;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.fragment.presenter.CaptionBubbleFlowerPresenter;

public class CaptionBubbleFlowerFragment extends FlowFragment<CaptionBubbleFlowerPresenter> implements AssetsView {

    /**
     * Shared with the presenter. It stays null until create or updateCaptionClip passes a non-null
     * clip.
     */
    private MeicamCaptionClip mCaptionClip;

    public CaptionBubbleFlowerFragment() {
        // Clears the base fragment's display-name flag and asks for four grid columns.
        needDisplayName = false;
        spanCount = 4;
    }

    /**
     * The type is kept in the arguments bundle, so it survives fragment recreation. The clip is
     * kept only in a field, so a recreated fragment has no clip until updateCaptionClip is called
     * again.
     */
    public static CaptionBubbleFlowerFragment create(int assetType, MeicamCaptionClip captionClip) {
        CaptionBubbleFlowerFragment captionBubbleFlowerFragment = new CaptionBubbleFlowerFragment();
        if (captionClip != null) {
            captionBubbleFlowerFragment.updateCaptionClip(captionClip);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("asset.type", assetType);
        captionBubbleFlowerFragment.setArguments(bundle);
        return captionBubbleFlowerFragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after the base initData. The clip passed here may be null when the fragment was
        // created without one.
        mPresenter.initData(mAssetType, mCaptionClip);


        if (mCaptionClip != null) {
            int aiCaptionOrigin = mCaptionClip.getAiCaptionOrigin();
            Object attachment = mCaptionClip.getAttachment("fromPage");
            // Defaults to 0 when the attachment is missing or is not an Integer, so a clip without
            // "fromPage" is treated as page 0.
            int fromPage = 0;
            if (attachment != null && attachment instanceof Integer) {
                fromPage = (int) attachment;
            }
            //fromPage为0且aiCaptionOrigin为1或2时，显示应用到全部的checkbox
            if (fromPage == 0) {
                // Only types 31 and 30 get the checkbox. For example, type 30 with origin 2 and
                // fromPage 0 presets "apply_all_flower" to true and shows the box, while type 31
                // presets "apply_all_bubble".
                if (mAssetType == 31 || mAssetType == 30) {
                    if (aiCaptionOrigin == 1 || aiCaptionOrigin == 2) {
                        if (mAssetType == 31) {
                            // The attachment is set to true as soon as the box is shown, before
                            // the user changes the box.
                            mCaptionClip.setAttachment("apply_all_bubble", true);
                        } else {
                            mCaptionClip.setAttachment("apply_all_flower", true);
                        }
                        CheckBox rbApply = getRbApply();
                        rbApply.setVisibility(View.VISIBLE);
                        // Keeps the attachment in step with later toggles. The type is checked at
                        // the moment the box changes, and the key is picked from it.
                        rbApply.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            if (mAssetType == 31) {
                                LogKt.logW("----气泡setOnCheckedChangeListener----isChecked: " + isChecked);
                                mCaptionClip.setAttachment("apply_all_bubble", isChecked);
                            } else {
                                LogKt.logW("----花字setOnCheckedChangeListener----isChecked: " + isChecked);
                                mCaptionClip.setAttachment("apply_all_flower", isChecked);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Marks the cell whose package id matches the presenter's current one. Does nothing while the
     * adapter has not been built.
     */
    public void setSelected() {
        String selectBubbleId = mPresenter.getCurrentPackageId();
        if (mAdapter != null) {
            mAdapter.selected(selectBubbleId);
        }
    }

    public void updateCaptionClip(MeicamCaptionClip captionClip) {
        this.mCaptionClip = captionClip;
        if (mPresenter != null) {
            mPresenter.updateCaptionClip(captionClip);
        }
        // Before the view is initialised, only the field and the presenter learn about the new
        // clip.
        if (isInitView) {
            setSelected();
        }
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.item_flower_bubble;
    }

    @Override
    protected void onAdapterItemClick(int position) {
        // Null items are ignored, so a tap that yields no AssetInfo applies nothing.
        AssetInfo assetInfo = mAdapter.getItem(position);
        if (assetInfo != null) {
            mPresenter.applyBubbleOrFlower(assetInfo);
        }
    }

    @Override
    protected CommonAdapter getAdapter() {
        return new BubbleFlowerAdapter(getItemLayoutResId());
    }

    @Override
    protected String getAssetId() {
        // Example: type 31 returns the bubble uuid, while type 30 or any other type returns the
        // rich word uuid. Returns null when no clip is held.
        return mCaptionClip != null ? mAssetType == 31 ? mCaptionClip.getBubbleUuid() : mCaptionClip.getRichWordUuid() : null;
    }

    public static class BubbleFlowerAdapter extends CommonAdapter {

        public BubbleFlowerAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void loadImage(ImageView imageView, String coverPath) {
            // Fresco handles the cover only for a SimpleDraweeView with a path starting with
            // "http", which also covers "https". Empty paths, local paths and plain ImageViews go
            // to ImageLoader.
            if (imageView instanceof SimpleDraweeView && !TextUtils.isEmpty(coverPath) && coverPath.startsWith("http")) {
                RoundingParams roundingParams = new RoundingParams();
                // Fresco takes this corner radius in pixels, so it does not scale with screen
                // density.
                roundingParams.setCornersRadius(6);
                PointF pointF = new PointF(0.5f, 0.5f);
                // FIT_XY stretches the cover to fill the cell, ignoring its aspect ratio.
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                        .setActualImageFocusPoint(pointF)
                        .setRoundingParams(roundingParams)
                        .build();
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
                simpleDraweeView.setHierarchy(hierarchy);
                // Passing the old controller lets Fresco reuse it when the view is rebound.
                // Autoplay starts animated covers such as GIF or WebP.
                DraweeController draweeControllerBuilder = Fresco.newDraweeControllerBuilder()
                        .setUri(coverPath)
                        .setAutoPlayAnimations(true)
                        .setOldController(simpleDraweeView.getController())
                        .build();
                simpleDraweeView.setController(draweeControllerBuilder);
            } else {
                ImageLoader.loadUrl(mContext, coverPath, imageView);
            }
        }
    }
}
