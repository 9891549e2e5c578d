/*
 * Binds two item types with one layout. Script entries show their title, and tab entries show
 * their name with a selected state taken from isSelect. Null text becomes an empty string, and
 * other types are left unbound.
 */
package com.cyvavo.adapter.design

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jr.libbase.entity.design.TeleprompterTabTypeData
import com.jr.libbase.entity.design.TeleprompterTextLibData
import com.cyvavo.R

/**
 * 提词器 话术库
 */
class TeleprompterAdapter(layoutResId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Any) {
        when(item){
            is TeleprompterTextLibData.TextLibData->{
                holder.setText(R.id.tv_text,item.scriptTitle?:"")
            }
            is TeleprompterTabTypeData ->{
                holder.getView<TextView>(R.id.tv_tab).text =item.scriptTypeName?:""
                // isSelected is set on every bind, so a recycled tab view shows the current item's
                // flag and not an earlier one.
                holder.getView<TextView>(R.id.tv_tab).isSelected = item.isSelect
            }
        }

    }

}
