/*
 * Renders a mixed list holding either script type tabs or script library entries, and chooses what
 * to bind by each item's runtime type. Tabs show the type name and reflect selection through the
 * view's selected state. Entries show the title, a formatted view count and a row of tag chips
 * rebuilt from the item's tag list.
 */
package com.cyvavo.adapter.school

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jr.libbase.entity.design.TeleprompterTabTypeData
import com.jr.libbase.entity.design.TeleprompterTextLibData
import com.jr.libbase.extension.layoutInflate
import com.jr.libbase.extension.numberCalculate
import com.cyvavo.R

class AcademyAdapter(layoutResId: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId), LoadMoreModule {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: Any) {
        if (item is TeleprompterTabTypeData) {
            holder.setText(R.id.tv_type, item.scriptTypeName)
            holder.getView<TextView>(R.id.tv_type).isSelected = item.isSelect
        } else if (item is TeleprompterTextLibData.TextLibData) {
            holder.setText(R.id.tv_title, item.scriptTitle)
                .setText(R.id.tv_look_num, "浏览量：${item.viewNumber.toString().numberCalculate()}")
            val llTag = holder.getView<LinearLayoutCompat>(R.id.ll_tag)
            // Clearing first is required because a recycled row still holds the previous item's
            // tags; without it, tags would pile up across binds. A null tagList leaves the row
            // empty.
            llTag.removeAllViews()
            item.tagList?.forEach {
                val tagView = llTag.layoutInflate(R.layout.layout_school_tag)
                val tvTag = tagView.findViewById<TextView>(R.id.tv_tag)
                // A null tag text is shown as an empty chip rather than skipped.
                tvTag.text = it.scriptTag ?: ""
                llTag.addView(tagView)
            }
        }
    }
}
