package com.jr.libbase.network

import com.jr.libbase.callback.LoadDataCallBack
import java.io.File
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 按接口路径发起网络请求，并在主线程回调结果
 */
fun <T> requestData(
    ia: String,
    params: Map<String, Any>? = null,
    listener: LoadDataCallBack<T>? = null
) {
    // The launched job is not returned, so callers cannot cancel or await it.
    CoroutineScope(Dispatchers.Default).launch {
        val retrofit = RetrofitWrapper.retrofitInstance
        // Paths not listed here send no request and yield a default ResponseResult, so a mistyped
        // path reaches a callback without any network call.
        val result: ResponseResult<*> = when (ia) {
            // 获取用户权限
            "/jrjj-app/account/privilegeList" -> withContext(Dispatchers.IO) {
                apiCall(showLoading = true, retrofit = retrofit)
            }
            // 导出操作
            "/jrjj-app/template/export" -> withContext(Dispatchers.IO) {
                apiCall(showLoading = true, retrofit = retrofit, maps = params)
            }
            "/jrjj-app/template/page/list" -> withContext(Dispatchers.IO) {
                apiCall(showLoading = true, retrofit = retrofit, maps = params)
            }
            "/jrjj-app/app/config" -> withContext(Dispatchers.IO) {
                apiCall(showLoading = true, retrofit = retrofit, maps = params)
            }
            "/jrjj-app/network/material/page/list" -> withContext(Dispatchers.IO) {
                apiCall(showLoading = true, retrofit = retrofit, maps = params)
            }
            // 上传文件
            "/file/f/upload" -> withContext(Dispatchers.IO) {
                // Upload passes params as the file argument, not as maps.
                apiCall(showLoading = true, file = params, retrofit = retrofit)
            }
            "/jrjj-app/video/page" -> withContext(Dispatchers.IO) {
                apiCall(showLoading = true, retrofit = retrofit, maps = params)
            }
            "/jrjj-app/ms/material/page" -> withContext(Dispatchers.IO) {
                apiCall(showLoading = true, retrofit = retrofit, maps = params)
            }
            "/jrjj-app/ms/material/{id}" -> withContext(Dispatchers.IO) {
                // The "{id}" placeholder is matched literally, so ia must be this exact string.
                apiCall(showLoading = true, retrofit = retrofit, maps = params)
            }
            "/jrjj-app/" -> withContext(Dispatchers.IO) {
                apiCall(showLoading = true, retrofit = retrofit)
            }
            // 获取AI配音音色
            "/jrjj-app/dub/list" -> withContext(Dispatchers.IO) {
                apiCall(showLoading = true, retrofit = retrofit)
            }
            // 文字生成AI配音视频
            "/jrjj-app/video/textToVoice" -> withContext(Dispatchers.IO) {
                apiCall(showLoading = true, retrofit = retrofit, maps = params)
            }
            "/jrjj-app/template/page/flake" -> withContext(Dispatchers.IO) {
                apiCall(showLoading = true, retrofit = retrofit, maps = params)
            }
            else -> ResponseResult<Any>()
        }
        // Callbacks run on the main thread so listeners can update the UI directly.
        withContext(Dispatchers.Main) {
            // Only code 0 counts as success; every other code goes to onError.
            if (result.code == 0) {
                listener?.onSuccess(
                    ResponseResult(
                        code = result.code,
                        errorMsg = result.errorMsg,
                        data = try {
                            // The cast to T is unchecked under erasure; a wrong T fails where the
                            // listener reads data, not here.
                            result.data
                        } catch (e: java.lang.Exception) {
                            null
                        } as T
                    )
                )
            } else {
                // A null errorMsg is passed as an empty string.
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
        val requestFile: RequestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val body: MultipartBody.Part = MultipartBody.Part
            .createFormData("file", URLEncoder.encode(file.name, "utf-8"), requestFile)
        showLoading("")
        val result: ResponseResult<*> = withContext(Dispatchers.IO) {
            apiCall(showLoading = true, file = body)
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
                listener.onError(result.code, result.errorMsg ?: "")
            }
        }
    }

}
