/*
 * Bottom popup for choosing a gender: tapping male or female reports a numeric code to the
 * optional callback, and every tap closes the dialog.
 */
package com.cyvavo.dialog

import android.content.Context
import android.widget.TextView
import com.jr.libbase.extension.setOnClickListener
import com.cyvavo.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * 修改性别dialog
 */
class ChangeSexDialog(context: Context, val selectClickCallback: ((Int) -> Unit)? = null) : BottomPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        initListener()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_change_gender

    fun initListener() {
        val tvMale = findViewById<TextView>(R.id.item_gender_male)
        val tvFemale = findViewById<TextView>(R.id.item_gender_female)
        val tvCancel = findViewById<TextView>(R.id.item_gender_cancel)
        setOnClickListener(tvMale, tvFemale, tvCancel) {
            when (it) {
                tvCancel -> {
                    dismiss()
                }
                tvMale -> {
                    // Male reports 1 and female reports 2; with no callback the tap only closes
                    // the dialog.
                    selectClickCallback?.invoke(1)

                }
                tvFemale -> {
                    selectClickCallback?.invoke(2)
                }
            }
            // Runs after each branch, so the cancel tap also passes through here.
            dismiss()
        }
    }
}
