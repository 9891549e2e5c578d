/*
 * mData holds the items and is never null: it is the caller's own list or a new ArrayList. Holders
 * are made from the one layout, and their click and long click listeners look up the listener and
 * the position only when touched. Binding runs convert, and binding the last item posts a
 * load-more request. mLoading and mLoadMoreEnd hold off further requests until loadMoreComplete,
 * loadMoreEnd or setNewData clears them.
 */
package com.veltatix.third.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, each shown with one layout and filled by convert;
 * item, item child and long clicks go to listeners, and a load-more listener is asked for more
 * when the last item shows, until loadMoreEnd.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    /**
     * Set when a page is asked for, so rebinding the last item while that page is on its way asks
     * for nothing more.
     */
    private boolean mLoading;
    /**
     * Only setNewData clears this.
     */
    private boolean mLoadMoreEnd;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        // The given list is kept, not copied, so changes made to it elsewhere show only after a
        // notify call.
        mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    /** Fills an item for a partial change; does nothing unless overridden. */
    protected void convertPayloads(K helper, T item, List<Object> payloads) {
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is null until the first holder is created.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(v -> {
            // The click is dropped at NO_POSITION, when the item is being removed or a layout is
            // pending.
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(this, v, position);
            }
        });
        view.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            // With no listener or no position, false leaves the long press unhandled.
            return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && mOnItemLongClickListener.onItemLongClick(this, v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        holder.adapter = this;
        convert(holder, getItem(position));
        // Only the last position asks, and only once per page. With 20 items, binding position 19
        // sets mLoading and posts the request, and binding it again before loadMoreComplete does
        // nothing. An empty list never asks, since no position equals -1.
        if (position == mData.size() - 1 && mLoadMoreListener != null && !mLoading && !mLoadMoreEnd) {
            mLoading = true;
            // Posted to the item view so the listener runs after this bind pass, when it can add
            // data and notify the adapter.
            holder.itemView.post(mLoadMoreListener::onLoadMoreRequested);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position, @NonNull List<Object> payloads) {
        // With no payloads the holder is fully rebound through convert. With payloads only
        // convertPayloads runs, which by default changes nothing, and load-more is not checked.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.adapter = this;
            convertPayloads(holder, getItem(position), payloads);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        // Out of range, -1 included, gives null instead of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Replaces the items (null: none) and starts load-more afresh. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        // Both flags are cleared so the new list's last item can ask for a page again, even after
        // loadMoreEnd.
        mLoading = false;
        mLoadMoreEnd = false;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1);
    }

    public void addData(Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        // With 5 items and 3 added, start is 5 and rows 5 to 7 are inserted.
        notifyItemRangeInserted(start, newData.size());
    }

    public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
        // Looks up by layout position, and gives null when that row has no holder or it is not a
        // BaseViewHolder.
        RecyclerView.ViewHolder holder = recyclerView == null ? null : recyclerView.findViewHolderForLayoutPosition(position);
        return holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).getView(viewId) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * Sets the same listener as the one-argument form; recyclerView is not read.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
    }

    /** The requested page has come; more may be asked for again. */
    public void loadMoreComplete() {
        mLoading = false;
    }

    /** There is nothing more to load. */
    public void loadMoreEnd() {
        mLoading = false;
        mLoadMoreEnd = true;
    }
}
