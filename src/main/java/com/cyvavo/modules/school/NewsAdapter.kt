/*
 * Binds ranked news rows. Each row shows the content text, a rank badge picked by list position
 * and a right-hand badge picked by the item's type, and opens the news detail page on tap.
 */
package com.cyvavo.modules.school

import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jr.libbase.services.RouterService
import com.cyvavo.R
import com.cyvavo.entity.design.NewsItem

class NewsAdapter(layoutId: Int) : BaseQuickAdapter<NewsItem, BaseViewHolder>(layoutId, null),
    LoadMoreModule {

    private val leftArray =
        mutableListOf(
            R.mipmap.num_1,
            R.mipmap.num_2,
            R.mipmap.num_3,
            R.mipmap.num_4,
            R.mipmap.num_5
        )

    private val rightArray = mutableListOf(
        R.mipmap.hot,
        R.mipmap.new_icon
    )

    override fun convert(holder: BaseViewHolder, item: NewsItem) {
        holder.setText(R.id.tv_content, item.content)
        val ivLeft = holder.getView<ImageView>(R.id.iv_left)
        val ivRight = holder.getView<ImageView>(R.id.iv_right)
        val rlRoot = holder.getView<LinearLayout>(R.id.ll_root)
        // The extra tv view is hidden when content has 19 characters or fewer, with null content
        // counted as length 0.
        holder.setGone(R.id.tv, (item.content?.length ?: 0) <= 19)
        // Position indexes the rank badges: position 0 gets num_1 and position 4 gets num_5, out
        // of five entries.
        ivLeft.setImageResource(leftArray[holder.adapterPosition])
        // type indexes rightArray: 0 shows hot and 1 shows new_icon.
        ivRight.setImageResource(rightArray[item.type])
        rlRoot.setOnClickListener {
            // Null id and link are sent as empty strings, and articleSourceType is passed
            // unchanged.
            RouterService.goToPage(
                context, "http://therouter.com/newsDetails",
                hashMapOf<String, Any?>(
                    "newsId" to (item.id ?: ""),
                    "type" to item.articleSourceType,
                    "articleLink" to (item.articleLink ?: "")
                )
            )
        }
    }
}
