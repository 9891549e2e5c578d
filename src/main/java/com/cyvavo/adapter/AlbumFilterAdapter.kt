/*
 * Binds media folders to album rows, showing the folder name, a cover image and the number of
 * medias it holds.
 */
package com.cyvavo.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvavo.R
import com.cyvavo.extension.load
import com.veltatix.base.bean.MediaFolder

class AlbumFilterAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_album) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        if (item is MediaFolder) {
            holder.setText(R.id.tv_name, item.name)
            // The cover is the first media's thumbnail, so each folder needs at least one media.
            holder.getView<ImageView>(R.id.iv_cover)
                .load(item.medias[0].thumbPath)
            holder.setText(R.id.tv_count, item.medias.size.toString())
        }
    }
}
