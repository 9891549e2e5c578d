/*
 * Wraps StatisticsApi requests for the UI. Each requesting method launches a coroutine in
 * viewModelScope, creates the Retrofit service and makes one call. It then switches to the main
 * thread, where a response with code 0 hands its data to the caller's callback and any other code
 * is only logged under tag "bj". Most requests go through apiCall. getDyAccountStatistics instead
 * runs its request inline on Dispatchers.IO, with its own exception capture, loading dismissal,
 * -401 logout redirect and toast. The four-argument video-list overloads forward to their
 * five-argument forms with isShowLoading set to false.
 */
package com.cyvavo.modules.user

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.cyvavo.basic.BaseViewModel
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.StatisticsApi
import com.jr.libbase.network.apiCall
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.showLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Declares no fields. Every request runs in viewModelScope, so it is cancelled along with the
 * ViewModel, and a pending callback then never runs.
 */
class StatisticsInfoModel : BaseViewModel() {


    /**
     * The result reaches the caller only through cb, and only on code 0. On any other code the
     * caller is not called back at all, so a screen waiting on cb cannot count on it firing.
     */
    fun getTodayStatistics(id: String, cb: (StatisticsApi.TodayStatisticsBean) -> Unit) {
        viewModelScope.launch {
            val response = apiCall {
                RetrofitWrapper.getRetrofitInstance().create(StatisticsApi::class.java)
                    .getTodayStatistics(id)
            }
            // Switching to Main keeps cb on the UI thread, whatever dispatcher the request
            // finished on.
            withContext(Dispatchers.Main) {
                if (response.code == 0) {
                    // Precondition: a code-0 reply carries data, since the !! throws when data is
                    // null.
                    cb.invoke(response.data!!)
                } else {
                    // The fallback text names the endpoint, so a null errorMsg still shows in the
                    // log which call failed.
                    Log.d("bj", response.errorMsg ?: "getTodayStatistics")
                }
            }
        }
    }


    /**
     * Follows the same flow as getTodayStatistics, but against getTopStatistics.
     * deliverTopStatistics below applies the same code-0 test to this bean type.
     */
    fun getDyTopStatistics(id: String, cb: (StatisticsApi.TopStatisticsBean) -> Unit) {
        viewModelScope.launch {
            val response = apiCall {
                RetrofitWrapper.getRetrofitInstance().create(StatisticsApi::class.java)
                    .getTopStatistics(id)
            }
            withContext(Dispatchers.Main) {
                if (response.code == 0) {
                    cb.invoke(response.data!!)
                } else {
                    Log.d("bj", response.errorMsg ?: "getTopStatistics")
                }
            }
        }
    }


