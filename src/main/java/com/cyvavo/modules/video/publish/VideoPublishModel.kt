/*
 * Backs a video publishing screen by holding the chosen platform accounts, title, tags, cover,
 * location and draft data, then sending them to the server. publishToThirdPlatform picks the
 * route. When a Douyin account is set, it first fetches a share id and hands the local path and id
 * to the caller's callback, then calls uploadVideo only if other platforms are also chosen.
 * Without Douyin, it calls uploadVideo directly. Progress goes out through loadingFlag and the
 * final outcome through publishResult, while getRegeo and echoDraftData fill addressDetail, which
 * dataCheck and uploadVideo read. Every request goes through apiCall, which runs it on the IO
 * dispatcher and turns thrown errors into a response object.
 */
package com.cyvavo.modules.video.publish

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.extension.extraParamsMap
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.jsonToArrayList
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.PublishApi
import com.jr.libbase.network.api.TestApi
import com.jr.libbase.network.api.ThirdAuthApi.ThirdAuthInfo
import com.jr.libbase.network.api.VideoPublishReq
import com.jr.libbase.network.api.VideoTagInfo
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.basic.BaseViewModel
import com.cyvavo.db.LocalDraftData
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoPublishModel : BaseViewModel() {
    //各个平台的授权
    var dyPlatform: ThirdAuthInfo? = null
    var jrzfPlatform: ThirdAuthInfo? = null

    var videoLocalPath = ""

    //封面是否已修改
    var hasChangeCover = false

    //封面本地路径
    var localCoverImage = MutableLiveData<String>()

    //编辑界面数据回显
    var oldPlatformList = mutableListOf<ThirdAuthInfo>()

    //快手多个平台
    var ksPlatformList = mutableListOf<ThirdAuthInfo>()

    //获取到的视频话题列表
    var videoTagList = mutableListOf<VideoTagInfo>()

    var titleStr = ""

    var videoId = ""

    //封面url
    var coverImageUrl = ""

    //请求定位
    var curLongitude: Double? = null
    var curLatitude: Double? = null

    //选中的定位
    var longitudeSel: String? = null
    var latitudeSel: String? = null

    //定位地址
    var addressDetail = MutableLiveData<String>()

    //抖音shareId返回值
    var dyShareIdStr = ""

    //发布请求的shareId
    var shareIdStr = ""

    //发布视频的结果
    var publishResult = MutableLiveData<Boolean>()

    //loading状态： 0请求中, -1失败，CONTROL_PROGRESS + 1：发布中，100: 运行完成
    var loadingFlag = MutableLiveData<Int>()
    /**
     * With this value, 98 (CONTROL_PROGRESS + 1) means publishing is in progress, and it sits just
     * below the 100 that uploadVideo sets when the request returns.
     */
    val CONTROL_PROGRESS = 97


    /**
     * Turns coordinates into an address. Only a success code with a non-null formatted address
     * updates addressDetail, so a failed lookup leaves the previous address in place.
     */
    fun getRegeo(lon: Double, lat: Double) {
        viewModelScope.launch {
            val result = apiCall {
                RetrofitWrapper.retrofitInstance.create(PublishApi::class.java)
                    .getRegeo(lon, lat)
            }
            if (result.code == 0) {
                result.data?.locationBody?.formatted_address?.let {
                    Log.d("PublishLog", "经纬度转地址结果：$it")
                    withContext(Dispatchers.Main) {
                        addressDetail.value = (it)
                    }
                }
            }
        }
    }

    fun getVideoTag(tagText: String, showTag: (List<VideoTagInfo>?) -> Unit) {
        viewModelScope.launch {
            val result = apiCall {
                // Asks for the first page, holding at most ten tags that match the typed text.
                val params = mapOf("page" to 0, "size" to 10, "text" to tagText)
                RetrofitWrapper.retrofitInstance.create(PublishApi::class.java)
                    .getVideoTag(params)
            }
            // The callback gets null when the request fails or returns no data, so the caller has
            // to handle null.
            withContext(Dispatchers.Main) {
                showTag.invoke(result.data?.data)
            }
        }
    }

    fun getSign(cb: (String) -> Unit) {
        // LiveData.setValue must run on the main thread, so getSign has to be called from the main
        // thread.
        loadingFlag.value = 0
        viewModelScope.launch {
            val result = apiCall {
                RetrofitWrapper.retrofitInstance.create(TestApi::class.java)
                    .getSign()
            }
            if (result.code == 0) {
                // A successful call leaves the flag at 0 rather than a finished value, and only a
                // failure sets -1.
                loadingFlag.value = 0
                Log.d("SignLog", "getSign: code=${result.code}")
                withContext(Dispatchers.Main) {
                    cb(result.data ?: "")
                }
            } else {
                loadingFlag.value = -1
            }
        }
    }

    fun isOnlySelectDouyin(): Boolean {
        // Returns true only when Douyin is the sole platform chosen, with no Kuaishou accounts and
        // no jrzf account.
        return dyPlatform != null && ksPlatformList.isNullOrEmpty() && jrzfPlatform == null
    }

    fun publishToThirdPlatform(list: MutableList<VideoTagInfo>, shareVideo2Douyin: (
        localPath: String, shareId: String) -> Unit
    ) {
        // The tags are stored before branching so that uploadVideo, on either route, sends them in
        // the request.
        videoTagList = list
        if (dyPlatform != null) {
            if (isOnlySelectDouyin()) {
                //只选择了抖音一个
                getDyVideoSharId(true, shareVideo2Douyin)
            } else {
                //还选择了其他平台
                getDyVideoSharId(false, shareVideo2Douyin)
            }
        } else {
            //只发布到服务端
            uploadVideo()
        }
    }

    /**
     * onlyDouyin decides whether the server upload follows the Douyin share.
     */
    private fun getDyVideoSharId(onlyDouyin: Boolean, shareVideo2Douyin: (
        localPath: String, shareId: String) -> Unit
    ) {
        viewModelScope.launch {
            val result = apiCall {
                RetrofitWrapper.retrofitInstance.create(PublishApi::class.java)
                    .getDyVideoSharId()
            }
            if (result.code == 0) {
                val data = result.data
                if (data != null) {
                    // The id is stored before the callback and the upload, so the server request
                    // carries the same dyShareId that was passed to Douyin.
                    dyShareIdStr = data
                    //分享视频到抖音
                    shareVideo2Douyin(videoLocalPath, dyShareIdStr)
                    if (!onlyDouyin) {
                        //选择的多个平台，所以终端要发布
                        uploadVideo()
                    }
                } else {
                    // A success code with null data counts as a failure, and the server upload is
                    // not started.
                    loadingFlag.value = -1
                }
            } else {
                loadingFlag.value = -1
            }
        }
    }

    fun uploadVideo() {
        loadingFlag.value = CONTROL_PROGRESS + 1
        Log.d("PublishLog", "===发布视频到服务端===")
        //多个平台的账号
        val accountList = mutableListOf<String>()
        // Each Kuaishou account adds its openId, then the jrzf account follows, so two Kuaishou
        // accounts plus jrzf give three entries.
        if (!ksPlatformList.isNullOrEmpty()) {
            ksPlatformList.forEach {
                accountList.add(it.openId)
            }
        }
        if (jrzfPlatform != null) {
            accountList.add(jrzfPlatform!!.openId)
        }
        val videoPublishReq = VideoPublishReq("")
        videoPublishReq.outVideoId = videoId
        videoPublishReq.longitude = longitudeSel
        videoPublishReq.latitude = latitudeSel
        videoPublishReq.location = (addressDetail.value ?: "")
        videoPublishReq.sendC = false
        videoPublishReq.dyShareId = dyShareIdStr
        videoPublishReq.shareId = shareIdStr
        videoPublishReq.tagList = videoTagList
        videoPublishReq.thirdAccountList = accountList
        //服务端及发布端，封面图地址均为远程的图片地址
        if (coverImageUrl.isNotEmpty() && coverImageUrl.lowercase().startsWith("http")) {
            videoPublishReq.thumb = coverImageUrl
        } else {
            Log.w("PublishLog", "视频封面为空或不是网络路径")
        }
        videoPublishReq.title = titleStr
        videoPublishReq.extraParams = extraParamsMap
        //发布视频到服务端
        viewModelScope.launch {
            val result = apiCall {
                RetrofitWrapper.retrofitInstance.create(PublishApi::class.java)
                    .videoPublish(videoPublishReq)
            }
            // The flag reaches 100 whether or not the call succeeds, so observers must read
            // publishResult to learn the outcome.
            loadingFlag.value = 100
            publishResult.value = result.code == 0
            Log.d("PublishLog", "视频发布结果:${result.data}")
        }
    }

    /**
     * Fills the edit screen from a saved draft. The title callback runs at once, while the tag
     * callback runs only when the draft's tag JSON is present and parses to a non-null list.
     */
    fun echoDraftData(draftData: LocalDraftData, cbTitle: (String) -> Unit, cbTag: (ArrayList<VideoTagInfo>) -> Unit) {
        longitudeSel = draftData.longitude.toString()
        latitudeSel = draftData.latitude.toString()
        titleStr = draftData.title
        cbTitle(titleStr)
        // This is a direct setValue, so the method must run on the main thread.
        addressDetail.value = (draftData.location)

        draftData.tagList?.jsonToArrayList(VideoTagInfo::class.java)?.let {
            videoTagList = it
            cbTag(it)
        }
        // Replaces the stored platform list entirely with the draft's accounts, so they can be
        // shown again on the edit screen.
        oldPlatformList = draftData.thirdAccountList.jsonToArrayList(ThirdAuthInfo::class.java)
    }

    fun dataCheck(): Boolean {
        // Publishing needs a local video path, a title, at least one platform and a non-empty
        // address, and failing any one of these gives false.
        return videoLocalPath.isNotEmpty() && titleStr.isNotEmpty()
                && (dyPlatform != null || !ksPlatformList.isNullOrEmpty() || jrzfPlatform != null)
                && !addressDetail.value.isNullOrEmpty()
    }
}

//在IO线程执行接口请求，统一处理登录失效、错误提示和网络异常
private suspend inline fun <T> apiCall(
    isShowToast: Boolean = true,
    crossinline request: suspend () -> ResponseResult<T>
): ResponseResult<T> = withContext(Dispatchers.IO) {
    // Any throwable from the request is logged with its stack trace and converted through
    // ApiException.build into a response, so callers always get a result and check its code.
    val result = try {
        request()
    } catch (e: Throwable) {
        val writer = StringWriter()
        e.printStackTrace(PrintWriter(writer))
        Log.d("errorMsg", "网络异常拦截: $writer")
        addErrorLog("网络异常拦截: $writer")
        hideLoading()
        return@withContext ApiException.build(e).toResponse()
    }
    // The loading indicator is hidden on both the error path and the normal path.
    hideLoading()
    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    // Only -401 triggers the logout event and the login page, while 401 is only logged.
    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.goLoginPage(false, true)
    }
    if (result.code != 0) {
        Log.w("PublishLog", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        // A toast shows only for a non-empty message when isShowToast is true, and none of the
        // calls here pass false.
        if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }
    result
}
