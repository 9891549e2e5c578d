/*
 * Builds the loading view and the empty-state views that are shown in place of list content, using
 * layoutInflate on this ViewGroup. The loading and default empty views share one arrangement: the
 * ll_group container is laid out by isWrap, and the empty_img and empty_title views are filled or
 * hidden. The custom variant only fills title and content text in the caller's layout.
 */
package com.cyvavo.extension

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jr.libbase.extension.layoutInflate
import com.cyvavo.R

//显示loading x状态
fun ViewGroup.getLoadingView(isWrap: Boolean = true, drawableRes: Int=R.mipmap.progress_icon): View {
    val loadView: View?=this.layoutInflate(R.layout.layout_list_progress)
    val ll:LinearLayout?=loadView?.findViewById(R.id.ll_group)
    // When isWrap is true, content is centered horizontally and pushed down by the dp_350
    // dimension as top padding; when false, it is centered on both axes.
    when{
        isWrap->{
            ll?.gravity=Gravity.CENTER_HORIZONTAL
            // The padding falls back to 0 when context or its resources are null.
            ll?.setPadding(0,context?.resources?.getDimensionPixelSize(R.dimen.dp_350)?:0,0,0)
        }
        else->{
            ll?.gravity=Gravity.CENTER
        }
    }
    loadView?.findViewById<ImageView>(R.id.empty_img)?.load(drawableRes)
    // The cast throws if layoutInflate returned null.
    return loadView as View
}
//显示空 x 状态
fun ViewGroup.getEmptyView(type: Int = 2, title: String = "暂无数据", isWrap: Boolean = true, drawableRes: Int=R.color.transparent): View {
    val emptyView: View = this.layoutInflate(R.layout.layout_list_empty)
    val iv: ImageView? = emptyView.findViewById(R.id.empty_img)
    val tv: TextView? = emptyView.findViewById(R.id.empty_title)
    val ll:LinearLayout?=emptyView.findViewById(R.id.ll_group)
    when{
        isWrap->{
            ll?.gravity=Gravity.CENTER_HORIZONTAL
            ll?.setPadding(0,context?.resources?.getDimensionPixelSize(R.dimen.dp_350)?:0,0,0)
        }
        else->{
            ll?.gravity=Gravity.CENTER
        }
    }
    // Type 1 shows both image and title; type 2, the default, hides the image and shows only the
    // title; any other value hides the title and shows only the image.
    when (type) {
        1->{
            iv?.load(drawableRes)
            tv?.text = title
        }
        2->{
            iv?.visibility =View.GONE
            tv?.text = title
        }
        else ->{
            tv?.visibility =View.GONE
            iv?.load(drawableRes)
        }
    }
    return emptyView
}

//自定义 空vie
fun ViewGroup.getEmptyCustomView(res:Int,title:String?="",content:String?=""):View{
    // Title and content are set only if the custom layout has views with these ids.
    val emptyView:View=this.layoutInflate(res)
    emptyView.findViewById<TextView>(R.id.empty_title)?.text=title
    emptyView.findViewById<TextView>(R.id.empty_content)?.text=content
    return emptyView
}
