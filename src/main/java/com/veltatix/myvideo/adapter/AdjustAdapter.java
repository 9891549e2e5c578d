package com.veltatix.myvideo.adapter;

import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.myvideo.R;
import com.veltatix.third.adpater.BaseViewHolder;

/**
 * Items of the adjust menu and of the other confirm menus: the cover and the name; the selected
 * one is marked.
 */
public class AdjustAdapter extends BaseSelectAdapter<IBaseInfo> {

    public AdjustAdapter() {
        super(R.layout.item_beauty_shape_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, IBaseInfo item) {
        helper.setImageResource(R.id.iv_cover, item.getCoverId());
        helper.setText(R.id.tv_name, item.getName());
        helper.itemView.setSelected(helper.getAdapterPosition() == getSelectPosition());
    }
}
