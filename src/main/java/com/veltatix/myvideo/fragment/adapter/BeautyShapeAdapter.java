/*
 * Binds face shape items to a list, each with a cover image and a name, and keeps a single
 * selected row tracked by adapter position.
 */
package com.veltatix.myvideo.fragment.adapter;

import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.R;
import com.veltatix.third.adpater.BaseQuickAdapter;
import com.veltatix.third.adpater.BaseViewHolder;

/**
 * The face shape items: cover and name, the selected one marked; -1 selects none.
 */
public class BeautyShapeAdapter extends BaseQuickAdapter<IBaseInfo, BaseViewHolder> {
    private int mSelectedPosition = -1;

    public BeautyShapeAdapter() {
        super(R.layout.item_beauty_shape_menu);
    }

    /**
     * Redraws only the old row and the new row. Selecting the marked row again redraws it, and -1
     * clears the mark.
     */
    public void selected(int position) {
        int last = mSelectedPosition;
        mSelectedPosition = position;
        if (last >= 0) {
            notifyItemChanged(last);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, IBaseInfo item) {
        helper.setImageResource(R.id.iv_cover, item.getCoverId());
        helper.setText(R.id.tv_name, item.getName());
        helper.itemView.setSelected(helper.getAdapterPosition() == mSelectedPosition);
    }
}
