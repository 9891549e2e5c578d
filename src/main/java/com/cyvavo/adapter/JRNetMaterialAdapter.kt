/*
 * Binds media items for a material picker, with LoadMoreModule letting the list grow as more items
 * load. Each cell loads a cover and shows a duration for type 1 media, a download label for web
 * paths, and a selection badge or check mark. MaterialUtils' select type decides the selection
 * style, and MaterialUtils.isClickAble decides whether the cell is masked.
 */
package com.cyvavo.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jr.libbase.extension.gone
import com.jr.libbase.extension.isHttpPath
import com.jr.libbase.extension.visible
import com.jr.libbase.utils.MaterialUtils
import com.cyvavo.R
import com.veltatix.base.bean.MediaData
import com.veltatix.base.bean.MediaSection
import com.veltatix.base.utils.FormatUtils
import com.veltatix.base.utils.ImageLoader

class JRNetMaterialAdapter(layoutResId: Int) :
    BaseQuickAdapter<MediaSection, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: MediaSection) {
        val mediaData: MediaData = item.t
        val options = ImageLoader.Options()
            .fitCenter()
            .skipMemoryCache(false)
        val view = holder.getView<ImageView>(R.id.iv_material_cover)
        ImageLoader.loadUrl(view.context, mediaData.getPath(), view, options)
        holder.setText(
            R.id.tv_material_type,
            FormatUtils.sec2Time(mediaData.duration.toInt() / 1000)
        )
        val type = holder.getView<TextView>(R.id.tv_material_type)
        val ivDuration = holder.getView<ImageView>(R.id.iv_duration)
        val tvSelected = holder.getView<TextView>(R.id.tv_selected_num)
        val maskView = holder.getView<View>(R.id.mask)
        // Only type 1 shows the duration text and icon; every other type hides both.
        if (mediaData.type == 1) {
            type.visible()
            ivDuration.visible()
        } else {
            type.gone()
            ivDuration.gone()
        }
        val tvDownloadState = holder.getView<TextView>(R.id.tv_download_state)
        if (mediaData.path.isHttpPath()) {
            //素材是网络下载的
            tvDownloadState.visibility = View.VISIBLE
            // States 0, 1 and 3 each get a label; any other state, such as 2, hides the label.
            when (item.downState) {
                0 -> {
                    //未开始下载
                    tvDownloadState.text = "未下载"
                }
                1 -> {
                    //下载中
                    tvDownloadState.text = "下载中"
                }
                3 -> {
                    //下载失败
                    tvDownloadState.text = "下载失败"
                }
                else -> {
                    tvDownloadState.visibility = View.GONE
                }
            }
        } else {
            tvDownloadState.visibility = View.GONE
        }
        // Select type 0 is multi-select. A selected item shows a red badge with its position, or 1
        // when the position is zero or less; an unselected item shows an empty white ring.
        if (MaterialUtils.instance.getMaterialSelectType() == 0) {
            //多选
            tvSelected.visibility = View.VISIBLE
            tvSelected.isEnabled = true
            holder.setGone(R.id.ll_preview, true)
            if (mediaData.isState) {
                tvSelected.setBackgroundResource(R.drawable.bg_round_red)
                if (mediaData.position > 0) {
                    tvSelected.text = mediaData.position.toString() + ""
                } else {
                    tvSelected.text = "1"
                }
            } else {
                tvSelected.setBackgroundResource(R.drawable.bg_annulus_white)
                tvSelected.text = ""
            }
        } else {
            //单选
            tvSelected.visibility = View.INVISIBLE
            tvSelected.isEnabled = false
            holder.setGone(R.id.ll_preview, false)
            holder.setVisible(R.id.tv_selected, mediaData.isState)
        }
        val clickAble = MaterialUtils.instance.isClickAble(mediaData.type, mediaData.duration)
        // This runs last, so a non-clickable item is darkened and its badge hidden, whatever the
        // selection branches set earlier.
        if (clickAble) {
            maskView.visibility = View.GONE
        } else {
            maskView.visibility = View.VISIBLE
            maskView.setBackgroundResource(R.color.color_cc000000)
            tvSelected.visibility = View.INVISIBLE
        }
    }

}