    /**
     * This request is made inline rather than through apiCall, so its exception, logout and toast
     * handling is written out below. day is forwarded unchanged.
     */
    fun getDyAccountStatistics(
        id: String,
        day: String,
        cb: (StatisticsApi.AccountStatisticsBean) -> Unit,
    ) {

        // 使用协程调用远程数据
        viewModelScope.launch {
            // 在IO线程执行网络请求
            val response = withContext(Dispatchers.IO) {
                // try is used as an expression. The catch leaves withContext with an error
                // response, so result is bound only when the call returns normally.
                val result = try {
                    RetrofitWrapper.getRetrofitInstance().create(StatisticsApi::class.java)
                        .getAccountStatistics(id, day)
                } catch (e: Throwable) {
                    // The full stack trace is rendered to text so the same string can go to both
                    // logcat and addErrorLog.
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("errorMsg", "网络异常拦截: $writer")
                    addErrorLog("网络异常拦截: $writer")
                    // Loading is dismissed on this failure path and again on the success path
                    // below, so either way the indicator is closed before the callback step.
                    hideLoading()
                    // The throwable is turned into a response object, and the Main block below
                    // tests its code like that of any other response.
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                // 401 is only logged here. Logout and navigation happen only for -401.
                if (result.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                // 登录失效：通知退出并跳转登录页
                if (result.code == -401) {
                    // The logout event is sent first, then the login page opens with clearTask =
                    // true. If appContext is null, the event is still sent but no page opens.
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(clearTask = true)
                }
                // Any nonzero code, including 401 and -401, is logged with a warning, and its
                // errorMsg is toasted when it is neither null nor empty.
                if (result.code != 0) {
                    Log.w("devtag", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                    if (!result.errorMsg.isNullOrEmpty()) {
                        Toaster.show(result.errorMsg)
                    }
                }
                // The result is returned even on error, which leaves the choice between cb and
                // logging to the Main block.
                result
            }

            // 网络请求返回后在主线程执行回调
            withContext(Dispatchers.Main) {
                if (response.code == 0) {
                    cb.invoke(response.data!!)
                } else {
                    Log.d("bj", response.errorMsg ?: "getAccountStatistics")
                }
            }
        }
    }


    /**
     * The arguments become a query map: for example, id "7", day "1", funType "2" give {id=7,
     * dateType=1, type=2}.
     */
    fun getDyFunData(
        id: String,
        day: String,
        funType: String,
        cb: (StatisticsApi.FunBean) -> Unit,
    ) {
        viewModelScope.launch {
            val response = apiCall {
                RetrofitWrapper.getRetrofitInstance().create(StatisticsApi::class.java)
                    .getFunData(mapOf("id" to id, "dateType" to day, "type" to funType))
            }
            withContext(Dispatchers.Main) {
                if (response.code == 0) {
                    cb.invoke(response.data!!)
                } else {
                    Log.d("bj", response.errorMsg ?: "getFunData")
                }
            }
        }

    }


    /**
     * The callback receives the same FunBean type as getDyFunData, so one handler can serve both.
     */
    fun getFunPortrait(
        id: String,
        cb: (StatisticsApi.FunBean) -> Unit,
    ) {
        viewModelScope.launch {
            val response = apiCall {
                RetrofitWrapper.getRetrofitInstance().create(StatisticsApi::class.java)
                    .getFunPortrait(id)
            }
            withContext(Dispatchers.Main) {
                if (response.code == 0) {
                    cb.invoke(response.data!!)
                } else {
                    Log.d("bj", response.errorMsg ?: "getFunPortrait")
                }
            }
        }
    }


    /**
     * isShowLoading only decides whether showLoading is called before the request. The
     * four-argument overload below always passes false.
     */
    fun getDyVideoList(
        id: String,
        dyVideoCount: Int,
        dyVideoCursor: String,
        isShowLoading: Boolean,
        cb: (StatisticsApi.VideoBean) -> Unit,
    ) {
        viewModelScope.launch {
            // showLoading is called inside the coroutine and before apiCall, so the indicator is
            // up while the request is in flight.
            if (isShowLoading) {
                showLoading()
            }
            val response = apiCall {
                RetrofitWrapper.getRetrofitInstance().create(StatisticsApi::class.java)
                    .getDyVideoList(id, dyVideoCount, dyVideoCursor)
            }
            withContext(Dispatchers.Main) {
                if (response.code == 0) {
                    cb.invoke(response.data!!)
                } else {
                    Log.d("bj", response.errorMsg ?: "getDyVideoList")
                }
            }
        }
    }

    fun getKsVideoList(
        id: String,
        dyVideoCount: Int,
        dyVideoCursor: String,
        isShowLoading: Boolean,
        cb: (StatisticsApi.VideoBean) -> Unit,
    ) {
        viewModelScope.launch {
            if (isShowLoading) {
                showLoading()
            }
            val response = apiCall {
                // This endpoint's body carries its own code and errorMsg. It is wrapped into a
                // ResponseResult with the body itself as data, so the code-0 test below works as
                // it does for the other calls.
                RetrofitWrapper.getRetrofitInstance().create(StatisticsApi::class.java)
                    .getKsVideoList(id, dyVideoCount, dyVideoCursor)
                    .let { ResponseResult(code = it.code, errorMsg = it.errorMsg, data = it) }
            }
            withContext(Dispatchers.Main) {
                if (response.code == 0) {
                    cb.invoke(response.data!!)
                } else {
                    Log.d("bj", response.errorMsg ?: "getKsVideoList")
                }
            }
        }
    }

    /**
     * jrVideoCount and jrVideoCursor are passed through positionally as the page size and cursor
     * of getJRVideoList.
     */
    fun getJRVideoList(
        id: String,
        jrVideoCount: Int,
        jrVideoCursor: String,
        isShowLoading: Boolean,
        cb: (StatisticsApi.VideoBean) -> Unit,
    ) {
        viewModelScope.launch {
            if (isShowLoading) {
                showLoading()
            }
            val response = apiCall {
                RetrofitWrapper.getRetrofitInstance().create(StatisticsApi::class.java)
                    .getJRVideoList(id, jrVideoCount, jrVideoCursor)
            }
            withContext(Dispatchers.Main) {
                if (response.code == 0) {
                    cb.invoke(response.data!!)
                } else {
                    Log.d("bj", response.errorMsg ?: "getJRVideoList")
                }
            }
        }
    }


    /**
     * 拉取趣点数据
     */
    fun getJrTopStatistics(id: String, cb: (StatisticsApi.AccountStatisticsBean) -> Unit) {
        // day is fixed to "-1". Otherwise this makes the same request as getJrAccountStatistics
        // and delivers the same bean type.
        viewModelScope.launch {
            val response = apiCall {
                RetrofitWrapper.getRetrofitInstance().create(StatisticsApi::class.java)
                    .getJrAccountStatistics(id, "-1")
            }
            withContext(Dispatchers.Main) {
                if (response.code == 0) {
                    cb.invoke(response.data!!)
                } else {
                    Log.d("bj", response.errorMsg ?: "getJrTopStatistics")
                }
            }
        }

    }

    /**
     * 拉取趣点数据
     */
    fun getJrAccountStatistics(id: String, day: String, cb: (StatisticsApi.AccountStatisticsBean) -> Unit) {
        // This is the day-parameterised form of getJrTopStatistics, with day forwarded unchanged.
        viewModelScope.launch {
            val response = apiCall {
                RetrofitWrapper.getRetrofitInstance().create(StatisticsApi::class.java)
                    .getJrAccountStatistics(id, day)
            }
            withContext(Dispatchers.Main) {
                if (response.code == 0) {
                    cb.invoke(response.data!!)
                } else {
                    Log.d("bj", response.errorMsg ?: "getJrAccountStatistics")
                }
            }
        }
    }

    /**
     * 拉取趣点播放数据
     */
    fun getJrPlayData(id: String, day: String, cb: (StatisticsApi.FunBean) -> Unit) {
        viewModelScope.launch {
            val response = apiCall {
                // The body is wrapped in the same way as the Ks list: its own code and errorMsg
                // are copied out and the body becomes data.
                RetrofitWrapper.getRetrofitInstance().create(StatisticsApi::class.java)
                    .getJrPlayData(id, day)
                    .let { ResponseResult(code = it.code, errorMsg = it.errorMsg, data = it) }
            }
            withContext(Dispatchers.Main) {
                if (response.code == 0) {
                    cb.invoke(response.data!!)
                } else {
                    Log.d("bj", response.errorMsg ?: "getJrPlayData")
                }
            }
        }
    }

    /**
     * 获取抖音视频列表
     */
    fun getDyVideoList(
        id: String, dyVideoCount: Int, dyVideoCursor: String, cb: (StatisticsApi.VideoBean) -> Unit
    ) {

        // This overload never shows the loading indicator.
        getDyVideoList(id, dyVideoCount, dyVideoCursor, false, cb)
    }

    /**
     * 获取快手视频列表
     */
    fun getKsVideoList(
        id: String, dyVideoCount: Int, dyVideoCursor: String, cb: (StatisticsApi.VideoBean) -> Unit
    ) {
        // Forwards with isShowLoading = false.
        getKsVideoList(id, dyVideoCount, dyVideoCursor, false, cb)
    }

    /**
     * 获取趣点视频列表
     */
    fun getJRVideoList(
        id: String, dyVideoCount: Int, dyVideoCursor: String, cb: (StatisticsApi.VideoBean) -> Unit
    ) {
        // The dy-named parameters here are forwarded positionally into getJRVideoList's
        // jrVideoCount and jrVideoCursor.
        getJRVideoList(id, dyVideoCount, dyVideoCursor, false, cb)
    }

    /**
     * Mirrors the inline request in getDyAccountStatistics, but for getFunData. It has no
     * dispatcher switch, so it runs on the caller's dispatcher. The toast shows only when
     * isShowToast is true.
     */
    private suspend fun fetchFunData(
        map: HashMap<String, String>,
        isShowToast: Boolean
    ): ResponseResult<StatisticsApi.FunBean> {
        val res = try {
            RetrofitWrapper.retrofitInstance.create(StatisticsApi::class.java).getFunData(map)
        } catch (throwable: Throwable) {
            val stringWriter = StringWriter()
            throwable.printStackTrace(PrintWriter(stringWriter))
            Log.d("errorMsg", "网络异常拦截: $stringWriter")
            addErrorLog("网络异常拦截: $stringWriter")
            hideLoading()
            // The early return skips the hideLoading below, so loading is hidden once on each
            // path.
            return ApiException.build(throwable).toResponse()
        }
        hideLoading()
        if (res.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        // -401: session is no longer valid, log out and go to the login page
        if (res.code == -401) {
            sendEventMessage("action.app.login.out")
            AppInfoKeys.appContext?.apply {
                // Here the login page is opened with isClearAllActivity = true instead of
                // clearTask.
                goLoginPage(isClearAllActivity = true)
            }
        }
        if (res.code != 0) {
            Log.w("apilog", "接口异常：code=${res.code},errorMsg=${res.errorMsg}")
            // Both conditions must hold: a non-empty errorMsg and isShowToast set.
            if (!res.errorMsg.isNullOrEmpty() && isShowToast) {
                Toaster.show(res.errorMsg)
            }
        }
        return res
    }

    /**
     * Applies the same code-0 rule as getDyTopStatistics. It has no dispatcher switch, so cb runs
     * on the caller's thread.
     */
    private fun deliverTopStatistics(
        res: ResponseResult<StatisticsApi.TopStatisticsBean>,
        cb: (StatisticsApi.TopStatisticsBean) -> Unit
    ) {
        if (res.code == 0) {
            // The same non-null precondition on data applies as in the public methods.
            cb(res.data!!)
        } else {
            Log.d("bj", res.errorMsg ?: "getTopStatistics")
        }
    }
}
