/*
 * Binds each piece template's cover and title into its row, and marks as selected the row whose
 * list position equals the stored selection. The load-more methods pass straight to the adapter's
 * LoadMoreModule, so a screen drives paging through this adapter alone: it sets the listener, then
 * calls loadMoreComplete after each page or loadMoreEnd when none remain.
 */
package com.dranetro.cutsame.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jr.libbase.entity.ms.TemplatePieceData;
import com.veltatix.base.utils.ImageLoader;
import com.dranetro.cutsame.R;

/**
 * The one-key piece templates in a row: cover and title, the applied one marked; a tap on the
 * cover reaches the child-click listener.
 */
public class TemplatePieceAdapter extends BaseQuickAdapter<TemplatePieceData.TemplateData, BaseViewHolder> implements LoadMoreModule {
    /**
     * Index in the data list of the applied template. It starts at 0, so the first row shows as
     * selected until a caller sets another.
     */
    private int mSelectedPosition;

    public TemplatePieceAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.iv_cover);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TemplatePieceData.TemplateData item) {
        ImageLoader.loadUrl(getContext(), item.getCoverUrl(), (ImageView) holder.getView(R.id.iv_cover));
        holder.setText(R.id.tv_title, item.getTitle());
        // The selection is read only while a row is bound, so after setSelectedPosition the
        // adapter must be notified before visible rows change.
        holder.itemView.setSelected(getItemPosition(item) == mSelectedPosition);
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    public void setEnableLoadMore(boolean enable) {
        getLoadMoreModule().setEnableLoadMore(enable);
    }

    public void setLoadMoreView(BaseLoadMoreView loadMoreView) {
        getLoadMoreModule().setLoadMoreView(loadMoreView);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener, RecyclerView recyclerView) {
        getLoadMoreModule().setOnLoadMoreListener(listener);
    }

    public void loadMoreComplete() {
        getLoadMoreModule().loadMoreComplete();
    }

    public void loadMoreEnd(boolean gone) {
        getLoadMoreModule().loadMoreEnd(gone);
    }
}
