/*
 * Binds rows of a dubbing list in which only DubbingData items are drawn: each row gets its title
 * in gray, a cover image loaded from the item's URL, and a highlighted border plus a visible cover
 * overlay when the item is marked selected.
 */
package com.cyvavo.adapter.piece;

import android.widget.ImageView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jr.libbase.entity.ai.DubbingData;
import com.cyvavo.R;
import com.veltatix.base.utils.ImageLoader;

/**
 * <p>
 *     配音页面
 * </p>
 */
public class DubbingAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public DubbingAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Only DubbingData items are bound; any other object leaves the recycled row exactly as its
     * previous binding left it.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        if (o instanceof DubbingData) {
            DubbingData bean = (DubbingData) o;

            baseViewHolder.setText(R.id.fragment_editor_item_count, bean.getTitle())
                    .setTextColor(R.id.fragment_editor_item_count, ColorUtils.getColor(R.color.gray_999));

            // Both branches set the border and the overlay, so a recycled row never keeps the
            // selected look of an item it showed before.
            if (bean.isSelected()) {
                baseViewHolder.setBackgroundResource(R.id.editor_shadow, R.drawable.shape_00f1f5_radius_4_transparent)
                        .setVisible(R.id.ll_editor_cover, true);
            } else {
                baseViewHolder.setBackgroundResource(R.id.editor_shadow, R.color.transparent)
                        .setVisible(R.id.ll_editor_cover, false);
            }

            ImageLoader.loadUrl(getContext(),
                    bean.getCoverUrl(), (ImageView) baseViewHolder.getView(R.id.fragment_editor_item_img));
        }
    }


}
