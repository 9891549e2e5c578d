/*
 * Binds local music files into list rows showing the name, a formatted duration and a play-state
 * icon driven by the item's state field. The duration string is read as milliseconds and cut to
 * whole seconds before formatting.
 */
package com.cyvavo.adapter.ms

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jr.libbase.entity.ms.FileInfoData
import com.jr.libbase.extension.conversionVideoDuration
import com.jr.libbase.extension.isNumeric
import com.cyvavo.R
import com.veltatix.base.utils.ImageLoader

/**
 * description 本地音乐Adapter
 *
 */
class LocalMusicAdapter(layoutResId: Int) :
    BaseQuickAdapter<FileInfoData, BaseViewHolder>(layoutResId) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: FileInfoData) {
        holder.setText(R.id.tv_name, item.name)
        // tv_time is set only for a numeric duration. Otherwise it is cleared.
        // Integer division drops the remainder, e.g. 65432 becomes 65 before formatting.
        if (item.duration != null && item.duration!!.isNumeric()) {
            // The !! is used because a smart cast does not carry over to this property; the null
            // and numeric checks on the line above have already passed.
            holder.setText(R.id.tv_time, (item.duration!!.toInt() / 1000).conversionVideoDuration().toString())
        } else {
            holder.setText(R.id.tv_time, "")
        }
        // setGone hides a view when its condition is true, so mask_view and iv_play_state are
        // hidden for state 0 and shown for every other state.
        holder
            .setGone(R.id.mask_view, item.state == 0)
            ?.setGone(R.id.iv_play_state, item.state == 0)
        //状态 0未选择音乐 1 无播放音乐 2 有播放音乐
        when (item.state) {
            // State 0 matches no branch, so no image is loaded; the icon is already hidden by
            // setGone above, so any stale drawable on a recycled row is not seen.
            1 -> {
                ImageLoader.loadUrl(
                    context,
                    R.mipmap.music_play,
                    holder.getView(R.id.iv_play_state)
                )
            }
            2 -> {
                ImageLoader.loadUrl(
                    context,
                    R.mipmap.ic_my_music_pause,
                    holder.getView(R.id.iv_play_state)
                )
            }
        }
    }
}
