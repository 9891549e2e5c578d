/*
 * Fills one list row from a NewsTypeContent item, choosing an article or a video layout by
 * informationType and showing the title, author, formatted read count and rounded cover image.
 * Each branch also works out a news id, a detail type code and, for articles, a link. The row's
 * click listener captures these values and passes them as route parameters to the news details
 * page.
 */
package com.cyvavo.modules.school

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jr.libbase.entity.design.NewsTypeContent
import com.jr.libbase.extension.numberCalculate
import com.jr.libbase.services.RouterService
import com.cyvavo.R
import com.cyvavo.extension.loadRound
import com.veltatix.base.utils.SizeUtils
import com.view.text.addTag
import com.view.text.config.TagConfig
import com.view.text.config.Type

/**
 * The layout given by layoutResId must contain tv_title, tv_name, tv_look_num, iv and ll_root,
 * because convert looks up each of them. LoadMoreModule adds paging support.
 */
class NewsContentAdapter(layoutResId: Int) :
    BaseQuickAdapter<NewsTypeContent, BaseViewHolder>(layoutResId), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: NewsTypeContent) {
        var newsId: String? = null
        var articleLink: String? = null
        var newsType: Int? = null
        // Any other informationType, or a null payload, sets no views and leaves newsId,
        // articleLink and newsType null, so a click then sends "" and type 1.
        if (item.informationType != null && item.informationType == 1 && item.articleInfoVO != null) {
            holder.setText(R.id.tv_title, item.articleInfoVO!!.articleTitle)
                .setText(R.id.tv_name, item.articleInfoVO!!.author)
                .setText(R.id.tv_look_num, item.articleInfoVO!!.readNumber.toString().numberCalculate())
            val tvTitle = holder.getView<AppCompatTextView>(R.id.tv_title)
            // The tag is added only when the title text is non-empty.
            if (!TextUtils.isEmpty(tvTitle.text)) {
                TagConfig(Type.TEXT).apply {
                    setText(item.articleInfoVO!!.tagF ?: "最新")
                    setTextColor(Color.WHITE)
                    leftPadding = 6
                    rightPadding = 6
                    leftTopRadius = 8f
                    rightBottomRadius = 8f
                    // tagColor must be a string that Color.parseColor accepts, such as "#RRGGBB".
                    // A null tagColor falls back to the default blue.
                    backgroundColor = Color.parseColor(item.articleInfoVO!!.tagColor ?: "#1677FF")
                    textSize = SizeUtils.sp2px(11f).toFloat()
                    marginRight = 5
                }.let {
                    tvTitle.addTag(it)
                }
            }
            holder.getView<ImageView>(R.id.iv).loadRound(item.articleInfoVO!!.titleImg, 5f, R.mipmap.news_default)
            newsId = item.articleInfoVO!!.id
            articleLink = item.articleInfoVO!!.articleLink
            // An article with an empty or null link gets type 1, and one with a link gets type 2.
            // Videos use type 3.
            newsType = if (TextUtils.isEmpty(articleLink)) {
                1
            } else {
                2
            }
        } else if (item.informationType != null && item.informationType == 2 && item.videoInfoVO != null) {
            holder.setText(R.id.tv_title, item.videoInfoVO!!.videoTitle)
                .setText(R.id.tv_name, item.videoInfoVO!!.author)
                .setText(R.id.tv_look_num, item.videoInfoVO!!.readNumber.toString().numberCalculate())
            holder.getView<ImageView>(R.id.iv)
                .loadRound(item.videoInfoVO!!.videoTitleImg, 5f, R.mipmap.ic_cover_placeholder)
            newsId = item.videoInfoVO!!.id
            newsType = 3
        }

        // These are copied into vals so the click lambda captures stable values rather than the
        // mutable locals.
        val finalNewsId = newsId
        val finalNewsType = newsType
        val finalArticleLink = articleLink
        holder.getView<LinearLayout>(R.id.ll_root).setOnClickListener {
            val params: MutableMap<String, Any> = HashMap()
            // Null values become "" for the id and 1 for the type, so every key is always present
            // in the map.
            params["newsId"] = finalNewsId?:""
            params["type"] = finalNewsType?:1
            params["articleLink"] = finalArticleLink?:""
            RouterService.goToPage(context, "http://therouter.com/newsDetails", params)
        }
    }

}
