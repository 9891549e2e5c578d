/*
 * Centered popup with a title, one text field and two buttons, whose labels and initial text come
 * from the constructor. onCreate fills the views before wiring the listeners; confirm passes the
 * typed text to sureCallback, cancel runs cancelCallback, and both end in dismiss unless the text
 * is empty.
 */
package com.cyvavo.dialog

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.hjq.toast.Toaster
import com.jr.libbase.extension.setOnClickListener
import com.cyvavo.R
import com.lxj.xpopup.core.CenterPopupView

class CustomInputDialog(
    context: Context,
    private val title: String,
    private val content: String? = "",
    val hint: String? = "",
    private val cancelText: String? = "取消",
    private val sureText: String? = "确定",
    val sureCallback: ((content: String) -> Unit)? = null,
    val cancelCallback: (() -> Unit)? = null
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_custom_input

    override fun onCreate() {
        super.onCreate()
        initView()
        initListener()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = title
        // A null content leaves the field empty rather than passing null to setText.
        findViewById<EditText>(R.id.et_content).setText(content ?: "")
        findViewById<EditText>(R.id.et_content).hint = hint ?: ""
        findViewById<TextView>(R.id.tv_cancel).text = cancelText
        findViewById<TextView>(R.id.tv_sure).text = sureText
    }

    private fun initListener() {
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        val tvSure = findViewById<TextView>(R.id.tv_sure)
        val etContent = findViewById<EditText>(R.id.et_content)
        setOnClickListener(tvCancel, tvSure) {
            when (it) {
                tvCancel -> {
                    cancelCallback?.invoke()
                }
                tvSure -> {
                    val content = etContent.text.toString()
                    // Only an empty string is rejected; text made of spaces counts as input and
                    // reaches sureCallback unchanged.
                    if (content.isEmpty()) {
                        // Prefer the hint as the prompt, fall back to a generic one
                        Toaster.show(if (!hint.isNullOrEmpty()) hint else "请输入内容")
                        // Returning early skips the dismiss below, so the dialog stays open for
                        // the user to type.
                        return@setOnClickListener
                    }
                    sureCallback?.invoke(content)
                }
            }
            dismiss()
        }
    }
}
