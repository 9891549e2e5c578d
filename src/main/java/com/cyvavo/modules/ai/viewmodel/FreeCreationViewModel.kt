/*
 * Holds the state for an AI free-creation screen: a list of topic strings fetched page by page,
 * and the reply for a chat question. getChatTopicData runs the topic request on the IO dispatcher
 * and turns any thrown error into a failure response through ApiException. It then handles auth
 * and error codes and publishes the data on the main thread. getChatStream clears the reply state,
 * then sends the question as a streaming request.
 */
package com.cyvavo.modules.ai.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.entity.ai.ChatData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.hideCustomLoading
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.AiApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.PrintWriter
import java.io.StringWriter

class FreeCreationViewModel : ViewModel() {
    val topicData = MutableLiveData<List<String>>()
    val replyData = MutableLiveData<ChatData?>()
    /**
     * Reply text for the current question, emptied whenever a new question starts.
     */
    var replyStr = ""
    /**
     * page and size go unchanged into each topic request; page starts at 1.
     */
    var page = 1
    var size = 10

    fun getChatTopicData() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                // A thrown error yields a response built from the exception, so the code below
                // always has a response to inspect.
                val response = try {
                    RetrofitWrapper.getRetrofitInstance().create(
                        AiApi::class.java
                    ).getAiTopic(page, size)
                } catch (e: Throwable) {
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("errorMsg", "网络异常拦截: $writer")
                    addErrorLog("网络异常拦截: $writer")
                    hideLoading()
                    return@withContext ApiException.build(e).toResponse()
                }
                response.apply {
                    // Also called in the catch branch, so loading is dismissed whether the call
                    // threw or returned.
                    hideLoading()
                    if (code == 401)
                        Log.d("ApiCaller", "request auth invalid")
                    // Session no longer valid: log out and open the login page
                    if (this.code == -401) {
                        sendEventMessage("action.app.login.out")
                        AppInfoKeys.getAppContext()?.goLoginPage(false, true, null)
                    }
                    // Any nonzero code counts as failure; a toast appears only if errorMsg has
                    // text.
                    if (code != 0) {
                        Log.w(
                            "caowj",
                            "接口异常：code=${this.code},errorMsg=${this.errorMsg}"
                        )
                        if (!this.errorMsg.isNullOrEmpty()) {
                            Toaster.show(this.errorMsg)
                        }
                    }
                }
            }

            withContext(Dispatchers.Main) {
                hideCustomLoading()
                // Only success updates topicData, with null data becoming an empty list; on
                // failure observers keep the previous list.
                if (result.code == 0) {
                    topicData.value = result.data ?: arrayListOf()
                }
            }
        }
    }

    private var time = 0L
    fun getChatStream(question: String) {
        // LiveData.value must be set on the main thread, so callers invoke this from it.
        replyData.value = null
        replyStr = ""
        time = 0L
        // The request body is a map with one key, "question".
        val hashMap = HashMap<String, Any>()
        hashMap["question"] = question
        viewModelScope.launch {
            CoroutineScope(Dispatchers.IO).launch {
                RetrofitWrapper.getRetrofitInstance().create(
                    AiApi::class.java
                ).getChatStream(hashMap)
            }

            withContext(Dispatchers.Main) {
            }
        }

    }
}
