/*
 * Binds media cells for the picker grid that have both a preview tap zone and a selection tap
 * zone. It builds on BaseSelectAdapter's header and numbering logic and adds a download label for
 * items whose path is an HTTP path.
 */
package com.veltatix.myvideo.fragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jr.libbase.extension.CharSequenceKt;
import com.veltatix.base.bean.MediaData;
import com.veltatix.base.bean.MediaSection;
import com.veltatix.base.utils.FormatUtils;
import com.veltatix.base.utils.ImageLoader;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.fragment.JrMaterialSelectFragment;

/**
 * Picker cells with a preview zone (ll_preview) and a selection zone (v_touch); network items
 * show their download state.
 */
public class JrMaterialSelectPreviewAdapter extends BaseSelectAdapter {
    private final ImageLoader.Options mOptions;

    public JrMaterialSelectPreviewAdapter(int itemSize, boolean isFitCenter) {
        super(itemSize);
        // Fit center shows the whole picture; center crop fills the cell.
        mOptions = isFitCenter ? new ImageLoader.Options().fitCenter() : new ImageLoader.Options().centerCrop();
        addChildClickViewIds(R.id.v_touch, R.id.ll_preview);
    }

    @Override
    protected void convertMedia(BaseViewHolder holder, MediaSection item) {
        MediaData data = item.t;
        ImageLoader.loadUrl(getContext(), data.getThumbPath(), holder.getView(R.id.iv_cover), mOptions);
        // Only type 1 items show a length, formatted from milliseconds; other types show an empty
        // label.
        holder.setText(R.id.tv_duration, data.getType() == 1 ? FormatUtils.millisecond2Time(data.getDuration()) : "");
        bindNumber(holder, data);
        String state = "";
        // Only remote paths get a label: one text while downloading, another after a failed
        // download, and none otherwise.
        if (CharSequenceKt.isHttpPath(data.getPath())) {
            if (item.getDownState() == JrMaterialSelectFragment.STATUS_DOWNLOADING) {
                state = "下载中";
            } else if (item.getDownState() == JrMaterialSelectFragment.STATUS_DOWNLOAD_ERROR) {
                state = "下载失败";
            }
        }
        holder.setText(R.id.tv_download_state, state);
    }
}
