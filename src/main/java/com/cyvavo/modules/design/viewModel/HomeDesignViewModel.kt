/*
 * Holds the home design screen's lists as LiveData: same-style templates from a constant, local
 * drafts for the signed-in user, and paged works fetched from the server. Each loader first sets
 * its refresh flag to false, so setting that flag back to true can prompt the next load. Works
 * results are assigned back on viewModelScope's main dispatcher after the IO call, and a failed
 * request yields null.
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.cyvavo.MainApplication
import com.cyvavo.db.JRDraftManager
import com.cyvavo.db.LocalDraftData
import com.jr.libbase.entity.design.DesignWorksData
import com.cyvavo.entity.design.TemplateData
import com.jr.libbase.extension.getUserInfo
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.isLogin
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.network.hideLoading
import com.cyvavo.utils.constant.Constant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeDesignViewModel : ViewModel() {
    val makeSameVideo = MutableLiveData<List<TemplateData>?>()
    private val draftVideo = MutableLiveData<List<LocalDraftData>?>()
    private val workVideo = MutableLiveData<DesignWorksData?>()

    /**
     * Starts as true so the first observation asks for a load.
     */
    private val refreshDraftData = MutableLiveData(true)

    private val refreshWorksData = MutableLiveData(true)

    /**
     * These getters return the mutable LiveData itself, so callers can observe it and also set it,
     * for example to set a refresh flag back to true.
     */
    fun getDraftVideo() = draftVideo

    fun getWorkVideo() = workVideo

    fun isRefreshDraftData() = refreshDraftData

    fun isRefreshWorksData() = refreshWorksData

    fun getMakeSameVideos() {
        // Publishes a fixed constant list; nothing is read from the network or database.
        makeSameVideo.value = Constant.templateTestData
    }

    fun getDraft() {
        // Cleared before the load runs; a caller sets it to true to ask for the next load.
        refreshDraftData.value = false
        viewModelScope.launch {
            val userInfo = getUserInfo()
            // When no user is found, an empty list is published rather than null. A null user id
            // falls back to an empty string.
            if (userInfo != null) {
                JRDraftManager.getInstance()?.getDraftAll(userInfo.id ?: ""){
                    Log.d("chhh", "getDraft:")
                    draftVideo.value = it
                }
            } else {
                draftVideo.value = arrayListOf()
            }
        }
    }

    /**
     * Sends the arguments as the "page", "size" and "status" fields. When not logged in, nothing
     * is requested and workVideo keeps its old value, though the flag is still cleared.
     */
    fun getWorks(page: Int, pageSize: Int, status: Int) {
        refreshWorksData.value = false
        if (isLogin()) {
            viewModelScope.launch {
                val data = HashMap<String, Any>()
                data["page"] = page
                data["size"] = pageSize
                data["status"] = status
                val res = withContext(Dispatchers.IO) {
                    // A thrown error becomes a response through ApiException and returns early, so
                    // the code checks below run only on a real response.
                    val response = try {
                        RetrofitWrapper.getRetrofitInstance().create(DesignApi::class.java)
                            .getWorks(data)
                    } catch (e: Throwable) {
                        hideLoading()
                        val exception = ApiException.build(e)
                        return@withContext exception.toResponse<DesignWorksData>()
                    }
                    hideLoading()
                    if (response.code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }

                    Log.w("devtag", "res.code isTrue：" + (response.code == -401))
                    // Code -401 sends a logout event and opens the login page as a new task; 401
                    // is only logged.
                    if (response.code == -401) {
                        sendEventMessage("action.app.login.out")
                        MainApplication.getAppContext().goLoginPage(isNewTask = true)
                    }

                    // Any nonzero code shows a non-empty errorMsg as a toast.
                    if (response.code != 0) {
                        Log.w("devtag", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
                        val msg = response.errorMsg
                        if (msg.isNullOrEmpty().not()) {
                            Toaster.show(msg)
                        }
                    }
                    response
                }

                // Code 0 publishes the data. Any other code publishes null, so the observer can
                // stop the load-more footer.
                if (res.code == 0) {
                    workVideo.value = res.data
                } else {
                    workVideo.value = null
                }
            }
        }
    }
}
