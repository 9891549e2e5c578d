/*
 * Shows a bottom popup with a seek bar that starts at the given progress. When the confirm icon is
 * tapped, it hands the chosen progress to the callback and closes. The seek bar view is kept in a
 * field because the confirm handler reads its value later, so initView must run before that
 * handler fires.
 */
package com.cyvavo.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.jr.libbase.extension.setOnClickListener
import com.cyvavo.R
import com.lxj.xpopup.core.BottomPopupView
import com.veltatix.base.view.SeekBarTextView

class DubbingEditDialog(
    context: Context, private var currProgress: Int, private val callback: (Int) -> Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_dubbing_edit
    }


    override fun onCreate() {
        initView()
        initListener()
    }


    /**
     * Stays null until initView finds it, and confirming while it is null reports 0.
     */
    private var seekBarTextView: SeekBarTextView? = null

    private fun initView() {
        val tvStart = findViewById<TextView>(R.id.tv_start)
        val tvEnd = findViewById<TextView>(R.id.tv_end)
        seekBarTextView = findViewById<SeekBarTextView>(R.id.seek_bar_textview)
        seekBarTextView?.setInitData(500, currProgress)
        seekBarTextView?.setProgressTextMargin(context.resources.getDimension(R.dimen.dp_px_33).toInt())
        seekBarTextView?.setProgressTextVisible(currProgress)
        seekBarTextView?.setListener(object : SeekBarTextView.OnSeekBarListener {
            override fun onProgressChanged(
                seekBar: SeekBar, progress: Int, fromUser: Boolean
            ) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(progress: Int) {
            }

        })
    }

    private fun initListener() {
        val ivConfirm = findViewById<ImageView>(R.id.iv_confirm)
        setOnClickListener(ivConfirm) {
            if (this == ivConfirm) {
                // The progress is converted to Int, and 0 is passed instead if the seek bar view
                // is missing.
                callback.invoke(seekBarTextView?.progress?.toInt() ?: 0)
                dismiss()
            }
        }
    }

}
