package com.veltatix.myvideo.fragment.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jr.libbase.network.api.TemplateList;
import com.veltatix.base.utils.ImageLoader;
import com.veltatix.myvideo.R;
import com.veltatix.third.adpater.BaseQuickAdapter;
import com.veltatix.third.adpater.BaseViewHolder;

/**
 * The cover templates: each one's cover and title, a mark on the selected one and a spinner while
 * it downloads (download state 1).
 */
public class CoverTemplateAdapter extends BaseQuickAdapter<TemplateList.TemplateItem, BaseViewHolder> {

    public CoverTemplateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateList.TemplateItem item) {
        ImageView cover = helper.getView(R.id.iv_cover);
        ImageLoader.loadUrl(mContext, item.getCoverUrl(), cover);
        cover.setBackgroundColor(item.isSelected() ? mContext.getResources().getColor(R.color.color_fffc2b55) : 0);
        helper.setText(R.id.tv_name, item.getTitle());
        helper.getView(R.id.iv_downloading).setVisibility(item.getDownloadState() == 1 ? View.VISIBLE : View.GONE);
    }
}
