/*
 * Shows the signed-in user's push messages as a paged list and marks a message as read when one is
 * opened. getMsgList posts the current page number with a size of 20 on the IO dispatcher, turns
 * thrown errors into an error response, and handles session expiry and error toasts centrally. It
 * then appends the page on the main thread. Pull-to-refresh cancels any load in flight and starts
 * again from page "1", while load-more requests whatever page mCursor holds. The read-message
 * event repeats the same request pattern against readMsg and then routes to the message.
 */
package com.cyvavo.modules.push

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.hjq.toast.Toaster
import com.jr.libbase.entity.EventData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.PushApi
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityMsgBinding
import com.cyvavo.utils.incrementStringNumber
import com.cyvavo.widgets.CustomLoadMoreView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.io.PrintWriter
import java.io.StringWriter

class MsgActivity : BaseActivity() {

    /**
     * Assigned in onCreate before super.onCreate, because getToolbar, initView and initListener
     * all read it.
     */
    private lateinit var binding: ActivityMsgBinding
    private lateinit var msgInfoModel: MsgInfoModel
    private var adapter: MsgAdapter? = null
    /**
     * Page number sent as a string; it starts at "1" and only moves forward after a non-empty page
     * arrives.
     */
    private var mCursor: String = "1"
    /**
     * Accumulates every page loaded since the last refresh; the whole list is handed to the
     * adapter each time.
     */
    private val mItems: MutableList<PushApi.DataItem> = mutableListOf()
    /**
     * Last page request launched, kept so a refresh can cancel a load that is still running before
     * clearing mItems.
     */
    private var mLoadJob: Job? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityMsgBinding.inflate(layoutInflater)
        setContentView(binding.root)
        msgInfoModel = ViewModelProvider(this).get(MsgInfoModel::class.java)
        super.onCreate(savedInstanceState)
    }

    /**
     * 获取 Toolbar 控件
     *
     * @return Toolbar 控件
     */
    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }

    override fun initView() {
        super.initView()
        setImmersionBar(R.color.color_ff222222)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_white_back)
        binding.includeBar.mTextTitle.text = binding.includeBar.mTextTitle.resources.getString(R.string.my_msg)
        binding.includeBar.mTextTitle.setTextColor(Color.WHITE)

        adapter = MsgAdapter(R.layout.msg_list_item)
        binding.rvMsgList.adapter = adapter


        adapter?.run {
            loadMoreModule.isEnableLoadMore = true
            // With this off, load-more does not fire when the first page does not fill the screen.
            loadMoreModule.isEnableLoadMoreIfNotFullPage = false
            loadMoreModule.loadMoreView = CustomLoadMoreView()
        }
        adapter?.setEmptyView(
            LayoutInflater.from(this).inflate(R.layout.view_empty, null)
        )
        // Loads the first page, since mCursor still holds "1" at this point.
        getMsgList()
    }


    override fun initListener() {
        super.initListener()
        binding.refreshLayout.setOnRefreshListener {
            // Cancelling first stops an older page from landing after mItems is cleared and
            // mCursor is reset.
            mLoadJob?.cancel()
            mItems.clear()
            mCursor = "1"
            getMsgList()
            // Ends the refresh animation right away, without waiting for the new request to
            // finish.
            binding.refreshLayout.finishRefresh()
        }
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            // Requests the page in mCursor, which the last non-empty result has already advanced.
            getMsgList()
        }
    }

    private fun getMsgList() {
        var bean = PushBean()
        bean.page = mCursor
        bean.size = "20"
        // Runs in the ViewModel's scope, so the job is tied to the ViewModel rather than to a
        // view.
        mLoadJob = msgInfoModel.viewModelScope.launch {
            //request参数
            val requestJson = GsonUtils.toJson(bean)
            val requestBody =
                RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), requestJson)
            val result = withContext(Dispatchers.IO) {
                val response = try {
                    val retrofitCreate = RetrofitWrapper.retrofitInstance.create(
                        PushApi::class.java
                    )
                    retrofitCreate.getMsgList(requestBody)
                } catch (t: Throwable) {
                    val sw = StringWriter()
                    val pw = PrintWriter(sw)
                    t.printStackTrace(pw)
                    Log.d("errorMsg", "网络异常拦截: $sw")
                    addErrorLog("网络异常拦截: $sw")
                    hideLoading()
                    // A thrown error becomes a response with a non-zero code, so the main-thread
                    // branch below reports loadMoreFail instead of crashing.
                    return@withContext ApiException.build(t).toResponse()
                }
                hideLoading()
                // A code of 401 is only logged; only -401 forces logout and the login page.
                if (response.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }

                if (response.code == -401) {
                    sendEventMessage("action.app.login.out")
                    //登录过期，去登录页面
                    AppInfoKeys.appContext?.goLoginPage(false, true)
                }

                //统一失败处理
                if (response.code != 0) {
                    Log.w("jdoe", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")

                    if (!response.errorMsg.isNullOrEmpty()) {
                        Toaster.show(response.errorMsg)
                    }
                }
                return@withContext response
            }
            withContext(Dispatchers.Main) {
                if (result.code == 0) {
                    // An empty page ends load-more; on page "1" it also pushes the empty list so
                    // the adapter can show its empty view.
                    if (result.data?.data.isNullOrEmpty()) {
                        if (mCursor == "1") adapter?.setList(mItems)
                        adapter?.loadMoreModule?.loadMoreEnd()
                    } else {
                        // Example: the first page returns 20 items, so mItems holds 20, the list
                        // shows them, and mCursor is advanced for the next load-more.
                        mItems.addAll(result.data!!.data)
                        adapter?.setList(mItems)
                        mCursor = incrementStringNumber(mCursor)
                    }
                } else {
                    Log.d("bj", result.errorMsg ?: "getMsgList")
                    // A failed page leaves mCursor unchanged, so retrying load-more asks for the
                    // same page again.
                    adapter?.loadMoreModule?.loadMoreFail()
                }
            }
        }

    }

    /**
     * Only "action.read.msg" is handled here; its id is reported as read and its message, if any,
     * is routed.
     */
    override fun onMessageEvent(messageEvent: EventData) {
        super.onMessageEvent(messageEvent)
        if (messageEvent.action == "action.read.msg") {
            var bean = PushBean()
            // A missing id is sent as an empty string.
            bean.id = messageEvent.id ?: ""
            msgInfoModel.viewModelScope.launch {
                //request参数
                val requestJson = GsonUtils.toJson(bean)
                val requestBody =
                    RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), requestJson)
                val result = withContext(Dispatchers.IO) {
                    val response = try {
                        val retrofitCreate = RetrofitWrapper.retrofitInstance.create(
                            PushApi::class.java
                        )
                        retrofitCreate.readMsg(requestBody)
                    } catch (t: Throwable) {
                        val sw = StringWriter()
                        val pw = PrintWriter(sw)
                        t.printStackTrace(pw)
                        Log.d("errorMsg", "网络异常拦截: $sw")
                        addErrorLog("网络异常拦截: $sw")
                        hideLoading()
                        return@withContext ApiException.build(t).toResponse()
                    }
                    hideLoading()
                    if (response.code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }

                    if (response.code == -401) {
                        sendEventMessage("action.app.login.out")
                        //登录过期，去登录页面
                        AppInfoKeys.appContext?.goLoginPage(false, true)
                    }

                    //统一失败处理
                    if (response.code != 0) {
                        Log.w("jdoe", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")

                        if (!response.errorMsg.isNullOrEmpty()) {
                            Toaster.show(response.errorMsg)
                        }
                    }
                    return@withContext response
                }
                withContext(Dispatchers.Main) {
                    // Success needs no UI change; only failures are logged.
                    if (result.code == 0) {

                    } else {
                        Log.d("bj", result.errorMsg ?: "getMsgList")
                    }
                }
            }
            // This runs right after the read request is launched and does not wait for its result,
            // so routing happens even if marking the message as read fails.
            if(messageEvent.message!=null){
                pushRouter(messageEvent.message.toString(), this)
            }

        }
    }

}
