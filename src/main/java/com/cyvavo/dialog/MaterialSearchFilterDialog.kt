/*
 * Shows a drop-down filter popup whose options are the keys of one of two label-to-value maps,
 * chosen by type. The option whose value equals rvType starts highlighted, and each option's view
 * tag records whether it is selected. Tapping an unselected option moves the highlight to it,
 * stores its value in rvType, reports the value and label to typeCallback and closes the popup.
 */
package com.cyvavo.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.jr.libbase.extension.layoutInflate
import com.jr.libbase.extension.setBold
import com.jr.libbase.utils.constant.MapKeys
import com.cyvavo.R
import com.lxj.xpopup.impl.PartShadowPopupView

class MaterialSearchFilterDialog(
    context: Context,
    private val type: Int, // 0: 横/竖屏，其他：类型
    private var rvType: Int = 0,
    private val typeCallback: ((Int, String) -> Unit)
) : PartShadowPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_material_search_filter
    }

    override fun onCreate() {
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        // type 0 picks the orientation map, and any other value picks the type map.
        val map =
            if (type == 0) MapKeys.materialOrientation else MapKeys.materialType
        findViewById<TextView>(R.id.tv_title).text =
            if (type == 0) "横/竖屏" else "类型"
        val flContent = findViewById<FlexboxLayout>(R.id.fl_content)
        flContent.flexWrap = FlexWrap.WRAP
        flContent.flexDirection = FlexDirection.ROW
        val arr = map.keys
        for (i in arr) {
            val view = flContent.layoutInflate(R.layout.item_material_search_filter)
            val tvName = view.findViewById<TextView>(R.id.tv_name)
            tvName.text = i
            // Every option gets a Boolean tag, which the click handler relies on to tell selected
            // options from unselected ones.
            view.tag = false
            val isSelect = map[i] == rvType
            if (isSelect) {
                view.tag = true
                tvName.setBold(true)
                tvName.setTextColor(ColorUtils.getColor(R.color.black))
                tvName.setBackgroundResource(R.drawable.shape_00f1f5_radius8)
            }
            view.setOnClickListener {
                // Tapping the option that is already selected does nothing, because its tag is
                // true.
                if (it.getTag() is Boolean && it.getTag() == false) {
                    // 取消其他已选中项
                    var childCount = flContent.childCount
                    // Clears every highlighted sibling so that only the tapped option stays
                    // selected afterwards.
                    for (i in 0 until childCount) {
                        val view = flContent.getChildAt(i)
                        if (view.getTag() is Boolean && view.getTag() == true) {
                            view.tag = false
                            val tvName = view.findViewById<TextView>(R.id.tv_name)
                            tvName.setBold(false)
                            tvName.setTextColor(ColorUtils.getColor(R.color.white))
                            tvName.setBackgroundResource(R.drawable.shape_black_3_radius8)
                        }
                    }
                    it.tag = true
                    val tvName = it.findViewById<TextView>(R.id.tv_name)
                    tvName.setBold(true)
                    tvName.setTextColor(ColorUtils.getColor(R.color.black))
                    tvName.setBackgroundResource(R.drawable.shape_00f1f5_radius8)
                    // The label text is the map key, so the value is looked up from it. For
                    // example, with labels A to 1 and B to 2 and rvType 1, tapping B clears A,
                    // sets rvType to 2 and calls typeCallback(2, "B"). A label missing from the
                    // map yields 0.
                    rvType = map[tvName.text.toString()]?:0
                    typeCallback.invoke(rvType, tvName.text.toString())
                    dismiss()
                }
            }

            flContent.addView(view)
        }
    }

    private fun initData() {

    }

    private fun initListener() {

    }
}
