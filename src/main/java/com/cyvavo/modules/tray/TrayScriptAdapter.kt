/*
 * Binds script rows from a list typed as Any. Each ScriptItem row shows its scriptContent and a
 * selected or unselected icon from its isSelect flag. The adapter also takes the load-more module
 * for paging.
 */
package com.cyvavo.modules.tray

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jr.libbase.network.api.ScriptList
import com.cyvavo.R

class TrayScriptAdapter(layoutResId: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Any) {

        // Items that are not ScriptItem get no binding at all.
        if (item is ScriptList.ScriptItem) {
            holder.getView<TextView>(R.id.tv_title).text = item.scriptContent
            // Both branches set the icon, so a recycled row never keeps the previous item's
            // selection.
            if (item.isSelect) {
                holder.getView<ImageView>(R.id.iv_select)
                    .setImageResource(R.mipmap.ic_script_selected)
            } else {
                holder.getView<ImageView>(R.id.iv_select)
                    .setImageResource(R.mipmap.ic_script_unselected)
            }
        }
    }
}
