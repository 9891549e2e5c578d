/*
 * Centered popup with a close icon and a consult button; only the consult button runs the optional
 * callback, and both paths close the dialog.
 */
package com.cyvavo.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.jr.libbase.extension.setOnClickListener
import com.cyvavo.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * 立即咨询dialog
 */
class ConsultDialog(mContext: Context, val checkedCallback: (() -> Unit)? = null) :
    CenterPopupView(mContext) {
    override fun getImplLayoutId(): Int = R.layout.dialog_consult_now

    override fun onCreate() {
        super.onCreate()
        initListener()
    }

    private fun initListener() {
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        val tvConsult = findViewById<TextView>(R.id.tv_consult)
        setOnClickListener(ivClose, tvConsult) {
            when (it) {
                ivClose -> {
                    dismiss()
                }
                tvConsult -> {
                    // The callback runs before dismiss is called; the close icon skips it
                    // entirely.
                    checkedCallback?.invoke()
                    dismiss()
                }
            }
        }
    }
}
