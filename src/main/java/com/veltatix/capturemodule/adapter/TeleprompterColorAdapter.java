/*
 * Binds a list of colour resource ids to swatch rows: convert resolves each id through the
 * context's resources and paints it as the background of the v_color view.
 */
package com.veltatix.capturemodule.adapter;

import com.veltatix.capturemodule.R;
import com.veltatix.third.adpater.BaseQuickAdapter;
import com.veltatix.third.adpater.BaseViewHolder;

/**
 * 提词器颜色选择适配器
 */

public class TeleprompterColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public TeleprompterColorAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setBackgroundColor(R.id.v_color, mContext.getResources().getColor(item));
    }
}
