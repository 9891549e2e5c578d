/*
 * Binds MenuData to fixed-width menu cells, each with a label, an icon loaded from resId and an
 * optional tip.
 */
package com.cyvavo.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvavo.R
import com.cyvavo.entity.design.MenuData
import com.cyvavo.extension.load

class CustomMenuAdapter(layoutResId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        if (item is MenuData) {
            val view = holder.getView<RelativeLayout>(R.id.ll_item)
            val params = view.layoutParams
            // Integer division happens first: on a 1080 px screen, 1080 / 11 = 98, times 2 is 196,
            // plus 2 gives 198 px per cell.
            params.width = ScreenUtils.getScreenWidth() / 11 *2 + 2
            view.layoutParams = params
            holder.setText(R.id.tv_menu, item.name)
            holder.getView<ImageView>(R.id.iv_menu).load(item.resId)
            // The tip view appears only when tip is non-empty.
            holder.setVisible(R.id.tv_tip,item.tip.isNullOrEmpty().not())
                .setText(R.id.tv_tip,item.tip)
        }
    }
}
