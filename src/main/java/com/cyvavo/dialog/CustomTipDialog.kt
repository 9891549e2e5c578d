/*
 * Shows a centered confirmation popup with a title, body text and two buttons, filling them from
 * the constructor values once the popup is created. Clicking either button runs its optional
 * callback and then closes the popup.
 */
package com.cyvavo.dialog

import android.content.Context
import android.widget.TextView
import com.jr.libbase.extension.setOnClickListener
import com.cyvavo.R
import com.lxj.xpopup.core.CenterPopupView

class CustomTipDialog(
    context: Context,
    private val title: String = "提示",
    private val content: String? = "",
    private val cancelText: String? = "取消",
    private val sureText: String? = "确定",
    private val cancelCallback: (() -> Unit)? = null,
    private val sureCallback: (() -> Unit)? = null
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_custom_tip
    }


    /**
     * initView runs before initListener, so the title, body and button labels are set before any
     * click can be handled.
     */
    override fun onCreate() {
        super.onCreate()
        initView()
        initListener()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content ?: ""
        findViewById<TextView>(R.id.tv_cancel).text = cancelText
        findViewById<TextView>(R.id.tv_sure).text = sureText
    }

    private fun initListener() {
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        val tvSure = findViewById<TextView>(R.id.tv_sure)
        setOnClickListener(tvCancel, tvSure) {
            // Inside this block `it` is the clicked view, so it is compared with each button to
            // pick the callback.
            if (it == tvCancel) {
                cancelCallback?.invoke()
            } else if (it == tvSure) {
                sureCallback?.invoke()
            }
            // Dismissal comes after either callback, so the popup closes even when the matching
            // callback is null.
            dismiss()
        }
    }
}
