/*
 * Shows prop assets in the FlowFragment asset grid for one video clip and forwards taps to an
 * OnAssetsClickedListener. create() keeps the clip and listener in fields and puts the asset query
 * (type, category, kind) in the arguments. getAssetId hands the clip's current prop id to the base
 * class. The nested PropAdapter draws each cell: a purchased badge, the cover (animated for remote
 * webp), a highlight for the selected position, and a downloading indicator.
 */
package com.veltatix.myvideo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.ImageLoader;
import com.veltatix.base.utils.SizeUtils;
import com.veltatix.business.assets.AssetUtils;
import com.veltatix.business.assets.fragment.FlowFragment;
import com.veltatix.business.assets.fragment.adapter.CommonAdapter;
import com.veltatix.business.assets.iview.AssetsView;
import com.veltatix.business.assets.presenter.FlowPresenter;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.asset.bean.RequestParam;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.interfaces.OnAssetsClickedListener;
import com.veltatix.third.adpater.BaseViewHolder;

public class PropFragment extends FlowFragment<FlowPresenter> implements AssetsView {
    private MeicamVideoClip mVideoClip;
    private OnAssetsClickedListener mListener;
    public PropFragment() {
        // These spacing fields come from FlowFragment and must be set before the base class builds
        // its item decoration.
        leftItemDecoration = SizeUtils.dp2px(4.5f);
        topItemDecoration = SizeUtils.dp2px(15);
    }

    /**
     * The clip and listener go into fields, not the Bundle, so only instances built here have
     * them.
     */
    public static PropFragment create(MeicamVideoClip clip, RequestParam value, OnAssetsClickedListener listener){
        PropFragment filterFragment = new PropFragment();
        filterFragment.setOnAssetsClickedListener(listener);
        filterFragment.mVideoClip = clip;
        Bundle bundle = new Bundle();
        // With a null value the Bundle is empty and the base class gets none of the asset keys.
        if (value != null){
            bundle.putInt("asset.type", value.type);
            bundle.putInt("asset.type.new", value.type);
            bundle.putInt("asset.category", value.categoryId);
            bundle.putInt("asset.kind", value.kind);
        }
        filterFragment.setArguments(bundle);
        return filterFragment;
    }

    private void setOnAssetsClickedListener(OnAssetsClickedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int getItemLayoutResId() {
        return 0;
    }

    @Override
    protected void onAdapterItemClick(int position) {
        if (mListener != null) {
            // Passes the tapped AssetInfo unchanged; taps are dropped after onDetach clears the
            // listener.
            mListener.onItemClicked(mAdapter.getItem(position));
        }
    }

    @Override
    protected CommonAdapter getAdapter() {
        return new PropAdapter(getContext());
    }

    @Override
    protected String getAssetId() {
        // Gives "" when no clip was supplied.
        if (mVideoClip != null) {
            return mVideoClip.getPropId();
        }
        return "";
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host's listener when the fragment leaves its activity.
        mListener = null;
    }

    private static class PropAdapter extends CommonAdapter {
        private ImageLoader.Options mOptions;
        private PipelineDraweeControllerBuilder mPipelineBuilder;

        private PropAdapter(Context context) {
            super(R.layout.prop_item);
            this.mContext = context;
            mPipelineBuilder = Fresco.newDraweeControllerBuilder();
            // Holds four rounded corners and no load animation; used for covers that do not go
            // through Fresco.
            mOptions = new ImageLoader.Options().setRoundImage(4).dontAnimate();
        }

        @Override
        protected void convert(BaseViewHolder helper, AssetInfo item) {
            SimpleDraweeView coverView = helper.getView(R.id.iv_cover);
            TextView tvPay = helper.getView(R.id.tv_asset_purchased);
            // The badge depends on the inherited mAssetSubType and on whether the item is
            // authorized.
            final boolean assetPurchasedVisible = AssetUtils.assetPurchasedVisible(tvPay, mAssetSubType, item.isAuthorized());
            if (assetPurchasedVisible) {
                tvPay.setVisibility(View.VISIBLE);
            } else {
                if (tvPay != null) {
                    tvPay.setVisibility(View.GONE);
                }
            }

            String coverPath = item.getCoverPath();
            // Only http URLs ending in "webp" go through a Fresco controller with autoplay, so
            // animated covers play. Passing the old controller lets Fresco reuse the view's
            // current one.
            if (!TextUtils.isEmpty(coverPath) && coverPath.startsWith("http") && coverPath.endsWith("webp")) {
                DraweeController controller = mPipelineBuilder
                        .setUri(coverPath)
                        .setOldController(coverView.getController())
                        .setAutoPlayAnimations(true)
                        .build();
                coverView.setController(controller);
            } else {
                ImageLoader.loadUrl(mContext, item.getCoverPath(), coverView, mOptions);
            }

            // mSelectedPosition is inherited from CommonAdapter; the selected cell gets a rounded
            // coloured background and every other cell has its background cleared with 0.
            if (helper.getAdapterPosition() == mSelectedPosition) {
                coverView.setBackground(CommonUtils.getRadiusDrawable(3, mContext.getResources().getColor(R.color.color_fffc2b55), 6, -1));
            } else {
                coverView.setBackgroundResource(0);
            }

            helper.setText(R.id.tv_name, item.getName());

            ImageView ivDownloading = helper.getView(R.id.iv_downloading);
            // A cover shows without the indicator when the asset is downloaded and needs no
            // update; otherwise the progress picks the view.
            if (item.isHadDownloaded() && !item.needUpdate()) {
                ivDownloading.setVisibility(View.GONE);
                coverView.setVisibility(View.VISIBLE);
            }else {
                ImageLoader.loadUrl(mContext,R.mipmap.downloading, ivDownloading);
                int downloadProgress = item.getDownloadProgress();
                // Progress 0 to 99 hides the cover behind the downloading image. A value of 100 or
                // below 0 shows the cover again, e.g. 100 after a finished download.
                if (downloadProgress>=0 && downloadProgress<100){
                    ivDownloading.setVisibility(View.VISIBLE);
                    coverView.setVisibility(View.GONE);
                }else {
                    ivDownloading.setVisibility(View.GONE);
                    coverView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
