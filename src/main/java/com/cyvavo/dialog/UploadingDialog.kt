/*
 * Shows a centred progress popup whose bar and percentage label are driven from outside through
 * updateProgress.
 */
package com.cyvavo.dialog

import android.content.Context
import android.util.Log
import android.widget.TextView
import com.cyvavo.R
import com.lxj.xpopup.core.CenterPopupView
import com.veltatix.base.view.CompileProgress

class UploadingDialog(mContext: Context) : CenterPopupView(mContext) {


    /**
     * Both views stay null until onCreate looks them up, so earlier updateProgress calls change
     * nothing.
     */
    private var progressBar: CompileProgress? = null
    private var tvProgressText: TextView? = null

    override fun onCreate() {
        super.onCreate()
        Log.d("devlog", "UploadingDialog onCreate()")
        initListener()
    }

    fun initListener() {
        progressBar = findViewById(R.id.compile_progress)
        tvProgressText = findViewById<TextView>(R.id.compile_progress_text)
    }

    fun updateProgress(percent: Int) {
        Log.d("devlog", "当前百分百：" + percent)
        // The label is the raw value plus a spaced percent sign, so 45 becomes "45 %"; the value
        // is not clamped.
        tvProgressText?.text = percent.toString() + " %"
        progressBar?.progress = percent
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_uploading
    }

}
