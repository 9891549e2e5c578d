/*
 * A centred popup that builds its content in code instead of from a layout. onCreate adds a
 * vertical, centred LinearLayout holding a spinner above a TextView that shows hint.
 */
package com.jr.libbase.dialog

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView

/**
 * The loading popup of showCustomLoading: a spinner over the hint.
 */
class CustomLoadingDialog(context: Context, private val hint: String) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // The padding is in raw pixels, so it appears smaller on denser screens.
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(context))
            addView(TextView(context).apply { text = hint })
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
