package com.veltatix.myvideo.fragment.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veltatix.base.bean.MediaData;
import com.veltatix.base.bean.MediaSection;
import com.veltatix.base.utils.FormatUtils;
import com.veltatix.base.utils.ImageLoader;
import com.veltatix.myvideo.R;

/**
 * Picker cells with a preview: a tap on the cell previews it, a tap on its corner (v_touch)
 * selects it.
 */
public class MaterialSelectPreviewAdapter extends BaseSelectAdapter {

    public MaterialSelectPreviewAdapter(int itemSize) {
        super(itemSize);
        addChildClickViewIds(R.id.v_touch);
    }

    @Override
    protected void convertMedia(BaseViewHolder holder, MediaSection item) {
        MediaData data = item.t;
        ImageLoader.loadUrl(getContext(), data.getThumbPath(), holder.getView(R.id.iv_cover));
        holder.setText(R.id.tv_duration, data.getType() == 1 ? FormatUtils.millisecond2Time(data.getDuration()) : "");
        bindNumber(holder, data);
    }
}
