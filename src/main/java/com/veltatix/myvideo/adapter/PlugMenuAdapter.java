package com.veltatix.myvideo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatix.base.utils.ImageLoader;
import com.veltatix.engine.bean.PlugDetail;
import com.veltatix.myvideo.R;
import com.veltatix.third.adpater.BaseViewHolder;

import java.io.File;

/**
 * The parameters and edit entries of a plug: the cover (a file, or an image of the app by name)
 * and the name; the selected one is marked.
 */
public class PlugMenuAdapter extends BaseSelectAdapter<PlugDetail.Param> {

    public PlugMenuAdapter(Context context) {
        super(R.layout.item_plug);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlugDetail.Param item) {
        TextView name = helper.getView(R.id.tv_name);
        name.setText(item.name);
        name.setTextColor(helper.getAdapterPosition() == getSelectPosition() ? Color.YELLOW : Color.WHITE);
        ImageView cover = helper.getView(R.id.iv_cover);
        if (new File(item.coverPath).isFile()) {
            ImageLoader.loadUrl(mContext, item.coverPath, cover);
        } else {
            cover.setImageResource(mContext.getResources().getIdentifier(item.coverPath, "mipmap", mContext.getPackageName()));
        }
    }
}
