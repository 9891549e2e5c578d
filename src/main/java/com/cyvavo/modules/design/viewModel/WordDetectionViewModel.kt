/*
 * Runs three server requests from viewModelScope: a text check, a video-content load for a path,
 * and the remaining text-to-video usage count. Each request runs on Dispatchers.IO. A thrown error
 * is converted into a response object, so failures and server replies take the same path. The IO
 * block then calls hideLoading, logs non-zero codes, and on code -401 broadcasts a logout event
 * and opens the login page. Back on the main thread, code 0 delivers the data and any other code
 * delivers null. The text check reports through the wordDetection LiveData, and the other two
 * report through callbacks.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.entity.ai.CanUseNumData
import com.jr.libbase.entity.design.WordDetectionEntity
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.AiApi
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 文案检测 ViewModel
 */
class WordDetectionViewModel : ViewModel() {

    /**
     * The JvmName renames are needed because the property's default accessors would have the same
     * JVM signatures as the explicit getWordDetection and setWordDetection below.
     */
    @get:JvmName("wordDetectionData") @set:JvmName("wordDetectionData")
    var wordDetection = MutableLiveData<WordDetectionEntity>()


    fun getWordDetection(): MutableLiveData<WordDetectionEntity> {
        return wordDetection
    }

    /**
     * Swapping in another LiveData instance means observers still attached to the old one stop
     * getting results from later wordDetection calls.
     */
    fun setWordDetection(wordDetection: MutableLiveData<WordDetectionEntity>) {
        this.wordDetection = wordDetection
    }

    /**
     * Renamed for the same reason: the default accessors would clash with getWordText and
     * setWordText.
     */
    @get:JvmName("wordTextValue") @set:JvmName("wordTextValue")
    var wordText = ""

    fun getWordText(): String {
        return wordText
    }

    fun setWordText(wordText: String) {
        this.wordText = wordText
    }

    /**  检测文案 */
    fun wordDetection(text: String) {

        // 协程使用viewModelScope.launch创建协程在ViewModel生命周期内会自动销毁 不用担心内存泄漏
        viewModelScope.launch {
            // The text is stored before the request, so wordText keeps the last submitted text
            // even when the check fails.
            wordText = text
            val params = HashMap<String, String>()
            params["text"] = text
            // The request and the status handling run on the IO dispatcher; the resulting response
            // is handed back to the coroutine, which resumes on the viewModelScope dispatcher
            // before posting to LiveData.
            val response = withContext(Dispatchers.IO) {
                val result = try {
                    RetrofitWrapper.retrofitInstance.create(DesignApi::class.java)
                        .wordDetection(params)
                } catch (e: Throwable) {
                    val msg = StringWriter()
                    e.printStackTrace(PrintWriter(msg))
                    Log.d("errorMsg", "网络异常拦截: $msg")
                    addErrorLog("网络异常拦截: $msg")
                    hideLoading()
                    // Turns the exception into a response so the code below handles it like a
                    // server reply. The early return skips the 401 and -401 handling below.
                    return@withContext ApiException.build(e).toResponse<WordDetectionEntity>()
                }
                hideLoading()
                // Code 401 is only logged here; only -401 triggers logout and the login page.
                if (result.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                if (result.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(false, true, null)
                }

                if (result.code != 0) {
                    Log.w("apilog", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                }
                result
            }

            // For example, a reply with code 0 publishes its data, while code 500 with a non-empty
            // errorMsg publishes null and shows that message as a toast.
            when (response.code) {
                //0表示成功
                0 -> {
                    wordDetection.value = response.data
                }
                else -> {
                    // Null is published on failure so observers can clear a previous result rather
                    // than keep showing it.
                    wordDetection.value = null
                    //弹出提示
                    if (!response.errorMsg.isNullOrEmpty()) {
                        Toaster.show(response.errorMsg)
                    }
                }
            }
        }
    }

    /**  请求服务端加载视频内容 */
    fun loadVideoByServer(videoPath: String?, cb: (DesignApi.DataItem?, Int) -> Unit) {
        viewModelScope.launch {
            val params = HashMap<String, String>()
            // A null path is sent as an empty content value instead of omitting the key.
            params["content"] = videoPath ?: ""

            val response = withContext(Dispatchers.IO) {
                val result = try {
                    RetrofitWrapper.retrofitInstance.create(DesignApi::class.java)
                        .loadVideoContent(params)
                } catch (e: Throwable) {
                    val msg = StringWriter()
                    e.printStackTrace(PrintWriter(msg))
                    Log.d("errorMsg", "网络异常拦截: $msg")
                    addErrorLog("网络异常拦截: $msg")
                    hideLoading()
                    return@withContext ApiException.build(e).toResponse<DesignApi.DataItem>()
                }
                hideLoading()
                if (result.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                if (result.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(false, true, null)
                }

                if (result.code != 0) {
                    Log.w("apilog", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                }
                result
            }

            // The callback always receives the response code, so a caller can tell failures apart;
            // for example, a -401 reply yields cb(null, -401) after the login page has been
            // opened.
            withContext(Dispatchers.Main) {
                if (response.code == 0) {
                    //0表示成功
                    cb(response.data, response.code)
                } else {
                    cb(null, response.code)
                }
            }
        }
    }

    /**  获取文字转视频可用次数 */
    fun getUseNum(callback: (CanUseNumData?) -> Unit) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                val result = try {
                    RetrofitWrapper.retrofitInstance.create(AiApi::class.java)
                        .getTextToVideoUseNum()
                } catch (e: Throwable) {
                    val msg = StringWriter()
                    e.printStackTrace(PrintWriter(msg))
                    Log.d("errorMsg", "网络异常拦截: $msg")
                    addErrorLog("网络异常拦截: $msg")
                    hideLoading()
                    return@withContext ApiException.build(e).toResponse<CanUseNumData>()
                }
                hideLoading()
                if (result.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                if (result.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(false, true, null)
                }

                // This is the only one of the three methods that shows the server's error toast
                // inside the IO block. Its callback then gets only null, with no code.
                if (result.code != 0) {
                    Log.w("apilog", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                    //弹出提示
                    if (!result.errorMsg.isNullOrEmpty()) {
                        Toaster.show(result.errorMsg)
                    }
                }
                result
            }
            withContext(Dispatchers.Main) {
                if (response.code == 0) {
                    //0表示成功
                    callback(response.data)
                } else {
                    // On any non-zero code, including a converted exception, the caller receives
                    // null and cannot see why.
                    callback(null)
                }
            }
        }
    }
}
