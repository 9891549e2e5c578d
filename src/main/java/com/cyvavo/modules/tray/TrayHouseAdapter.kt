/*
 * Shows each TrayHouseBean's title in a row and marks the row as selected when its position equals
 * the activity's currentHousePosition.
 */
package com.cyvavo.modules.tray

import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvavo.R

class TrayHouseAdapter(var activity: TrayDetailActivity) : BaseQuickAdapter<TrayHouseBean, BaseViewHolder>(R.layout.item_house_tray) {
    override fun convert(holder: BaseViewHolder, item: TrayHouseBean) {
        holder.setText(R.id.tv_title, item.title)
        // The position is read when the row is bound, so a change to currentHousePosition appears
        // only after the rows are bound again.
        holder.getView<RelativeLayout>(R.id.root)
            .setSelected(activity.currentHousePosition==holder.layoutPosition)
    }
}
