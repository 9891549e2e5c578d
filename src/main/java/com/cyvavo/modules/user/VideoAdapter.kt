/*
 * Binds each VideoItem into a recycled list row: the title, four counts passed through
 * formatNumber, and a thumbnail loaded with a dimension value and placeholder image. Tapping the
 * thumbnail opens a preview page through RouterService with the item's video URI, but only when
 * that URI is non-empty.
 */
package com.cyvavo.modules.user

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jr.libbase.services.RouterService
import com.cyvavo.R
import com.cyvavo.entity.design.VideoItem
import com.cyvavo.extension.load
import com.cyvavo.utils.formatNumber

class VideoAdapter(layoutId: Int) : BaseQuickAdapter<VideoItem, BaseViewHolder>(layoutId),
    LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: VideoItem) {
        helper.setText(R.id.video_title, item.title)
        helper.setText(R.id.tv_share_count, formatNumber(item.shareCount))
        helper.setText(R.id.tv_comment_count, formatNumber(item.commentCount))
        helper.setText(R.id.tv_play_count, formatNumber(item.playCount))
        helper.setText(R.id.tv_like_count, formatNumber(item.likeCount))



        val iv = helper.getView<ImageView>(R.id.video_thumbnail)
        iv.load(
            item.thumbnail,
            context.resources.getDimension(R.dimen.dp_5),
            R.mipmap.ic_cover_placeholder
        )
        // Rows are reused, so the listener must be cleared when there is no URI; otherwise the
        // thumbnail would keep the previous item's handler.
        if (!item.videoUri.isNullOrEmpty()){
            iv.setOnClickListener {
                onClickVideo(item, it)
            }
        } else {
            iv.setOnClickListener(null)
        }
    }


    private fun onClickVideo(item: VideoItem, view: View) {
        // The URI is never null here, because convert attaches this handler only for non-empty
        // URIs.
        val params = hashMapOf<String, Any?>()
        params["videoUrl"] = item.videoUri
        RouterService.goToPage(context, "http://therouter.com/videoPreview", params)
    }
}
