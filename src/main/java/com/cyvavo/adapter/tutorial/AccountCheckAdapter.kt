/*
 * Shows account check steps as rows, each with a text line and a status icon whose look follows
 * checkState. Values below 1 hide the icon. A value of 1 shows a checking icon with bold text at
 * the sp_32 size, and 2 shows a checked icon with bold text at the sp_28 size.
 */
package com.cyvavo.adapter.tutorial

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jr.libbase.entity.CheckResultInfo
import com.cyvavo.R
import com.veltatix.base.utils.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class AccountCheckAdapter : BaseQuickAdapter<CheckResultInfo, BaseViewHolder>(R.layout.item_account_check) {


    override fun convert(helper: BaseViewHolder, item: CheckResultInfo) {
        try {
            val tvTip = helper.getView<TextView>(R.id.tv_title)
            tvTip.text = item.text
            val ivState = helper.getView<ImageView>(R.id.iv_state)
            // Values above 2 match no branch, so the icon and text styling stay as the recycled
            // view last had them.
            if (item.checkState < 1) {
                ivState.visibility = View.GONE
            } else if (item.checkState == 1) {
                ivState.visibility = View.VISIBLE
                ImageLoader.loadUrl(context, R.mipmap.ic_item_checking, ivState)
                tvTip.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                // getDimension already returns pixels scaled from the sp resource, so the unit
                // must be COMPLEX_UNIT_PX; passing SP would scale the size a second time.
                tvTip.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.sp_32)
                )
            } else if (item.checkState == 2) {
                ivState.visibility = View.VISIBLE
                ImageLoader.loadUrl(context, R.mipmap.ic_item_checked, ivState)
                tvTip.typeface = Typeface.DEFAULT_BOLD
                tvTip.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.sp_28)
                )
            }
        } catch (e: Exception) {
            // Any exception during binding is printed and swallowed, so the row stays partly bound
            // instead of the list crashing.
            e.printStackTrace()
        }
    }
}
