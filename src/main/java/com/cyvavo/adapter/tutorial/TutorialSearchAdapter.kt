/*
 * Binds tutorial search results into the shared item_tutorial_list layout, filling only
 * TutorialItem entries. Each row gets a cover with rounded top corners, the course title, the
 * lecturer name and a study count prefixed with 学习次数.
 */
package com.cyvavo.adapter.tutorial

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jr.libbase.network.api.TutorialList
import com.jr.libbase.utils.constant.Configs
import com.cyvavo.R
import com.cyvavo.extension.load
import com.cyvavo.utils.MeasureUtil
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class TutorialSearchAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_tutorial_list), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Any) {
        if (item is TutorialList.TutorialItem) {
            setTutorialData(holder, item)
        }
    }

    private fun setTutorialData(holder: BaseViewHolder, item: TutorialList.TutorialItem) {
        val ivCover = holder.getView<ImageView>(R.id.iv_cover)
        // The radius is the dp_8 dimension in pixels and only the top corners are rounded; the URL
        // gets the Configs.OSS_IMG_S suffix and uses the ic_home_template_none placeholder.
        ivCover.load(
            item.coverUrl + Configs.OSS_IMG_S,
            round = context.resources.getDimension(R.dimen.dp_8),
            cornerType = RoundedCornersTransformation.CornerType.TOP,
            placeImg = R.mipmap.ic_home_template_none
        )

        holder
            .setText(R.id.tv_title, item.courseTitle.orEmpty())
            .setText(R.id.tv_author, item.lecturerName.orEmpty())

        // This label puts the text before the number, while the other tutorial adapters append 次学习
        // after it; a null browseTotal shows as 0.
        holder.setText(
            R.id.tv_usage,
            "学习次数 "+MeasureUtil.formatNum((item.browseTotal ?: 0).toString(), false)
        )
    }
}
