package com.veltatix.capturemodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.capturemodule.R;
import com.veltatix.capturemodule.bean.BeautyShapeDataItem;

import java.util.List;

/**
 * The items of a beauty panel, one selected at a time; while disabled they are dimmed and take no
 * clicks.
 */
public class BeautyShapeAdapter extends RecyclerView.Adapter<BeautyShapeAdapter.Holder> {
    private final Context mContext;
    private final List<BeautyShapeDataItem> mDataList;
    private OnItemClickListener mOnItemClickListener;
    private int mSelectPos = Integer.MAX_VALUE;
    private boolean mEnable = true;

    public BeautyShapeAdapter(Context context, List<BeautyShapeDataItem> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** A position outside the list (Integer.MAX_VALUE) selects nothing. */
    public void setSelectPos(int selectPos) {
        mSelectPos = selectPos;
        notifyDataSetChanged();
    }

    public BeautyShapeDataItem getSelectItem() {
        return mSelectPos >= 0 && mSelectPos < getItemCount() ? mDataList.get(mSelectPos) : null;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_beauty_shape, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BeautyShapeDataItem item = mDataList.get(position);
        holder.icon.setImageResource(item.resId);
        holder.name.setText(item.name);
        holder.itemView.setSelected(mEnable && position == mSelectPos);
        holder.itemView.setAlpha(mEnable ? 1f : 0.5f);
        holder.itemView.setOnClickListener(v -> {
            if (!mEnable) {
                return;
            }
            int pos = holder.getAdapterPosition();
            setSelectPos(pos);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.beauty_shape_item_icon);
            name = itemView.findViewById(R.id.beauty_shape_item_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
