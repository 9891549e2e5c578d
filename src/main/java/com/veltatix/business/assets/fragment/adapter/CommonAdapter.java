package com.veltatix.business.assets.fragment.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.veltatix.base.utils.ImageLoader;
import com.veltatix.business.R;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.third.adpater.BaseQuickAdapter;
import com.veltatix.third.adpater.BaseViewHolder;

/**
 * A list of assets: each one's cover and name, a mark on the selected one in the chosen colour,
 * and a spinner while it downloads.
 */
public class CommonAdapter extends BaseQuickAdapter<AssetInfo, BaseViewHolder> {
    protected int mSelectedPosition = -1;
    protected int mAssetSubType;
    private int mColor = R.color.color_00F1F5;

    public CommonAdapter(int layoutResId) {
        super(layoutResId);
    }

    /** The colour (resource id) that marks the selected asset. */
    public void setColor(int color) {
        mColor = color;
    }

    public void setAssetSubType(int assetSubType) {
        mAssetSubType = assetSubType;
    }

    protected int getCoverViewId() {
        return R.id.iv_cover;
    }

    public void selected(int position) {
        int old = mSelectedPosition;
        mSelectedPosition = position;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /** Selects the asset of that package id, or nothing when none has it. */
    public void selected(String packageId) {
        int position = -1;
        for (int i = 0; packageId != null && i < mData.size(); i++) {
            if (packageId.equals(mData.get(i).getPackageId())) {
                position = i;
                break;
            }
        }
        selected(position);
    }

    /** Selects the asset whose file is at fontPath, or nothing when none is. */
    public void fontSelected(String fontPath) {
        int position = -1;
        for (int i = 0; fontPath != null && i < mData.size(); i++) {
            if (fontPath.equals(mData.get(i).getAssetPath())) {
                position = i;
                break;
            }
        }
        selected(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssetInfo item) {
        ImageView cover = helper.getView(getCoverViewId());
        if (cover != null) {
            loadImage(cover, item.getCoverPath());
            cover.setBackgroundColor(helper.getAdapterPosition() == mSelectedPosition
                    ? mContext.getResources().getColor(mColor) : 0);
        }
        if (helper.getView(R.id.tv_name) != null) {
            helper.setText(R.id.tv_name, item.getName());
        }
        View downloading = helper.getView(R.id.iv_downloading);
        if (downloading != null) {
            int progress = item.getDownloadProgress();
            boolean loading = !(item.isHadDownloaded() && !item.needUpdate()) && progress >= 0 && progress < 100;
            downloading.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    protected void loadImage(ImageView imageView, String coverPath) {
        if (!TextUtils.isEmpty(coverPath)) {
            ImageLoader.loadUrl(mContext, coverPath, imageView);
        }
    }
}
