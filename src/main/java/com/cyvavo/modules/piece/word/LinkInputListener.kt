/*
 * Handles text entered in the link dialog by sending it to the backend and loading the video it
 * resolves to. It first clears the activity's dialog flag. For non-empty text it waits 150 ms on
 * the UI thread, shows a loading view and launches a coroutine in the view model's scope. That
 * coroutine posts the text under the key "content" to loadVideoContent on the IO dispatcher and
 * turns any thrown error into an error response. On the main thread, a zero code passes the
 * returned video URL to the activity, and any other code hides the loading view.
 */
package com.cyvavo.modules.piece.word

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.hideCustomLoading
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.showCustomLoading
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.utils.constant.AppInfoKeys
import com.veltatix.base.utils.LogUtils
import com.veltatix.base.utils.ThreadUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.PrintWriter
import java.io.StringWriter

internal class LinkInputListener(private val activity: WordToPieceActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        // Cleared before the empty check, so even empty input ends the dialog state.
        activity.isShowingLinkDialog = false
        // Empty input stops here, so no request is sent and no loading view is shown.
        if (it.isNotEmpty()) {
            ThreadUtils.runOnUiThreadDelayed({
                showCustomLoading(activity, "解析中...")
                LogUtils.ix("文案成片", "解析视频链接：$it")
                activity.wordDetectionViewModel.viewModelScope.launch {
                    val hashMap: HashMap<String, String> = HashMap<String, String>()
                    hashMap.put("content", it)
                    val result: ResponseResult<DesignApi.DataItem> = withContext(Dispatchers.IO) {
                        // Held false, so the toast branch below is skipped and non-zero codes are
                        // only logged.
                        val isShowToast = false
                        // Any throwable from building or calling the API becomes a response
                        // through ApiException, so the main-thread block always receives a result.
                        val res = try {
                            RetrofitWrapper.getRetrofitInstance().create(DesignApi::class.java).loadVideoContent(hashMap)
                        } catch (e: Throwable) {
                            val writer = StringWriter()
                            e.printStackTrace(PrintWriter(writer))
                            Log.d("errorMsg", "网络异常拦截: $writer")
                            addErrorLog("网络异常拦截: $writer")
                            hideLoading()
                            return@withContext ApiException.build(e).toResponse()
                        }
                        hideLoading()
                        // A 401 is only logged; only -401 below logs the user out.
                        if (res.code == 401) {
                            Log.d("ApiCaller", "request auth invalid")
                        }
                        // Broadcasts a logout event and opens the login page from the app context,
                        // if that context is set.
                        if (res.code == -401) {
                            sendEventMessage("action.app.login.out")
                            AppInfoKeys.appContext?.goLoginPage(false, true)
                        }
                        if (res.code != 0) {
                            Log.w("apidev", "接口异常：code=" + res.code + ",errorMsg=" + res.errorMsg)
                            if (!res.errorMsg.isNullOrEmpty() && isShowToast) {
                                Toaster.show(res.errorMsg)
                            }
                        }
                        res
                    }
                    withContext(Dispatchers.Main) {
                        // On code 0 the custom loading is not hidden here, and a null data item
                        // passes a null URL to loadVideoByLocal.
                        if (result.code == 0) {
                            val data = result.data
                            val code = result.code
                            if (code == 0) {
                                activity.loadVideoByLocal(data?.videoUrl)
                            } else {
                                hideCustomLoading()
                            }
                        } else {
                            if (result.code == 0) {
                                activity.loadVideoByLocal(null)
                            } else {
                                hideCustomLoading()
                            }
                        }
                    }
                }
            }, 150)
        }
    }
}
