/*
 * Keeps one inflated toast view, its text view and a Toast in companion state, and shows that
 * toast centered with new text. init must run first; until then textView and toast are null and
 * the show calls do nothing. Each show runs on the main dispatcher in a fresh MainScope that
 * cancels itself after showing.
 */
package com.cyvavo.widgets

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.cyvavo.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class JRToast {

    companion object {
        private var view: View? = null
        private var textView: TextView? = null
        private var toast: Toast? = null

        fun init(context: Context) {
            view = LayoutInflater.from(context).run {
                inflate(R.layout.toast_view, null)
            }
            // The !! makes init fail at once if the layout lacks toast_textview.
            textView = view?.findViewById<TextView>(R.id.toast_textview)!!
            toast = Toast(context).apply { setView(view) }
        }

        private fun showToast(content: String, type: Int) {
            val scope = MainScope()
            scope.launch(Dispatchers.Main) {
                textView?.text = content
                toast?.duration = type
                toast?.setGravity(Gravity.CENTER, 0, 0)
                toast?.show()
                scope.cancel()
            }
        }

        fun showShortToast(content: String) {
            showToast(content, Toast.LENGTH_SHORT)
        }

        fun showLoginToast(content: String) {
            showToast(content, Toast.LENGTH_LONG)
        }
    }

}
