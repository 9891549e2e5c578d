/*
 * Binds String items into rows that show the text plus a one-based rank number painted with a
 * vertical gradient. convert passes strings to aiChatTopic, which hands the rank view and layout
 * position to setTextGradientColor; items of other types are left unbound.
 */
package com.cyvavo.adapter.ai

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvavo.R

class AiCreationAdapter(layoutResId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        when (item) {
            is String -> {
                aiChatTopic(holder, item)
            }
        }
    }

    /**
     * AI对话-主题
     */
    private fun aiChatTopic(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_content, item)
        val tvNo = holder.getView<AppCompatTextView>(R.id.tv_no)
        setTextGradientColor(tvNo, holder.layoutPosition)
    }

    /**
     * 设置渐变色
     */
    private fun setTextGradientColor(tvNo: AppCompatTextView, position: Int) {
        tvNo.text = (position + 1).toString()
        // Measuring with unspecified specs gives a measuredHeight before layout, and that height
        // is the gradient's end y.
        tvNo.measure(0, 0)
        // Positions 0 to 2 each get their own color pair, and any later position uses the else
        // pair; for example, position 5 shows "6" in those colors.
        val mColors = when (position) {
            0 -> intArrayOf(Color.parseColor("#FF7D3B"), Color.parseColor("#FF6010"))
            1 -> intArrayOf(Color.parseColor("#F7D107"), Color.parseColor("#FE7603"))
            2 -> intArrayOf(Color.parseColor("#F7D107"), Color.parseColor("#F7D107"))
            else -> intArrayOf(Color.parseColor("#93A5CB"), Color.parseColor("#D9EBFF"))
        }
        val mShader = LinearGradient(
            0f,
            0f,
            0f,
            tvNo.measuredHeight.toFloat(),
            mColors,
            null,
            Shader.TileMode.CLAMP
        )
        tvNo.paint.shader = mShader
        tvNo.invalidate()
    }
}
