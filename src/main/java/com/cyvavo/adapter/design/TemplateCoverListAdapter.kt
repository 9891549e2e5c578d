/*
 * Binds template items into a load-more list, showing each cover in one of two image views chosen
 * by when the template was last updated, plus a selection marker. Items with no update time, or
 * one earlier than a fixed cutoff, use the centered view. Later items use the fill view. Each
 * branch sets the visibility of both views, so a recycled row never shows both at once.
 */
package com.cyvavo.adapter.design

import android.widget.ImageView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jr.libbase.extension.gone
import com.jr.libbase.extension.visible
import com.jr.libbase.network.api.TemplateList
import com.cyvavo.R
import com.veltatix.base.utils.ImageLoader

class TemplateCoverListAdapter(layoutResId: Int) :
    BaseQuickAdapter<TemplateList.TemplateItem, BaseViewHolder>(layoutResId), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: TemplateList.TemplateItem) {
        val ivContentCenter = holder.getView<ImageView>(R.id.iv_content_center)
        val ivContentFill = holder.getView<ImageView>(R.id.iv_content_fill)
        // The null-or-empty check runs first, so string2Millis is only called on a non-empty
        // update time; items without one take the centered-cover branch.
        if (item.updateTime.isNullOrEmpty() || TimeUtils.string2Millis(item.updateTime) < TimeUtils.string2Millis("2023-09-01 00:00:00")) {
            //旧封面
            ivContentCenter.visible()
            ivContentFill.gone()
            ImageLoader.loadUrl(
                context,
                item.coverUrl,
                ivContentCenter,
            )
        } else {
            //新封面
            ivContentCenter.gone()
            ivContentFill.visible()
            ImageLoader.loadUrl(
                context,
                item.coverUrl,
                ivContentFill,
            )
        }
        // Both branches set iv_select, so a recycled row never keeps the previous item's marker.
        if (item.isSelected) {
            //选中
            holder.setImageResource(R.id.iv_select, R.mipmap.cover_template_select)
        } else {
            //未选中
            holder.setImageResource(R.id.iv_select, R.drawable.shape_cover_unselect)
        }
    }
}
