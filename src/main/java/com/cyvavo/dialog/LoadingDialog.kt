/*
 * Builds a plain dialog whose content is a centred vertical column with a spinner above a text
 * view. The title is shown through that text view.
 */
package com.cyvavo.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The waiting dialog of NoticeManager: a spinner over the title.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    private val titleView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(context))
            addView(titleView)
        })
    }

    /**
     * This override shows the text under the spinner rather than in the window title.
     */
    override fun setTitle(title: CharSequence?) {
        titleView.text = title
    }
}
