/*
 * Binds MediaData into selection slots. A type of 0 or above is a filled slot with a loaded cover
 * and a delete icon. A negative type is an empty placeholder on a plain background that shows only
 * a duration.
 */
package com.cyvavo.adapter.album

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvavo.R
import com.cyvavo.extension.load
import com.veltatix.base.bean.MediaData
import com.veltatix.base.utils.FormatUtils

class MaterialSelectedAdapter(layoutResId: Int) : BaseQuickAdapter<MediaData, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: MediaData) {
        if (item.type>=0){
            holder.getView<ImageView>(R.id.iv_cover).apply {
                load(item.path,3f)
            }
            // A filled slot's duration is divided by 1000 before sec2Time, and the label is
            // visible only for type 1.
            holder.setText(R.id.tv_duration, FormatUtils.sec2Time(((item.duration)/1000).toInt()))
                .setVisible(R.id.tv_duration,item.type==1)
                .setGone(R.id.tv_duration_default,true)
                .setGone(R.id.iv_delete,false)
        }else{
            // The placeholder divides duration by 1,000,000 instead, so 3,000,000 becomes 3 before
            // formatting and the "s" suffix.
            holder.setImageResource(R.id.iv_cover,R.drawable.bg_rectangle_round_white)
                .setText(R.id.tv_duration_default,FormatUtils.objectFormat2String(item.duration/1000000f)+"s")
                .setGone(R.id.tv_duration_default,false)
                .setGone(R.id.iv_delete,true)
                .setGone(R.id.tv_duration,true)
        }

    }
}
