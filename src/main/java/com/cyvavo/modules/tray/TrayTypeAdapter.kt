/*
 * Binds each TrayBean into a row with its title, a rounded thumbnail from linkimg with a
 * placeholder, a chosen or unchosen icon, and a duration label that is hidden when there is no
 * duration.
 */
package com.cyvavo.modules.tray

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvavo.R
import com.cyvavo.extension.loadRound
import com.veltatix.capturemodule.utils.TimeFormatUtil

class TrayTypeAdapter(var activity: TrayTypeActivity) : BaseQuickAdapter<TrayBean, BaseViewHolder>(R.layout.item_tray_type) {
    override fun convert(holder: BaseViewHolder, item: TrayBean) {
        holder.setText(R.id.tv_title, item.title)
        holder.getView<ImageView>(R.id.iv_pic).loadRound(item.linkimg,1f, R.mipmap.empty)
        // Only a select value of 1 shows the chosen icon, and any other value shows the unchosen
        // one.
        holder.getView<ImageView>(R.id.iv_xz).setImageResource(if (item.select == 1) R.mipmap.tray_xz else R.mipmap.tray_wxz)
        // Both null and 0 hide the label. Any other duration is formatted by
        // TimeFormatUtil.formatMsToString.
        if ((item.duration ?: 0L) == 0L) {
            holder.setGone(R.id.tv_duration, true)
        } else {
            holder.setGone(R.id.tv_duration, false)
            holder.setText(R.id.tv_duration, TimeFormatUtil.formatMsToString(item.duration ?: 0L))
        }
    }
}
