/*
 * Shows a centred upgrade prompt with the new version name and release notes, and after the
 * upgrade tap turns into a progress display fed by updateProgress. isForced hides the close
 * button, so the prompt cannot be closed from it. Download and cancel are reported through
 * optional callbacks.
 */
package com.cyvavo.dialog

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.jr.libbase.extension.setOnClickListener
import com.cyvavo.R
import com.lxj.xpopup.core.CenterPopupView

class VersionUpgradeDialog(
    mContext: Context,
    private val isForced: Boolean = false,
    private val versionName: String?,
    private val memo: String?,
    private val downloadCallback: (() -> Unit)? = null,
    private val cancelCallback: (() -> Unit)? = null
) : CenterPopupView(mContext) {
   /**
    * Assigned in initListener during onCreate; calling updateProgress before that throws
    * UninitializedPropertyAccessException.
    */
   lateinit var progressBar: ProgressBar
  lateinit var  tvProgressText: TextView
    override fun onCreate() {
        super.onCreate()
        initListener()
    }

    fun initListener() {

        val tvVersion = findViewById<TextView>(R.id.tv_version)
        val tvContent = findViewById<TextView>(R.id.tv_content)
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        val btnUpgrade = findViewById<TextView>(R.id.btn_upgrade)

        // A null versionName or memo leaves the layout's own text in place.
        versionName?.let {
            tvVersion.text = "发现新版本V" + it
        }
        memo?.let {
            tvContent.text = it
        }


         tvProgressText = findViewById<TextView>(R.id.tv_progress_text)
         progressBar = findViewById<ProgressBar>(R.id.progress_bar)

        if (isForced) {
            ivClose.visibility = View.GONE
        } else {
            ivClose.visibility = View.VISIBLE
        }


        setOnClickListener(btnUpgrade, ivClose) {
            if (it == btnUpgrade) {
                // The tap hides both buttons and reveals the progress views before the download
                // callback runs; the popup itself never dismisses on this path.
                btnUpgrade.visibility = View.GONE
                ivClose.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                tvProgressText.visibility = View.VISIBLE
                downloadCallback?.invoke()
            } else if (it == ivClose) {
                // The popup is dismissed before cancelCallback runs.
                dismiss()
                cancelCallback?.invoke()
            }


        }




    }

    fun updateProgress(percent: Int) {
        Log.d("devlog", "当前百分百：" + percent)
        tvProgressText.text = percent.toString() + " %"
        progressBar.progress = percent

    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_version_upgrade
    }

}
