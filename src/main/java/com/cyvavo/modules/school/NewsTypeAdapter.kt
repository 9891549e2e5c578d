/*
 * Binds the category tabs: each row shows its title, and the selected item gets selected state on
 * both label and underline, bold text and 18sp, while others use regular 16sp. The highlight
 * follows item.isSelect alone, so moving it means changing those flags and notifying the adapter.
 */
package com.cyvavo.modules.school

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jr.libbase.extension.setBold
import com.cyvavo.R
import com.cyvavo.entity.design.NewsTypeItem

class NewsTypeAdapter(layoutResId: Int) :
    BaseQuickAdapter<NewsTypeItem, BaseViewHolder>(layoutResId) ,LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: NewsTypeItem) {
        holder.setText(R.id.tv_type,item.title)
        holder.getView<TextView>(R.id.tv_type).apply {
            isSelected = item.isSelect
            setBold(item.isSelect)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (item.isSelect) {
                18.toFloat()
            } else {
                16.toFloat()
            })
        }
        holder.getView<View>(R.id.v_line).apply {
            isSelected = item.isSelect
        }
    }
}
