/*
 * Wraps several Retrofit endpoints in suspend functions that return a ResponseResult on both
 * success and failure, and adds callback-style entry points on top. requestData and postMusicData
 * launch a coroutine on Default, run one wrapper on IO, then switch to Main to call onSuccess when
 * code is 0 or onError otherwise. Each wrapper handles an exception the same way: it logs the
 * stack trace, records it through addErrorLog, hides the loading indicator and converts the
 * exception via ApiException. For a response, each wrapper hides loading, handles the 401 and -401
 * codes, then logs any non-zero code and can show it as a toast. dispatchLoadResult makes the same
 * success/error split synchronously on the caller's thread.
 */
package com.jr.libbase.network

import android.util.Log
import com.hjq.toast.Toaster
import com.jr.libbase.callback.LoadDataCallBack
import com.jr.libbase.entity.FileUploadResultData
import com.jr.libbase.entity.ai.DubbingData
import com.jr.libbase.entity.ms.FilterData
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.api.FileAPi
import com.jr.libbase.network.api.MusicApi
import com.jr.libbase.network.api.TemplateApi
import com.jr.libbase.network.api.VoiceWordInfo
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Retrofit


/**
 * 公共的网络请求相关的方法
 */



/*上传字幕 上传语音得到真正字幕*/
suspend fun voiceParseToWordResult(isShowToast: Boolean, body: MultipartBody.Part): ResponseResult<List<VoiceWordInfo>> {
    // Assigned only inside the try; the catch always returns, so result is definitely set once the
    // try completes.
    val result: ResponseResult<List<VoiceWordInfo>>
    try {
        // Uses the shared RetrofitWrapper instance, while the other wrappers receive their
        // Retrofit as a parameter.
        val file = RetrofitWrapper.retrofitInstance.create(MusicApi::class.java)
        result = file.voiceParseToWord(body)
    } catch (e: Throwable) {
        // The stack trace is written into a string so the same text can go to Logcat and to
        // addErrorLog.
        val sWriter = StringWriter()
        e.printStackTrace(PrintWriter(sWriter))
        Log.d("errorMsg", "网络异常拦截: $sWriter")
        addErrorLog("网络异常拦截: $sWriter")
        // Loading is hidden on both the failure and success paths, which pairs with the
        // showLoading call in postMusicData.
        hideLoading()
        return ApiException.build(e).toResponse()

    }
    hideLoading()
    // A 401 is only logged here; it does not trigger the logout flow.
    if (result.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    // A -401 broadcasts the logout action and opens the login page. If appContext is null, only
    // the event is sent, and the code still falls through to the non-zero branch below.
    if (result.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.let { it.goLoginPage(false, true) }
    }
    // Applies to every non-zero code, 401 and -401 included.
    if (result.code != 0) {
        Log.w("NetLog", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
        // A toast appears only when the caller asked for it and the server message is non-empty.
        if (!result.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(result.errorMsg)
        }
    }
    return result
}


/**
 * Invokes the listener immediately on the calling thread, with no dispatcher switch, unlike
 * requestData.
 */
fun dispatchLoadResult(res: ResponseResult<*>, listener: LoadDataCallBack<Any?>?) {
    if (res.code == 0) {
        if (listener != null) {
            // data that cannot be read is passed on as null
            val data = try {
                res.data
            } catch (ex: Exception) {
                null
            }
            // Rebuilds the result with the same code and message so the listener receives a
            // ResponseResult<Any?> whatever the original data type was.
            listener.onSuccess(
                ResponseResult(
                    code = res.code,
                    errorMsg = res.errorMsg,
                    data = data
                )
            )
        }
    } else {
        // A null listener makes this a no-op, and a null errorMsg is passed on as an empty string.
        listener?.onError(res.code, res.errorMsg ?: "")
    }
}


suspend fun filterListResult(
    isShowToast: Boolean, retrofit : Retrofit, params: Map<String, Any>?
): ResponseResult<FilterData> {
    val result1: ResponseResult<FilterData>
    try {
        val  file = retrofit.create(FileAPi::class.java)
        // Null params are replaced by an empty HashMap, so the API call always receives a map.
        result1 = file.getFilterList(params ?: HashMap())
    } catch (e: Throwable) {
        val sWriter = StringWriter()
        e.printStackTrace(PrintWriter(sWriter))
        Log.d("errorMsg", "网络异常拦截: $sWriter")
        addErrorLog("网络异常拦截: $sWriter")
        hideLoading()
        return ApiException.build(e).toResponse()

    }
    hideLoading()
    if (result1.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    if (result1.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.let { it.goLoginPage(false, true) }
    }
    if (result1.code != 0) {
        Log.w("NetLog", "接口异常：code=${result1.code},errorMsg=${result1.errorMsg}")
        if (!result1.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(result1.errorMsg)
        }
    }
    return result1
}




/*配音列表*/
suspend fun dubbingListResult(isShowToast: Boolean, retrofit : Retrofit): ResponseResult<MutableList<DubbingData>> {
    val result1: ResponseResult<MutableList<DubbingData>>
    try {
        // Takes no request parameters; apart from the API used, error and code handling matches
        // the other wrappers.
        val  file = retrofit.create(TemplateApi::class.java)
        result1 = file.getDubList()
    } catch (e: Throwable) {
        val sWriter = StringWriter()
        e.printStackTrace(PrintWriter(sWriter))
        Log.d("errorMsg", "网络异常拦截: $sWriter")
        addErrorLog("网络异常拦截: $sWriter")
        hideLoading()
        return ApiException.build(e).toResponse()

    }
    hideLoading()
    if (result1.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    if (result1.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.let { it.goLoginPage(false, true) }
    }
    if (result1.code != 0) {
        Log.w("NetLog", "接口异常：code=${result1.code},errorMsg=${result1.errorMsg}")
        if (!result1.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(result1.errorMsg)
        }
    }
    return result1
}



/*上传本地文件*/
suspend fun uploadFileResult(
    isShowToast: Boolean,
    retrofit : Retrofit,
    params: Map<String, Any>?
): ResponseResult<FileUploadResultData> {
    val result1: ResponseResult<FileUploadResultData>

    try {
        // The form field is "image" and the file name is the current epoch milliseconds plus
        // ".zip", e.g. 123456.zip. The bytes come from params["file"], and a missing entry sends
        // an empty body.
        val body: MultipartBody.Part = MultipartBody.Part.createFormData(
            "image",System.currentTimeMillis().toString()+".zip", RequestBody.create(
                "file/*".toMediaTypeOrNull(),
                params?.get("file") as ByteArray? ?: ByteArray(0)
            )
        )
        // A missing "folder" entry yields an empty path string.
        val  path =  params?.get("folder")?.toString()  ?: ""
        val file = retrofit.create(FileAPi::class.java)
        result1 = file.uploadFile(body,path)
    } catch (e: Throwable) {
        val sWriter = StringWriter()
        e.printStackTrace(PrintWriter(sWriter))
        Log.d("errorMsg", "网络异常拦截: $sWriter")
        addErrorLog("网络异常拦截: $sWriter")
        hideLoading()
        return ApiException.build(e).toResponse()

    }
    hideLoading()
    if (result1.code == 401) {
        Log.d("ApiCaller", "request auth invalid")
    }
    if (result1.code == -401) {
        sendEventMessage("action.app.login.out")
        AppInfoKeys.appContext?.let { it.goLoginPage(false, true) }
    }
    if (result1.code != 0) {
        Log.w("NetLog", "接口异常：code=${result1.code},errorMsg=${result1.errorMsg}")
        if (!result1.errorMsg.isNullOrEmpty() && isShowToast) {
            Toaster.show(result1.errorMsg)
        }
    }
    return result1
}

/**
 * 按接口路径发起网络请求，并在主线程回调结果
 */
fun <T> requestData(
    ia: String,
    params: Map<String, Any>? = null,
    listener: LoadDataCallBack<T>? = null
) {
    // Each call launches its own coroutine and the function returns at once; results arrive only
    // through the listener.
    CoroutineScope(Dispatchers.Default).launch {
        val retrofit = RetrofitWrapper.retrofitInstance
        // The path is matched as an exact string, and every branch passes true so errors are shown
        // as toasts. An unmatched path yields a default ResponseResult, whose code decides which
        // callback fires.
        val result: ResponseResult<*> = when (ia) {
            // 获取用户权限
            "/jrjj-app/account/privilegeList" -> withContext(Dispatchers.IO) {
                exportTemplatePrivilegeApiCall(true, retrofit)
            }
            // 导出操作
            "/jrjj-app/template/export" -> withContext(Dispatchers.IO) {
                exportTemplateApiCall(true, retrofit, params)
            }
            "/jrjj-app/template/page/list" -> withContext(Dispatchers.IO) {
                getTemplateList(true, retrofit, params)
            }
            "/jrjj-app/app/config" -> withContext(Dispatchers.IO) {
                requestAppConfig(true, retrofit, params)
            }
            "/jrjj-app/network/material/page/list" -> withContext(Dispatchers.IO) {
                requestMaterialNetworkList(true, retrofit, params)
            }
            // 上传文件
            "/file/f/upload" -> withContext(Dispatchers.IO) {
                // Upload reads the file bytes and the folder from params.
                uploadFileResult(true, retrofit, params)
            }
            "/jrjj-app/video/page" -> withContext(Dispatchers.IO) {
                designWorksApiCall(true, retrofit, params)
            }
            "/jrjj-app/ms/material/page" -> withContext(Dispatchers.IO) {
                filterListResult(true, retrofit, params)
            }
            "/jrjj-app/ms/material/{id}" -> withContext(Dispatchers.IO) {
                requestAssetDetail(true, retrofit, params)
            }
            "/jrjj-app/" -> withContext(Dispatchers.IO) {
                filterDownloadAddressApiCall(true, retrofit)
            }
            // 获取AI配音音色
            "/jrjj-app/dub/list" -> withContext(Dispatchers.IO) {
                dubbingListResult(true, retrofit)
            }
            // 文字生成AI配音视频
            "/jrjj-app/video/textToVoice" -> withContext(Dispatchers.IO) {
                textToVoice(true, retrofit, params)
            }
            "/jrjj-app/template/page/flake" -> withContext(Dispatchers.IO) {
                requestTemplatePieceList(true, retrofit, params)
            }
            else -> ResponseResult<Any>()
        }
        // Listener callbacks always run on the main thread, so listeners may touch UI directly.
        withContext(Dispatchers.Main) {
            if (result.code == 0) {
                listener?.onSuccess(
                    ResponseResult(
                        code = result.code,
                        errorMsg = result.errorMsg,
                        data = try {
                            result.data
                        } catch (e: java.lang.Exception) {
                            null
                        } as T
                    )
                )
            } else {
                listener?.onError(result.code, result.errorMsg ?: "")
            }
        }
    }
}

/**
 * 上传音频资源
 */
fun <T> postMusicData(
    file: File,
    listener: LoadDataCallBack<T>
) {
    CoroutineScope(Dispatchers.Default).launch {
        // The file is sent as the request body with the multipart/form-data media type.
        val requestFile: RequestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val body: MultipartBody.Part = MultipartBody.Part
            .createFormData("file", URLEncoder.encode(file.name, "utf-8"), requestFile)
        // Shown before the request; voiceParseToWordResult hides it on both its failure and
        // success paths.
        showLoading("")
        val result: ResponseResult<*> = withContext(Dispatchers.IO) {
            // Runs on IO; errors from the request come back as a non-zero result rather than an
            // exception.
            voiceParseToWordResult(true, body)
        }
        withContext(Dispatchers.Main) {
            if (result.code == 0) {
                listener.onSuccess(
                    ResponseResult(
                        code = result.code,
                        errorMsg = result.errorMsg,
                        data = try {
                            result.data
                        } catch (e: java.lang.Exception) {
                            null
                        } as T
                    )
                )
            } else {
                // The listener is non-null here, so every outcome reaches either onSuccess or
                // onError.
                listener.onError(result.code, result.errorMsg ?: "")
            }
        }
    }

}
