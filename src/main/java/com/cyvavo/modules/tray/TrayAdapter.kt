/*
 * Binds each TrayBean to an item_tray row and reads the owning activity's list size and current
 * position. The delete icon is hidden on the first and last rows, and the other rows call
 * activity.deleteItem. The background is red when unFinish is 1, otherwise green on the activity's
 * current position and normal elsewhere. state picks the thumbnail source, the label and whether a
 * duration appears.
 */
package com.cyvavo.modules.tray

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvavo.R
import com.cyvavo.extension.loadRound
import com.veltatix.capturemodule.utils.TimeFormatUtil

class TrayAdapter(var activity: TrayDetailActivity) : BaseQuickAdapter<TrayBean, BaseViewHolder>(R.layout.item_tray) {

    override fun convert(holder: BaseViewHolder, item: TrayBean) {
        holder.setText(R.id.tv_title, item.title)
        val ivImg=holder.getView<ImageView>(R.id.iv_img)
        val ivDelete=holder.getView<ImageView>(R.id.iv_delete)
        if (holder.layoutPosition == 0) {
            ivDelete.visibility = View.INVISIBLE
        } else if (holder.layoutPosition == activity.mDataList?.size!! - 1) {
            ivDelete.visibility = View.INVISIBLE
        } else {
            ivDelete.visibility = View.VISIBLE
            ivDelete.setOnClickListener {
                // layoutPosition is read at click time, so the row's current position is passed
                // even after earlier rows shift.
                activity.deleteItem(holder.layoutPosition)
            }
        }


        val rlCentre = holder.getView<RelativeLayout>(R.id.rl_centre)

        // An unfinished row stays red even when it is the current position.
        if (item.unFinish != null && item.unFinish == 1) {
            rlCentre.setBackgroundResource(R.drawable.shape_tray_red_radius_20)
        } else {
            if (activity.currentPosition == holder.layoutPosition) {
                rlCentre.setBackgroundResource(R.drawable.shape_tray_green_radius_20)
            } else {
                rlCentre.setBackgroundResource(R.drawable.shape_tray_normal_radius_20)
            }
        }

        // State 0 loads the remote linkimg with no duration, and a null or other state falls to
        // the finished branch.
        if (item.state != null && item.state == 0) {
            ivImg.loadRound(item.linkimg,5f,R.mipmap.news_default)
            holder.setText(R.id.tv_name, context.getString(R.string.unCapture))
            holder.setText(R.id.tv_duration, "")
        } else if (item.state != null && item.state == 1) {
            ivImg.loadRound(item.linkimgBitmap,5f,R.mipmap.news_default)
            holder.setText(R.id.tv_name, context.getString(R.string.undub))
            // A null or zero duration shows empty text, and otherwise the milliseconds are
            // formatted by TimeFormatUtil.
            holder.setText(R.id.tv_duration, if (item.duration == null || item.duration == 0L) "" else TimeFormatUtil.formatMsToString(item.duration ?: 0L))
        } else {
            ivImg.loadRound(item.linkimgBitmap,5f,R.mipmap.news_default)
            holder.setText(R.id.tv_name, context.getString(R.string.tray_finish))
            holder.setText(R.id.tv_duration, if (item.duration == null || item.duration == 0L) "" else TimeFormatUtil.formatMsToString(item.duration ?: 0L))
        }

    }
}
