/*
 * Binds tutorial course items into a load-more home list typed as Any, skipping items of other
 * types. Each row shows a cover, duration, title, lecturer name, study count and lecturer avatar.
 */
package com.cyvavo.adapter.tutorial

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jr.libbase.extension.conversionVideoDuration
import com.jr.libbase.network.api.TutorialList
import com.jr.libbase.utils.constant.Configs
import com.cyvavo.R
import com.cyvavo.extension.load
import com.cyvavo.utils.MeasureUtil

class TutorialHomeListAdapter(layoutResId: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Any) {
        if (item is TutorialList.TutorialItem) {
            // Configs.OSS_IMG_S is appended to the cover URL before loading, with
            // ic_cover_placeholder as the placeholder.
            holder.getView<ImageView>(R.id.iv_cover)
                .load(item.coverUrl + Configs.OSS_IMG_S, R.mipmap.ic_cover_placeholder)
            // A null browseTotal counts as 0; the study count is formatted by
            // MeasureUtil.formatNum and then gets the 次学习 suffix.
            holder.setText(R.id.tv_duration, item.duration.conversionVideoDuration())
                .setText(R.id.tv_title, item.courseTitle.orEmpty())
                .setText(R.id.tv_author, item.lecturerName.orEmpty())
                .setText(
                    R.id.tv_usage,
                    MeasureUtil.formatNum((item.browseTotal ?: 0).toString(), false) + " 次学习"
                )
            holder.getView<ImageView>(R.id.iv_auth_cover).load(item.lecturerUrl, placeImg = R.mipmap.default_avatar)
        }
    }

}
