package com.veltatix.myvideo.adapter;

import android.content.Context;

import com.veltatix.engine.bean.Plug;
import com.veltatix.myvideo.R;
import com.veltatix.third.adpater.BaseViewHolder;

/**
 * The plugs applied to a clip or the timeline, by name; hidden plugs are dimmed.
 */
public class PlugAdapter extends BaseSelectAdapter<Plug> {

    public PlugAdapter(Context context) {
        super(R.layout.item_plug);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Plug item) {
        helper.setText(R.id.tv_name, item.plugName);
        helper.setVisible(R.id.iv_cover, false);
        helper.itemView.setAlpha(item.isDisplay() ? 1f : 0.5f);
    }
}
