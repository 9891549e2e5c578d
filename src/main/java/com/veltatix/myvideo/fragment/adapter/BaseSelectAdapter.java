/*
 * Base class for the media picker grids, built on BaseQuickAdapter from com.chad.library with its
 * load-more module. A MediaSection is either a date header, which gets its own view type and
 * layout and a full grid row, or a media cell sized to mItemSize and bound by a subclass's
 * convertMedia. After select runs, at most one MediaData in the list stays chosen. bindNumber
 * draws a pick's number, which in template mode comes from the MaterialUtils slot map. The
 * remaining methods pass straight through to the load-more module.
 */
package com.veltatix.myvideo.fragment.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jr.libbase.utils.MaterialUtils;
import com.veltatix.base.bean.MediaData;
import com.veltatix.base.bean.MediaSection;
import com.veltatix.myvideo.R;

import java.util.Map;

/**
 * The grid of a media picker: date headers span the row, media cells show their cover, length
 * and selection number. Subclasses bind the media cells.
 */
public abstract class BaseSelectAdapter extends BaseQuickAdapter<MediaSection, BaseViewHolder> implements LoadMoreModule {
    /**
     * View type for header rows; all other rows keep the base class's default type.
     */
    private static final int TYPE_HEADER = 1;
    /**
     * Cell height in pixels; 0 or less keeps the layout's own height.
     */
    protected final int mItemSize;

    public BaseSelectAdapter(int itemSize) {
        super(R.layout.item_select_media);
        mItemSize = itemSize;
    }

    @Override
    protected int getDefItemViewType(int position) {
        MediaSection section = getItem(position);
        // A null section, from an out-of-range position, falls back to the default type.
        return section != null && section.isHeader ? TYPE_HEADER : super.getDefItemViewType(position);
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return createBaseViewHolder(parent, R.layout.item_select_media_header);
        }
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Headers return early above, so only media cells get the fixed height.
        if (params != null && mItemSize > 0) {
            params.height = mItemSize;
            holder.itemView.setLayoutParams(params);
        }
        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only grids need a span lookup. A header or an unknown position fills the whole row, and
        // a media cell takes one span.
        if (recyclerView.getLayoutManager() instanceof androidx.recyclerview.widget.GridLayoutManager) {
            androidx.recyclerview.widget.GridLayoutManager manager = (androidx.recyclerview.widget.GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    MediaSection section = getItemOrNull(position);
                    return section == null || section.isHeader ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MediaSection item) {
        if (item.isHeader) {
            holder.setText(R.id.tv_date, item.header);
            return;
        }
        convertMedia(holder, item);
    }

    protected abstract void convertMedia(BaseViewHolder holder, MediaSection item);

    /**
     * The section at position, or null outside the list.
     */
    @Override
    public MediaSection getItem(int position) {
        // Goes through getItemOrNull, so a bad position yields null.
        return getItemOrNull(position);
    }

    /**
     * Single choice: the item at position becomes the only selected one.
     */
    public void select(int position, MediaData data) {
        // Clears every other chosen item, compared by identity, and refreshes its row. Sections
        // with no media (t null) are skipped.
        for (int i = 0; i < getData().size(); i++) {
            MediaSection section = getData().get(i);
            if (section.t != null && section.t != data && section.t.isState()) {
                section.t.setState(false);
                section.t.setPosition(-1);
                notifyItemChanged(i);
            }
        }
        // Toggles the tapped item, so tapping the chosen one unselects it. A chosen item gets
        // number 1 and an unchosen one gets -1.
        data.setState(!data.isState());
        data.setPosition(data.isState() ? 1 : -1);
        notifyItemChanged(position);
    }

    /** A pick's number: its place in the selection, or in template mode its slot. */
    protected void bindNumber(BaseViewHolder holder, MediaData data) {
        TextView number = holder.getView(R.id.tv_selected_num);
        number.setSelected(data.isState());
        int position = data.getPosition();
        // In template mode the slot key, which counts from 0, becomes the number: key 0 shows 1.
        // If several slots hold the same path, the last one the map yields wins.
        if (MaterialUtils.Companion.getInstance().getMaterialSelectType() == MaterialUtils.MATERIAL_SELECT_MODEL) {
            for (Map.Entry<Integer, MediaData> slot : MaterialUtils.Companion.getModelSelectedMaterialMap().entrySet()) {
                if (slot.getValue().getPath().equals(data.getPath())) position = slot.getKey() + 1;
            }
        }
        // An unselected item, or a number of 0 or less, shows an empty label.
        number.setText(data.isState() && position > 0 ? String.valueOf(position) : "");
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

    public void loadMoreEnd() {
        // false keeps the end-of-list footer visible.
        getLoadMoreModule().loadMoreEnd(false);
    }
}
