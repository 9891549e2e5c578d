/*
 * Centered popup with a title, a prefilled editable field and cancel/confirm buttons, filled from
 * the constructor arguments in onCreate. Confirming with non-empty text passes it to sureCallback,
 * and cancelling runs cancelCallback. Both then dismiss. Confirming with empty text only shows a
 * toast and keeps the dialog open.
 */
package com.jr.libbase.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hjq.toast.Toaster
import com.jr.libbase.R
import com.jr.libbase.extension.setOnClickListener
import com.lxj.xpopup.core.CenterPopupView

class CustomInputDialog(
    context: Context,
    private val title: String,
    private val content: String? = "",
    private val hint: String? = "",
    private val cancelText: String? = "取消",
    private val sureText: String? = "确定",
    private val sureCallback: ((String) -> Unit)? = null,
    private val cancelCallback: (() -> Unit)? = null
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_custom_input

    override fun onCreate() {
        super.onCreate()
        initView()
        initListener()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<EditText>(R.id.et_content).setText(content ?: "")
        findViewById<EditText>(R.id.et_content).hint = hint ?: ""
        // cancelText and sureText may be null; assigning null to a TextView's text shows nothing.
        findViewById<TextView>(R.id.tv_cancel).text = cancelText
        findViewById<TextView>(R.id.tv_sure).text = sureText
    }

    private fun initListener() {
        val cancelView = findViewById<TextView>(R.id.tv_cancel)
        val sureView = findViewById<TextView>(R.id.tv_sure)
        val et = findViewById<EditText>(R.id.et_content)

        // One listener serves both buttons; the lambda's receiver is the view that was clicked,
        // which is matched against the two buttons.
        setOnClickListener(cancelView, sureView) {
            when (this) {
                cancelView -> {
                    cancelCallback?.invoke()
                }

                sureView -> {
                    val str = et.text.toString()
                    if (str.isEmpty()) {
                        // For empty input the hint doubles as the toast text, with a fixed prompt
                        // when the hint is null or empty. Returning here skips dismiss so the user
                        // can retry.
                        Toaster.show(if (hint.isNullOrEmpty()) "请输入内容" else hint)
                        return@setOnClickListener
                    } else {
                        sureCallback?.invoke(str)
                    }
                }
            }
            // Reached after cancel or a non-empty confirm, so the callback runs before the dialog
            // closes.
            dismiss()
        }
    }
}
