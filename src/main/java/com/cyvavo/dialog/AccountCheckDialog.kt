/*
 * Shows a centered popup that steps through a list of CheckResultInfo items one at a time.
 * onCreate binds the list to AccountCheckAdapter, then startCheck puts item 0 in state 1 and posts
 * a delayed message. Each time MyHandler receives that message, it sets the current item to state
 * 2, sets the next item to state 1 and posts again, until the last item is reached. It then
 * invokes checkedCallback and dismisses the popup.
 */
package com.cyvavo.dialog

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jr.libbase.entity.CheckResultInfo
import com.jr.libbase.extension.setOnClickListener
import com.cyvavo.R
import com.cyvavo.adapter.tutorial.AccountCheckAdapter
import com.lxj.xpopup.core.CenterPopupView
import java.lang.ref.WeakReference

/**
 * 界面说明：弹窗，主要用于可调用权限项的检测显示
 */
class AccountCheckDialog(
    mContext: Context,
    private val dataList: MutableList<CheckResultInfo>,
    private val checkedCallback: (() -> Unit)? = null
) : CenterPopupView(
    mContext
) {

    private lateinit var checkAdapter: AccountCheckAdapter

    /**
     * Delay in milliseconds between steps. With three items, messages for indexes 0, 1 and 2
     * arrive about 1500, 3000 and 4500 ms after onCreate, so the callback fires at about 4.5 s.
     */
    private val checkTime = 1500L
    private val MSG_WHAT = 1000
    /**
     * The adapter's data and this handler are the only state shared between the dialog and the
     * message chain.
     */
    internal val mHandler = MyHandler(this)
    /**
     * Lets MyHandler read the private what value so it can match its own messages.
     */
    fun getMSG_WHAT(): Int {
        return MSG_WHAT
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_account_check
    }

    override fun onCreate() {
        super.onCreate()
        initListener()
        startCheck()
    }

    private fun initListener() {
        val rv = findViewById<RecyclerView>(R.id.rv_list)
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        rv.layoutManager = LinearLayoutManager(rv.context)
        checkAdapter = AccountCheckAdapter()
        rv.adapter = checkAdapter
        checkAdapter.setNewData(dataList)
        setOnClickListener(ivClose) {
            when (it) {
                ivClose -> {
                    // Drops any pending step before dismissing, so closing early means
                    // checkedCallback is never invoked.
                    mHandler.removeCallbacksAndMessages(null)
                    dismiss()
                }
            }
        }
    }

    /**
     * Expects dataList to be non-empty, because item 0 is indexed directly.
     */
    private fun startCheck() {
        (checkAdapter.data[0] as CheckResultInfo).checkState = 1
        checkAdapter.notifyItemChanged(0)
        val message2 = Message()
        message2.what = MSG_WHAT
        message2.arg1 = 0
        mHandler.sendMessageDelayed(message2, checkTime)
    }

    /**
     * Holds the dialog only weakly, so queued messages do not keep it alive.
     */
    internal class MyHandler(dialog: AccountCheckDialog) : Handler() {
        private val weakReference: WeakReference<AccountCheckDialog>

        init {
            weakReference = WeakReference(dialog)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // If the dialog has already been collected, the message is ignored and the chain ends.
            val dialog = weakReference.get() ?: return
            if (msg.what == dialog.getMSG_WHAT()) {
                try {
                    val index = msg.arg1
                    Log.d("caowj", "dialog position=$index")
                    if (index < dialog.dataList.size) {
                        //当前项累积结果处理
                        (dialog.checkAdapter.data[index] as CheckResultInfo).checkState = 2
                        dialog.checkAdapter.notifyItemChanged(index)
                        val nextIndex = index + 1
                        // Only the step for the last index takes the else branch, which ends the
                        // chain.
                        if (nextIndex <= dialog.dataList.size - 1) {
                            (dialog.checkAdapter.data[nextIndex] as CheckResultInfo).checkState = 1
                            dialog.checkAdapter.notifyItemChanged(nextIndex)
                            val message2 = Message()
                            message2.what = dialog.getMSG_WHAT()
                            message2.arg1 = nextIndex
                            sendMessageDelayed(message2, dialog.checkTime)
                        } else {
                            dialog.checkedCallback?.invoke()
                            dialog.dismiss()
                        }
                    }
                } catch (e: Exception) {
                    // Any exception here is logged, and no further message is posted, so the steps
                    // stop where they are.
                    e.printStackTrace()
                }
            }
        }
    }
}
