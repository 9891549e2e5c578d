/*
 * Shows and hides one loading dialog for one activity. The manager registers itself as that
 * activity's lifecycle observer when it is built, so the dialog is dismissed once the activity
 * reaches ON_DESTROY.
 */
package com.cyvavo.utils

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.cyvavo.dialog.LoadingDialog

//class that provide Notice action
class NoticeManager(private val context: AppCompatActivity) : LifecycleEventObserver {
    /**
     * Built once for each manager and reused by every show call, so a later call only retitles and
     * re-shows the same dialog.
     */
    private val loadingDialog: LoadingDialog= LoadingDialog(context)

    init {
        context.lifecycle.addObserver(this)
    }

    /**
     * 显示加载对话框
     */
    @JvmOverloads
    fun showWaitingDialog(message: String?, isCancelable: Boolean = true) {
        // A null or empty message falls back to the default loading text.
        val title = if (TextUtils.isEmpty(message)) {
            "加载中..."
        } else {
            message
        }
        loadingDialog.setTitle(title);
        loadingDialog.setCancelable(isCancelable)
        if (context as? AppCompatActivity != null) {
            loadingDialog.show()
        }
    }

    @Synchronized
    fun hideWaitingDialog() {
        loadingDialog.dismiss()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                hideWaitingDialog()
            }
            else -> {
            }
        }
    }
}
