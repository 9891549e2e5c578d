/*
 * Binds WordBean items to teleprompter rows, showing each word with a shared text size and a
 * colour picked by whether the item is selected. The size and selected colour are plain fields
 * read inside convert, so the setters affect only rows bound after the call.
 */
package com.veltatix.capturemodule.adapter;

import android.widget.TextView;

import com.veltatix.capturemodule.R;
import com.veltatix.capturemodule.bean.WordBean;
import com.veltatix.third.adpater.BaseQuickAdapter;
import com.veltatix.third.adpater.BaseViewHolder;

/**
 * Teleprompter array adapter
 */

public class TeleprompterWordAdapter extends BaseQuickAdapter<WordBean, BaseViewHolder> {
    /**
     * The size goes to TextView.setTextSize, so it is in scaled pixels; the two colour fields hold
     * colour resource ids, not colour values, and are resolved at bind time.
     */
    private int tvSize = 18;
    private int tvSelectColor = R.color.color_00F1F5;
    private int tvDefaultColor = R.color.teleprompter_default;

    public TeleprompterWordAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     *Set the font size
     * @param tvSize puttings the size
     */
    public void setTvSize(int tvSize) {
        this.tvSize = tvSize;
    }

    /**
     * Sets the font color
     * @param tvSelectColor puttings the font color
     */
    public void setTvSelectColor(int tvSelectColor) {
        this.tvSelectColor = tvSelectColor;
    }

    @Override
    protected void convert(BaseViewHolder helper, WordBean item) {
        try {
            TextView tv_word = (TextView)helper.getView(R.id.tv_word);
            tv_word.setText(item.getWord());
            tv_word.setTextSize(tvSize);
            if (item.isSelect()) {
                tv_word.setTextColor(mContext.getResources().getColor(tvSelectColor));
            } else {
                tv_word.setTextColor(mContext.getResources().getColor(tvDefaultColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
