/*
 * Binds template entries into a load-more list whose items are typed as Any; convert fills only
 * rows whose item is a TemplateItem and leaves other items untouched. Each row shows a formatted
 * usage count, the title and a cover with rounded top corners.
 */
package com.cyvavo.adapter.design

import android.annotation.SuppressLint
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jr.libbase.network.api.TemplateList
import com.cyvavo.R
import com.cyvavo.extension.load
import com.cyvavo.utils.MeasureUtil
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class TemplateListAdapter(layoutResId: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Any) {
        if (item is TemplateList.TemplateItem) {
            setTemplateData(holder, item)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setTemplateData(holder: BaseViewHolder, item: TemplateList.TemplateItem) {
        // A null useCount shows as 0; the count is passed to MeasureUtil.formatNum as a string
        // with the false flag, and the 次使用 suffix is appended.
        holder.setText(
            R.id.tv_use_num,
            MeasureUtil.formatNum((item.useCount ?: 0).toString(), false) + "次使用"
        ).setText(R.id.tv_title, item.title.orEmpty())
        val ivCover = holder.getView<ImageView>(R.id.iv_cover)
        // The corner radius is the dp_8 dimension in pixels, only the top corners are rounded, and
        // ic_home_template_none is the placeholder.
        ivCover.load(
            item.coverUrl,
            round = context.resources.getDimension(R.dimen.dp_8),
            cornerType = RoundedCornersTransformation.CornerType.TOP,
            placeImg = R.mipmap.ic_home_template_none
        )
    }
}
