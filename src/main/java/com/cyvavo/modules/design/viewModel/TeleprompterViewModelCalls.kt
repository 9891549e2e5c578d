/*
 * Gives TeleprompterViewModel one entry point per request and one holder class per result. Most
 * entry points forward to request functions elsewhere in this package. The details, regeo and
 * area-code calls instead create their Retrofit service and run it through apiCall directly. Each
 * holder keeps a response and its callback together, and nothing is delivered until handle() is
 * called, which hands both to the matching delivery function.
 */
package com.cyvavo.modules.design.viewModel

import com.blankj.utilcode.util.GsonUtils
import com.jr.libbase.entity.ExampleData
import com.jr.libbase.entity.ai.TextToVideoData
import com.jr.libbase.entity.design.NewsDetails
import com.jr.libbase.entity.design.NewsEntity
import com.jr.libbase.entity.design.NewsHot
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.api.DesignApi
import com.jr.libbase.network.api.LocationInfo
import com.jr.libbase.network.api.PublishApi
import com.jr.libbase.network.apiCall
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

// The requests and result handlers TeleprompterViewModel calls, over the request and delivery functions of this package.

/** A response counts as successful when its code is 0. */
val ResponseResult<*>.isHttpSuccess: Boolean get() = code == 0

/**
 * A null scriptId is sent as an empty string. isMark is always 1 and the toast flag is always
 * true.
 */
internal suspend fun getVideoScriptDetailApiCall(scriptId: String?) =
    scriptDetailApiCall(true, hashMapOf("isMark" to 1, "scriptId" to (scriptId ?: "")))

internal suspend fun getExampleInfoApiCall(isShowToast: Boolean, category: String): ResponseResult<ExampleData> {
    // The request always asks for page "0" with size "20", both as strings, with the category as
    // id. The bean is serialised with Gson and sent as a UTF-8 JSON body.
    val json = GsonUtils.toJson(ItemBean().apply { page = "0"; size = "20"; id = category })
    return requestExampleInfo(isShowToast, json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
}

internal suspend fun getVideoUrlApiCall(isShowToast: Boolean) = requestVideoUrl(isShowToast)

internal suspend fun getTabTypeListApiCall(isShowToast: Boolean, category: String) =
    fetchTeleprompterTabTypes(isShowToast, category)

internal suspend fun getTextLibListApiCall(isShowToast: Boolean, params: HashMap<String, Any>) =
    fetchTeleprompterTextLib(isShowToast, params)

internal suspend fun getNewsContentListApiCall(params: HashMap<String, Any>) = newsContentApiCall(true, params)

/**
 * This uses newsHotListApiCall's default isShowToast of true, so a non-zero code with a message
 * shows a toast.
 */
internal suspend fun getNewsHotListApiCall() = newsHotListApiCall()

/**
 * This calls the API through apiCall directly rather than through newsDetailsRequest, and it
 * returns the response instead of taking a callback.
 */
internal suspend fun getNewsDetailsApiCall(id: String) = apiCall {
    RetrofitWrapper.getRetrofitInstance().create(DesignApi::class.java).getNewsDetails(id)
}

internal suspend fun getNewsVideoDetailsApiCall(id: String) = newsVideoDetailsApiCall(true, id)

internal suspend fun getTextToVideoDataApiCall(text: String) = requestTextToVideo(text = text)

internal suspend fun getRegeoApiCall(lon: Double, lat: Double) = apiCall {
    RetrofitWrapper.getRetrofitInstance().create(PublishApi::class.java).getRegeo(lon, lat)
}

internal suspend fun getAreaCodeApiCall(areaCode: String) = apiCall {
    RetrofitWrapper.getRetrofitInstance().create(PublishApi::class.java).getAreaCode(areaCode)
}

/**
 * The response and callback are fixed at construction, so handle() can run later on whichever
 * thread the caller chooses.
 */
internal class ExampleResultHandler(val res: ResponseResult<ExampleData>, val cb: (ExampleData?) -> Unit) {
    fun handle() = deliverExampleInfo(res, cb)
}

internal class NewsEntityHandler(val res: ResponseResult<NewsEntity>, val cb: (NewsEntity?) -> Unit) {
    fun handle() = handleNewsContentResult(res, cb)
}

internal class NewsHotHandler(val res: ResponseResult<NewsHot>, val cb: (NewsHot?) -> Unit) {
    /**
     * This delivers through handleNewsHotListResult, so cb fires only for code 0 and other codes
     * are only logged.
     */
    fun handle() = handleNewsHotListResult(res, cb)
}

internal class NewsDetailsHandler(val res: ResponseResult<NewsDetails>, val cb: (NewsDetails?) -> Unit) {
    fun handle() = handleNewsDetailsResult(res, cb)
}

internal class TextToVideoDataResultHandler(val res: ResponseResult<TextToVideoData>, val cb: (TextToVideoData?) -> Unit) {
    fun handle() = deliverTextToVideoData(res, cb)
}

internal class LocationResultHandler(val res: ResponseResult<LocationInfo>, val cb: (LocationInfo?) -> Unit) {
    fun handle() = regeoDelivery(res, cb)
}
