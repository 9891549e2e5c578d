/*
 * Loads teleprompter data for the UI: script details, example info, a tutorial video URL, tab
 * types, the text library, news lists and details, text-to-video results, reverse geocoding and
 * area codes. Each public method launches a coroutine in viewModelScope, runs its API call on
 * Dispatchers.IO and then handles the response back on the main thread. Results reach callers in
 * one of two ways: through the LiveData fields (tabData, textData, scriptDetailData) or through a
 * callback, sometimes via a handler object's handle().
 */
package com.cyvavo.modules.design.viewModel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.entity.ExampleData
import com.jr.libbase.entity.ai.TextToVideoData
import com.jr.libbase.entity.design.NewsDetails
import com.jr.libbase.entity.design.NewsEntity
import com.jr.libbase.entity.design.NewsHot
import com.jr.libbase.entity.design.ScriptDetailData
import com.jr.libbase.entity.design.TeleprompterTabTypeData
import com.jr.libbase.entity.design.TeleprompterTextLibData
import com.jr.libbase.network.api.LocationInfo
import com.jr.libbase.network.showLoading
import com.cyvavo.utils.LocationHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TeleprompterViewModel : ViewModel() {
    /**
     * Default category that getTabTypeList sends when the caller passes none.
     */
    private val textCategory = ""
    /**
     * Sent as the category argument of the example-info request.
     */
    val schoolCategory = "JIAO_BEN"
    /**
     * Holds the last URL delivered by getVideoUrl and stays null until one arrives.
     */
    var videoUrl: String? = null

    val tabData: MutableLiveData<List<TeleprompterTabTypeData>?> = MutableLiveData()
    val textData: MutableLiveData<TeleprompterTextLibData?> = MutableLiveData()
    val scriptDetailData: MutableLiveData<ScriptDetailData?> = MutableLiveData()

    /**
     * Set true synchronously when a text-library request starts and false when its response
     * returns, whether it succeeded or failed.
     */
    var isLoading: Boolean = false

    /**
     * Publishes the detail to scriptDetailData and reports a type code: scriptType if present,
     * otherwise contentType, otherwise 0. For example, scriptType null and contentType 2 gives
     * cb(data, 2). If the request fails or data is null, it calls cb(null, 0) and leaves the
     * LiveData unchanged.
     */
    fun getScriptDetail(scriptId: String?, cb: (ScriptDetailData?, Int) -> Unit) {
        viewModelScope.launch {
            val res = withContext(Dispatchers.IO) {
                getVideoScriptDetailApiCall(scriptId)
            }
            if (res?.isHttpSuccess == true && res.data != null) {
                scriptDetailData.value = res.data
                if (res.data?.scriptType != null) {
                    cb(res.data, res.data?.scriptType ?: 0)
                } else {
                    cb(res.data,res.data?.contentType ?: 0)
                }
            } else {
                cb(null, 0)
            }
        }
    }

    fun getExampleInfo(cb: (ExampleData?) -> Unit) {
        viewModelScope.launch {
            showLoading("")
            ExampleResultHandler(withContext(Dispatchers.IO) { getExampleInfoApiCall(true, schoolCategory) }, cb).handle()
        }
    }

    fun getVideoUrl(cb: (String?) -> Unit) {
        viewModelScope.launch {
            showLoading("")
            val res = withContext(Dispatchers.IO) {
                getVideoUrlApiCall(true)
            }
            // Any non-zero code ends the call silently, with no callback and no toast.
            if (res.code == 0) {
                // This flag becomes true only after a URL was delivered, so the toast shows only
                // when code is 0 but text_to_video_tutorial is null.
                var isEmpty = false
                res.data?.text_to_video_tutorial?.let {
                    videoUrl = it
                    cb(it)
                    isEmpty = true
                }
                if (!isEmpty) Toaster.show("授权地址为空")
            }
        }
    }

    fun getTabTypeList(category: String = textCategory) {
        viewModelScope.launch {
            val res = withContext(Dispatchers.IO) { getTabTypeListApiCall(true, category) }
            if (res.code == 0) {
                // A null list becomes an empty list, so observers never receive null on success.
                tabData.value = res.data ?: ArrayList()
            }
        }
    }

    fun getTextLibList(params: HashMap<String, Any>) {
        isLoading = true
        // This changes the caller's map in place. cityCode comes from LocationHelper and falls
        // back to an empty string.
        params["cityCode"] = LocationHelper.getInstance().mCityCode ?: ""
        viewModelScope.launch {
            val res = withContext(Dispatchers.IO) { getTextLibListApiCall(true, params) }
            isLoading = false
            if (res.code == 0) {
                textData.value = res.data
            } else {
                // Posting null on failure replaces any previously shown text-library data.
                textData.value = null
            }
        }
    }

    fun getNewsContentList(params: HashMap<String, Any>, cb: (NewsEntity?) -> Unit) {
        viewModelScope.launch {
            NewsEntityHandler(withContext(Dispatchers.IO) { getNewsContentListApiCall(params) }, cb).handle()
        }
    }

    fun getNewsHotList(cb: (NewsHot?) -> Unit) {
        viewModelScope.launch {
            NewsHotHandler(withContext(Dispatchers.IO) { getNewsHotListApiCall() }, cb).handle()
        }
    }

    fun getNewsDetails(id: String, cb: (NewsDetails?) -> Unit) {
        viewModelScope.launch {
            NewsDetailsHandler(withContext(Dispatchers.IO) { getNewsDetailsApiCall(id) }, cb).handle()
        }
    }

    /**
     * Uses the same handler as getNewsDetails; only the endpoint differs.
     */
    fun getNewsVideoDetails(id: String, cb: (NewsDetails?) -> Unit) {
        viewModelScope.launch {
            NewsDetailsHandler(withContext(Dispatchers.IO) { getNewsVideoDetailsApiCall(id) }, cb).handle()
        }
    }

    fun getTextToVideoData(text: String, cb: (TextToVideoData?) -> Unit) {
        viewModelScope.launch {
            TextToVideoDataResultHandler(withContext(Dispatchers.IO) { getTextToVideoDataApiCall(text) }, cb).handle()
        }
    }

    fun getRegeo(lon: Double, lat: Double, cb: (LocationInfo?) -> Unit) {
        viewModelScope.launch {
            LocationResultHandler(withContext(Dispatchers.IO) { getRegeoApiCall(lon, lat) }, cb).handle()
        }
    }

    fun getAreaCode(areaCode: String, cb: (String?) -> Unit) {
        viewModelScope.launch {
            val res = withContext(Dispatchers.IO) { getAreaCodeApiCall(areaCode) }
            // On a non-zero code the error is only logged and cb is never called.
            withContext(Dispatchers.Main) {
                if (res.code == 0) {
                    cb(res.data)
                } else {
                    Log.d("bj", res.errorMsg ?: "getRegeo")
                }
            }
        }
    }
}
