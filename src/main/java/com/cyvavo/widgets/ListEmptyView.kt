/*
 * Inflates an empty-state view for a list without attaching it; the parent supplies the inflation
 * context and layout params, and the caller adds getRoot() where needed. The constructor chooses
 * the layout, fills title, content and image, toggles the image's visibility, and sets bottom
 * padding.
 */
package com.cyvavo.widgets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jr.libbase.extension.setVisible
import com.cyvavo.R
import com.cyvavo.extension.load

class ListEmptyView(
    parent: ViewGroup,
    title: String = "暂无数据",
    emptyImg: Int = R.drawable.shape_solid_color666_raiuds8,
    paddingBottom: Int = 0,
    isWrap: Boolean = false,
    customerLayoutId: Int? = null,
    content: String = "",
    isShowImg: Boolean = true
) {

    private val root: View
    private val mTitle: TextView
    private val mContent: TextView
    private val mEmptyView: ImageView

    init {
        // customerLayoutId takes precedence over isWrap; any layout used must contain empty_title,
        // empty_content and empty_img, since they are used below without null checks.
        root = when {
            customerLayoutId != null -> {
                LayoutInflater.from(parent.context)
                    .inflate(customerLayoutId, parent, false)
            }
            isWrap -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_wrap_empty, parent, false)
            }
            else -> {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_list_empty, parent, false)
            }

        }
        mTitle = root.findViewById<TextView>(R.id.empty_title)
        mContent = root.findViewById(R.id.empty_content)
        mTitle.text = title
        mContent.text = content
        mEmptyView = root.findViewById<ImageView>(R.id.empty_img)
        mEmptyView.load(emptyImg)
        mEmptyView.setVisible(isShowImg)
        // Sets all four paddings, so left, top and right become 0 whatever the layout defined.
        root.setPadding(0, 0, 0, paddingBottom)
    }

    fun getRoot() = root

}
