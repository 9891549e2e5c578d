/*
 * Sends a video link to the server on the IO dispatcher. Back on the main thread, it either starts
 * downVideo with the returned video URL or hides the custom loading indicator. A thrown exception
 * is logged and turned into an error response by ApiException, so the main-thread step always
 * receives a response object. A code of -401 from the server also broadcasts a logout event and
 * opens the login page.
 */
package com.cyvavo.modules.music

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.hideCustomLoading
import com.jr.libbase.extension.isHttpUrl
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.extension.showToast
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

 fun MusicFragment.loadVideoContent(videoPath: String?){
    // This flag stays false, so server error messages are only logged, never toasted.
    var isShowToast = false
    lifecycleScope.launch {
        val params = HashMap<String, String>()
        // A null path is sent as an empty content value.
        params["content"] = videoPath?:""
        val responseResult =withContext(Dispatchers.IO) {
            val result = try {
                RetrofitWrapper.getRetrofitInstance().create(DesignApi::class.java).loadVideoContent(params)
            } catch (e: Throwable) {
                val writer = StringWriter()
                e.printStackTrace(PrintWriter(writer))
                Log.d("errorMsg", "网络异常拦截: $writer")
                addErrorLog("网络异常拦截: $writer")
                hideLoading()
                // Returning the built response here skips the code checks below, which apply only
                // to replies the server actually sent.
                return@withContext ApiException.build(e).toResponse()
            }
            result
                .apply {
                    hideLoading()
                    if (code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    // Only -401 clears the session and redirects to login; 401 is merely logged.
                    if (code == -401) {
                        sendEventMessage("action.app.login.out")
                        AppInfoKeys.appContext?.goLoginPage(false,true)
                    }
                    if (code != 0) {
                        Log.w("devtag", "接口异常：code=$code,errorMsg=$errorMsg")
                        if (!errorMsg.isNullOrEmpty() && isShowToast) {
                            Toaster.show(errorMsg)
                        }
                    }
                }
        }

        withContext(Dispatchers.Main){
            // Success needs code 0 and a non-empty videoUrl that passes isHttpUrl. A bad URL hides
            // loading and shows a toast.
            if (responseResult.code==0) {
                val code = responseResult.code
                val model = responseResult.data
                if (code != 0) {
                    hideCustomLoading()
                } else {
                    if (TextUtils.isEmpty(model?.videoUrl) || !model?.videoUrl!!.isHttpUrl()) {
                        hideCustomLoading()
                        "当前链接格式不合规或暂不支持".showToast()
                    } else {
                        // downVideo runs on Main inside a new scope that is not tied to
                        // lifecycleScope, so it is not cancelled with the fragment's lifecycle.
                        CoroutineScope(Dispatchers.IO).launch {
                            withContext(Dispatchers.Main) {
                                downVideo(model?.videoUrl?:"")
                            }
                        }
                    }
                }
            }else{
                // Any non-zero code ends here by hiding the loading indicator, including one built
                // from a caught exception.
                if (responseResult.code != 0) {
                    hideCustomLoading()
                } else {
                    if (TextUtils.isEmpty(responseResult.data?.videoUrl) || !responseResult.data?.videoUrl!!.isHttpUrl()) {
                        hideCustomLoading()
                        "当前链接格式不合规或暂不支持".showToast()
                    } else {
                        CoroutineScope(Dispatchers.IO).launch {
                            withContext(Dispatchers.Main) {
                                downVideo(responseResult.data?.videoUrl?:"")
                            }
                        }
                    }
                }
            }
        }
    }
}
