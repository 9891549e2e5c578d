/*
 * Drops a part-shadow popup listing two sort options, marks the one matching the incoming type
 * code and hands a picked option back as its code and text. The header shows the current option's
 * text via getTypeByCode. Tapping either option reports it before closing, while tapping rl_filter
 * only closes.
 */
package com.cyvavo.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.cyvavo.R
import com.cyvavo.modules.tutorial.SortType
import com.lxj.xpopup.impl.PartShadowPopupView

class TutorialFilterDialog(
    context: Context,
    private val type: Int,
    private val typeCallback: (code: Int, text: String) -> Unit
) : PartShadowPopupView(context) {

    override fun onCreate() {
        initView()
    }


    private fun initView() {

        // 过滤条件
        val tvFilter = findViewById<TextView>(R.id.tv_filter)

        tvFilter.text = getTypeByCode(type).text
        // 最热
        val ivHotted = findViewById<ImageView>(R.id.iv_hotted)
        // 最新
        val ivLatest = findViewById<ImageView>(R.id.iv_latest)


        // Only the marker of the matching sort is shown; a code matching neither option hides
        // both.
        ivHotted.visibility = if (type == SortType.HOTTEST.code) View.VISIBLE else View.GONE

        ivLatest.visibility = if (type == SortType.LATEST.code) View.VISIBLE else View.GONE

        findViewById<RelativeLayout>(R.id.rl_filter_hotted).setOnClickListener {
            typeCallback.invoke(SortType.HOTTEST.code, SortType.HOTTEST.text)
            this.dismiss()
        }

        findViewById<RelativeLayout>(R.id.rl_filter_latest).setOnClickListener {
            typeCallback.invoke(SortType.LATEST.code, SortType.LATEST.text)
            this.dismiss()
        }

        findViewById<LinearLayout>(R.id.rl_filter).setOnClickListener {
            this.dismiss()
        }


    }


    private fun getTypeByCode(type: Int): SortType {
        // Codes that match no SortType fall back to UNKNOW, so the header always gets some text.
        return SortType.values().firstOrNull { it.code == type } ?: SortType.UNKNOW
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_tutoriall_search_filter
    }
}
