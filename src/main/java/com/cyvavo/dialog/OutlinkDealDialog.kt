/*
 * Shows a bottom popup with two tappable areas that report a choice code to an optional callback
 * and then close the popup.
 */
package com.cyvavo.dialog

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.jr.libbase.extension.setOnClickListener
import com.cyvavo.R
import com.lxj.xpopup.core.BottomPopupView

class OutlinkDealDialog(
    context: Context,
    private val selectClickCallback: ((Int) -> Unit)? = null
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_outlink_deal
    }

    override fun onCreate() {
        super.onCreate()
        initListener()
    }

    fun initListener() {
        val clYjcp = findViewById<ConstraintLayout>(R.id.cl_yjcp)
        val clZyjj = findViewById<ConstraintLayout>(R.id.cl_zyjj)
        // The first area reports 1 and the second reports 2, and dismiss runs after either one,
        // even when no callback was given.
        setOnClickListener(clYjcp, clZyjj) {
            if (this == clYjcp) {
                selectClickCallback?.invoke(1)
            } else if (this == clZyjj) {
                selectClickCallback?.invoke(2)
            }
            dismiss()
        }
    }

}
