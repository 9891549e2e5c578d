/*
 * Bottom popup that lets the user pick one of three authorization items, shows a check mark only
 * on the chosen one and, on confirm, hands the chosen type to AuthUtil.gotoAuth and to the
 * caller's callback. onCreate binds the views first, then wires the clicks, then preselects type
 * 1, so the lateinit fields are set before any listener or select touches them. platformType is
 * the one piece of state shared between select and the confirm branch.
 */
package com.cyvavo.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.jr.libbase.extension.setOnClickListener
import com.cyvavo.R
import com.cyvavo.utils.AuthUtil
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class AuthorizedPlatformDialog(
    context: Context,
    private val callback: (platformType: Int) -> Unit
) : BottomPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        initView()
        initClick()
        // Starts with the douyin item chosen, matching the initial platformType of 1, so
        // confirming without tapping any item sends 1.
        select(1)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_authorized_platform

    private lateinit var douyinAuthItem: RelativeLayout
    private lateinit var douyinSelected: AppCompatImageView
    private lateinit var kuaishouAuthItem: RelativeLayout
    private lateinit var kuaishouSelected: AppCompatImageView
    private lateinit var jrzfAuthItem: RelativeLayout
    private lateinit var jrzfSelected: AppCompatImageView
    private lateinit var btnGotoAuth: AppCompatTextView
    private lateinit var btnCancelAuth: AppCompatTextView
    /**
     * Holds 1, 2 or 3; select writes it and the confirm button reads it.
     */
    private var platformType = 1

    private fun initView() {
        douyinAuthItem = findViewById(R.id.douyin_auth_item)
        kuaishouAuthItem = findViewById(R.id.kuaishou_auth_item)
        jrzfAuthItem = findViewById(R.id.jrzf_auth_item)
        douyinSelected = findViewById(R.id.douyin_selected)
        kuaishouSelected = findViewById(R.id.kuaishou_selected)
        jrzfSelected = findViewById(R.id.jrzf_selected)
        btnGotoAuth = findViewById(R.id.btn_goto_auth)
        btnCancelAuth = findViewById(R.id.btn_cancel_auth)
    }

    private fun initClick() {
        setOnClickListener(douyinAuthItem, kuaishouAuthItem, jrzfAuthItem, btnGotoAuth, btnCancelAuth) {
            when (it) {
                douyinAuthItem -> {
                    select(1)
                }
                kuaishouAuthItem -> {
                    select(2)
                }
                jrzfAuthItem -> {
                    select(3)
                }
                btnGotoAuth -> {
                    // The same platformType goes to gotoAuth and then to the callback before the
                    // dialog closes; the cancel button reaches neither.
                    AuthUtil.gotoAuth(activity, platformType)
                    callback.invoke(platformType)
                    dismiss()
                }
                btnCancelAuth -> {
                    dismiss()
                }
            }
        }
    }

    private fun select(type: Int) {
        platformType = type
        // Exactly one check mark is visible for types 1 to 3; any other value would hide all three
        // while still being stored.
        douyinSelected.isVisible = type == 1
        kuaishouSelected.isVisible = type == 2
        jrzfSelected.isVisible = type == 3
    }

}
