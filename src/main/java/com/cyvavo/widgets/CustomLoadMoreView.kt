package com.cyvavo.widgets

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The footer of the app's paged lists: one line each for loading, done, the end and a failure.
 */
class CustomLoadMoreView : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View {
        val root = FrameLayout(parent.context)
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        listOf("加载中...", "", "没有更多了", "加载失败，点击重试").forEachIndexed { index, text ->
            root.addView(TextView(parent.context).apply {
                tag = index
                this.text = text
                gravity = Gravity.CENTER
                setPadding(0, 24, 0, 24)
            }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return root
    }

    override fun getLoadingView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(0)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(1)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(2)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(3)
}
