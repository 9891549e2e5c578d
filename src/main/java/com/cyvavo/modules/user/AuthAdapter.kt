/*
 * Binds one row per third-party auth account in a quick-adapter list. Items are typed Any, so each
 * row first checks that its item is a ThirdAuthInfo. The row then shows the name and avatar. Two
 * switches follow: the valid flag chooses between the warning views and the account-check area,
 * and the score chooses the diagnosis display.
 */
package com.cyvavo.modules.user

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jr.libbase.network.api.ThirdAuthApi
import com.cyvavo.R
import com.cyvavo.extension.load

class AuthAdapter(layoutResId: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Any other item type returns here, so that row's views keep whatever they last held.
        if (item !is ThirdAuthApi.ThirdAuthInfo) return
        holder.setText(R.id.third_auth_name, item.name)
        holder.getView<ImageView>(R.id.auth_avatar).load(item.avatar, context.resources.getDimension(R.dimen.dp_72))
        val ivSet = holder.getView<ImageView>(R.id.iv_set)
        val llAccountCheck = holder.getView<LinearLayout>(R.id.ll_account_check)
        val tvValidMark = holder.getView<TextView>(R.id.tv_valid_mark)
        // A valid account hides the invalid mark and the set icon and shows the check area. An
        // invalid one does the reverse.
        if (item.isValid) {
            tvValidMark.visibility = View.GONE
            ivSet.visibility = View.GONE
            llAccountCheck.visibility = View.VISIBLE
        } else {
            tvValidMark.visibility = View.VISIBLE
            ivSet.visibility = View.VISIBLE
            llAccountCheck.visibility = View.GONE
        }
        val ivCheckArrow = holder.getView<AppCompatImageView>(R.id.iv_check_arrow)
        val tvCheckMark = holder.getView<TextView>(R.id.tv_mark)
        val tvCheckTitle = holder.getView<TextView>(R.id.tv_check_title)
        // A null score and a zero score both mean "not diagnosed": the title has no colon and the
        // arrow shows. A score of 85 shows "账号诊断：" followed by "85".
        if (item.score == 0 || item.score == null) {
            tvCheckTitle.text = "账号诊断"
            ivCheckArrow.visibility = View.VISIBLE
            tvCheckMark.visibility = View.GONE
        } else {
            tvCheckTitle.text = "账号诊断："
            ivCheckArrow.visibility = View.GONE
            tvCheckMark.visibility = View.VISIBLE
            tvCheckMark.text = "${item.score}"
        }
    }
}
