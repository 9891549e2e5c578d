/*
 * Binds each tutorial video entry to one row of the item layout. It loads the poster's avatar with
 * a circle crop and fills in the name, title, introduction and share count. It also shows a fixed
 * loading image and makes the row's back icon close the hosting list screen.
 */
package com.cyvavo.adapter.tutorial

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jr.libbase.network.api.TutorialVideoBean
import com.cyvavo.R
import com.cyvavo.modules.tutorial.TutorialVideoListActivity

class TutorialVideoAdapter(var activity: TutorialVideoListActivity) : BaseQuickAdapter<TutorialVideoBean, BaseViewHolder>(R.layout.item_tutorial_video) {

    override fun convert(holder: BaseViewHolder, item: TutorialVideoBean) {

        val requestOptions = RequestOptions.circleCropTransform()

        Glide.with(activity)
            .load(item.userImage)
            .apply(requestOptions)
            .into(holder.getView(R.id.user_iv))

        holder.setText(R.id.username_tv, item.userName)
        holder.setText(R.id.usertitle_tv, item.videoTitle)
        holder.setText(R.id.user_introduce_tv, item.introduce)
        // A null or empty share count falls back to the generic share label from resources, so the
        // counter never shows blank.
        holder.setText(
            R.id.tv_share_num,
            if (TextUtils.isEmpty(item.shareNum)) activity.getString(R.string.content_share) else item.shareNum
        )

        val view: ImageView = holder.getView(R.id.iv)
        Glide.with(activity).load(R.mipmap.iv_load).into(view)

        // The listener is set again on every bind, so a recycled row's back icon still finishes
        // the same activity.
        holder.getView<ImageView>(R.id.iv_back).setOnClickListener {
            activity.finish()
        }
    }
}
