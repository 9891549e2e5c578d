/*
 * Headers and media cells share one view-type check: getItemViewType marks headers,
 * onCreateViewHolder inflates the header layout for them and gives media cells a fixed height, and
 * the span lookup uses the same check so a header fills its row. convert binds from each
 * MediaData's state and position, so the selection number shown is whatever number the presenter
 * last stored on the item.
 */
package com.veltatix.myvideo.fragment.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.base.bean.MediaData;
import com.veltatix.base.bean.MediaSection;
import com.veltatix.base.utils.FormatUtils;
import com.veltatix.base.utils.ImageLoader;
import com.veltatix.myvideo.R;
import com.veltatix.third.adpater.BaseQuickAdapter;
import com.veltatix.third.adpater.BaseViewHolder;

/**
 * The grid of the media picker: date headers span the row; a media cell shows its cover, length
 * and selection number, and is dimmed when it is a video shorter than the length it must fill
 * (minDuration in microseconds, none when not positive). A tap on the corner (v_touch) selects.
 */
public class MediaSelectAdapter extends BaseQuickAdapter<MediaSection, BaseViewHolder> {
    /**
     * Media cells use view type 0, so any other value would also need handling in
     * onCreateViewHolder and the span lookup.
     */
    private static final int TYPE_HEADER = 1;
    private final int mItemSize;
    private final long mMinDuration;

    public MediaSelectAdapter(int itemSize, long minDuration) {
        super(R.layout.item_select_media);
        mItemSize = itemSize;
        mMinDuration = minDuration;
    }

    @Override
    public int getItemViewType(int position) {
        MediaSection section = getItem(position);
        // A null item counts as a media cell.
        return section != null && section.isHeader ? TYPE_HEADER : 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Headers bypass super.onCreateViewHolder, so they keep the header layout's own size.
            return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_select_media_header, parent, false));
        }
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // With no layout params or a non-positive item size, the cell keeps its layout's height.
        if (params != null && mItemSize > 0) {
            params.height = mItemSize;
            holder.itemView.setLayoutParams(params);
        }
        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 4, a header takes 4 columns and each media cell takes
                    // 1.
                    return getItemViewType(position) == TYPE_HEADER ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaSection item) {
        if (item.isHeader) {
            helper.setText(R.id.tv_date, item.header);
            return;
        }
        MediaData data = item.t;
        ImageLoader.loadUrl(helper.itemView.getContext(), data.getThumbPath(), helper.getView(R.id.iv_cover));
        // Only type 1 counts as a video; other types get an empty length and are never dimmed.
        boolean isVideo = data.getType() == 1;
        helper.setText(R.id.tv_duration, isVideo ? FormatUtils.millisecond2Time(data.getDuration()) : "");
        TextView number = helper.getView(R.id.tv_selected_num);
        number.setSelected(data.isState());
        // The number is blank unless the item is selected with a position above 0, so a stored -1
        // shows nothing.
        number.setText(data.isState() && data.getPosition() > 0 ? String.valueOf(data.getPosition()) : "");
        // The duration is multiplied by 1000 before the comparison: a 3000 clip gives 3,000,000,
        // which is dimmed when mMinDuration is 5,000,000.
        boolean tooShort = isVideo && mMinDuration > 0 && data.getDuration() * 1000 < mMinDuration;
        helper.itemView.setAlpha(tooShort ? 0.5f : 1f);
        helper.addOnClickListener(R.id.v_touch);
    }
}
