/*
 * Binds third-party authorization entries to list rows. Items of any type are accepted, but only
 * ThirdAuthInfo items are filled in. Each row shows a name, a platform icon and an avatar. The
 * remove button opens a bottom confirmation dialog, and confirming hands the item id to
 * deleteCallBack. The adapter never removes the row itself; the callback's owner must update the
 * data.
 */
package com.cyvavo.modules.user

import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvavo.R
import com.cyvavo.dialog.CustomTipDialog
import com.cyvavo.extension.load
import com.jr.libbase.network.api.ThirdAuthApi
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition

class AuthListAdapter(layoutResId: Int, private val deleteCallBack: ((authId: String) -> Unit)? = null) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        if (item is ThirdAuthApi.ThirdAuthInfo) {
            holder.setText(R.id.third_auth_name, item.name)
            // Platform 1 and 2 each pick their own icon; any other platform value sets no icon in
            // this method.
            if (item.platform == 1) {
                holder.setImageDrawable(
                    R.id.third_auth_platform_icon,
                    context.getDrawable(R.mipmap.douyin_tip)
                )
            } else if (item.platform == 2) {
                holder.setImageDrawable(
                    R.id.third_auth_platform_icon,
                    context.getDrawable(R.mipmap.kuaishou_tip)
                )
            }
            // The dp_148 dimension is passed to load as a pixel value, because getDimension
            // converts from resources.
            holder.getView<ImageView>(R.id.auth_avatar).load(
                item.avatar,
                context.resources.getDimension(R.dimen.dp_148)
            )
            // The listener is set again on every bind and captures the current item, so a recycled
            // row deletes the id it now shows.
            holder.getView<AppCompatTextView>(R.id.btn_remove_third_auth).setOnClickListener {
                // The popup is destroyed on dismiss, so each click builds a new dialog. If
                // deleteCallBack is null, confirming does nothing.
                XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .popupPosition(PopupPosition.Bottom)
                    .asCustom(
                        CustomTipDialog(
                            context,
                            context.resources.getString(R.string.tip),
                            context.resources.getString(R.string.sure_delete),
                            sureCallback = { deleteCallBack?.invoke(item.id) }
                        )
                    )
                    .show()
            }
        }
    }
}
