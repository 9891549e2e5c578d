/*
 * Fills colour swatch rows: an Int item is read as a colour resource id, resolved through
 * ColorUtils.getColor and set as the background of v_color.
 */
package com.cyvavo.adapter

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvavo.R

class CustomAdapter(layoutResId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        if (item is Int) {
            holder.setBackgroundColor(R.id.v_color, ColorUtils.getColor(item))
        }
        if (item is String) {
        }
    }
}
