/*
 * Bottom popup with a confirm and a cancel item, where the confirm item's text is replaced by
 * selectTitle and only confirming reports to the optional callback.
 */
package com.cyvavo.dialog

import android.content.Context
import android.widget.TextView
import com.jr.libbase.extension.setOnClickListener
import com.cyvavo.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * 确认dialog
 * @param selectClickCallback 选择回调
 */
class ConfirmDialog(
    context: Context,
    private val selectTitle: String,
    val selectClickCallback: ((Int) -> Unit)? = null
) : BottomPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        initListener()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_confirm

    fun initListener() {
        val tvOk = findViewById<TextView>(R.id.item_ok)
        tvOk.text = selectTitle
        val tvCancel = findViewById<TextView>(R.id.item_cancel)
        setOnClickListener(tvOk, tvCancel) {
            when (it) {
                tvCancel -> {
                    dismiss()
                }
                tvOk -> {
                    // Always reports 1; the cancel item reports nothing.
                    selectClickCallback?.invoke(1)
                }
            }
            // Every tap closes the dialog, whichever item was hit.
            dismiss()
        }
    }
}
