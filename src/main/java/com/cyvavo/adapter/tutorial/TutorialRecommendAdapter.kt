/*
 * Binds recommended tutorials (TutorialInfo) into the fixed item_tutorial_recommend layout with
 * load-more support, skipping other item types. Each row loads the cover and the lecturer avatar,
 * then sets the author, duration, title and study count.
 */
package com.cyvavo.adapter.tutorial

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jr.libbase.extension.conversionVideoDuration
import com.jr.libbase.network.api.TutorialInfo
import com.jr.libbase.utils.constant.Configs
import com.cyvavo.R
import com.cyvavo.extension.load
import com.cyvavo.utils.MeasureUtil

class TutorialRecommendAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_tutorial_recommend), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Any) {
        if (item is TutorialInfo) {
            // The cover URL gets the Configs.OSS_IMG_S suffix, while the avatar URL is loaded as
            // it is, with default_avatar as its placeholder.
            holder.getView<ImageView>(R.id.iv_cover)
                .load(item.coverUrl + Configs.OSS_IMG_S, R.mipmap.ic_cover_placeholder)
            holder.getView<ImageView>(R.id.iv_auth_cover)
                .load(item.lecturerUrl, placeImg = R.mipmap.default_avatar)
            // Duration is read with a safe call, so a null duration passes null text to setText
            // instead of calling the formatter.
            holder.setText(R.id.tv_author, item.lecturerName.orEmpty())
                .setText(R.id.tv_duration, item.duration?.conversionVideoDuration())
                .setText(R.id.tv_title, item.courseTitle.orEmpty())
                .setText(
                    R.id.tv_usage,
                    MeasureUtil.formatNum((item.browseTotal ?: 0).toString(), false) + " 次学习"
                )
        }
    }
}
