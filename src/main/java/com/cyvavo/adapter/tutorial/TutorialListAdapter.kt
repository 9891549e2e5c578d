/*
 * Renders a tutorial page list that mixes category tabs (TypeValueData) and course items, and
 * binds each item by its runtime type. Tabs mirror isSelect in both the selected state and bold
 * text. Course rows get the same cover, duration, title, author and study-count binding as the
 * home list, but without the lecturer avatar.
 */
package com.cyvavo.adapter.tutorial

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jr.libbase.entity.TypeValueData
import com.jr.libbase.extension.conversionVideoDuration
import com.jr.libbase.extension.setBold
import com.jr.libbase.network.api.TutorialList
import com.jr.libbase.utils.constant.Configs
import com.cyvavo.R
import com.cyvavo.extension.load
import com.cyvavo.utils.MeasureUtil

class TutorialListAdapter(layoutResId: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Any) {
        if (item is TypeValueData) {
            holder.setText(R.id.tv_type, item.text)
            // Selection and bold are both set from isSelect on every bind, so a recycled tab is
            // reset whether or not it is selected.
            holder.getView<TextView>(R.id.tv_type).isSelected = item.isSelect
            holder.getView<TextView>(R.id.tv_type).setBold(item.isSelect)
        } else if (item is TutorialList.TutorialItem) {
            holder.getView<ImageView>(R.id.iv_cover)
                .load(item.coverUrl + Configs.OSS_IMG_S, R.mipmap.ic_cover_placeholder)
            // A null browseTotal is shown as 0 before formatNum runs, and null title or lecturer
            // fall back to empty text.
            holder.setText(R.id.tv_duration, item.duration.conversionVideoDuration())
                .setText(R.id.tv_title, item.courseTitle.orEmpty())
                .setText(R.id.tv_author, item.lecturerName.orEmpty())
                .setText(
                    R.id.tv_usage,
                    MeasureUtil.formatNum((item.browseTotal ?: 0).toString(), false) + " 次学习"
                )
        }
    }

}
