/*
 * Shows a centered popup that lists each given word as a label in a wrapping flex layout, with one
 * button that runs the callback and closes the popup. initView must run before showTag because it
 * assigns the lateinit layout that showTag fills.
 */
package com.cyvavo.dialog

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.cyvavo.R
import com.lxj.xpopup.core.CenterPopupView

class ForbiddenWordDialog(
    context: Context, private val list: List<String>,
    private val callbackListener: () -> Unit
) : CenterPopupView(context) {

    private lateinit var flWord: FlexboxLayout

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_forbidden_word
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        showTag()
    }

    private fun initView() {
        flWord = findViewById<FlexboxLayout>(R.id.fl_word)
        val btnEdit = findViewById<Button>(R.id.btn_edit)

        btnEdit.setOnClickListener {
            callbackListener?.invoke()
            dismiss()
        }

    }

    private fun showTag() {
        if (list.isEmpty()) {
            Log.w("caowj", "违禁词标签为空")
            // An empty list leaves the layout with no labels at all.
            flWord.removeAllViews()
        } else {

            for (s in list) {
                val text = LayoutInflater.from(context)
                    .inflate(R.layout.view_forbidden_word_lable, flWord, false) as TextView
                text.text = s
                flWord.addView(text)
            }
        }
    }
}
