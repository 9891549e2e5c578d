/*
 * Shows a bottom popup whose four text actions each send a fixed code through typeCallback: copy
 * 1, rename 2, delete 3, cancel 4. The popup then dismisses itself. The views are looked up in
 * onCreate, after super.onCreate, and only there are the listeners attached.
 */
package com.cyvavo.dialog

import android.content.Context
import android.widget.TextView
import com.jr.libbase.extension.setOnClickListener
import com.cyvavo.R
import com.lxj.xpopup.core.BottomPopupView

class VideoMoreActionDialog(context: Context, val typeCallback: (Int) -> Unit) :
    BottomPopupView(context) {

    private fun initView() {

    }

    private fun initListener() {
        val tvCopy = findViewById<TextView>(R.id.tv_copy)
        val tvRename = findViewById<TextView>(R.id.tv_rename)
        val tvDelete = findViewById<TextView>(R.id.tv_delete)
        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        // The lambda's argument is compared with each view, and dismiss runs after every click,
        // whether or not a code was sent.
        setOnClickListener(tvCopy, tvRename, tvDelete, tvCancel) {
            when (it) {
                tvCopy -> typeCallback(1)
                tvRename -> typeCallback(2)
                tvDelete -> typeCallback(3)
                tvCancel -> typeCallback(4)
            }
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_video_more_action
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        initListener()
    }
}
