/*
 * Binds push-message items into list rows with title, content and formatted creation time, and
 * adds load-more paging. A row's go-to-page link is visible only when the item has a router.
 * Tapping it posts an EventBus event carrying the read action, the router and the item id, and
 * subscribers decide what happens next.
 */
package com.cyvavo.modules.push

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jr.libbase.entity.EventData
import com.jr.libbase.network.api.PushApi.DataItem
import com.cyvavo.R
import com.cyvavo.utils.dataFormat
import org.greenrobot.eventbus.EventBus

class MsgAdapter(layoutResId: Int) : BaseQuickAdapter<DataItem, BaseViewHolder>(layoutResId),
    LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: DataItem) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_content, item.content)
        helper.setText(R.id.tv_create_time,dataFormat(item.createTime))
        val showPage = helper.getView<TextView>(R.id.tv_go_page)
        showPage.visibility=if(item.router.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The listener is attached only for routed items; a recycled row may keep an earlier
        // listener, but its link is then hidden.
        if(!item.router.isNullOrEmpty()) {
            showPage.setOnClickListener {
                // Any exception while building or posting the event is swallowed, so a failed tap
                // has no visible effect.
                try {
                    val data = EventData()
                    data.action = "action.read.msg"
                    data.message = item.router
                    data.id = item.id
                    EventBus.getDefault().post(data)
                }catch (e:Exception){
                    // ignored
                }
            }
        }
    }
}
