package com.cyvavo.modules.user

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.FileAPi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.InputStream
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UserInfoModel : ViewModel() {
    fun uploadImage(
        image: InputStream,
        cb: (String) -> Unit
    ) {
        viewModelScope.launch {
            val part = MultipartBody.Part.createFormData(
                "image",
                "videoCover.jpg",
                RequestBody.create("image/*".toMediaTypeOrNull(), image.readBytes())
            )
            // The request and its error handling run on the IO dispatcher, and the result comes
            // back to the launching scope before cb is called.
            val result = withContext(Dispatchers.IO) {
                val response = try {
                    val pi = RetrofitWrapper.retrofitInstance.create(FileAPi::class.java)
                    pi.uploadImage(part)
                } catch (e: Throwable) {
                    val errorString = StringWriter()
                    e.printStackTrace(PrintWriter(errorString))
                    val errorMsg = "网络异常拦截: $errorString"
                    Log.d("errorMsg", errorMsg)
                    addErrorLog(errorMsg)
                    hideLoading()
                    // A thrown error becomes a response object, so the checks below and the code 0
                    // test treat it like a failed reply.
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                // A 401 is only logged here. The logout path is tied to -401 below.
                if (response.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                if (response.code == -401) {
                    // Session expired: broadcast logout and open the login page
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(clearTask = true)
                }
                // Any code other than 0 counts as a failure. The server message is shown only when
                // it is non-empty.
                if (response.code != 0) {
                    Log.w("ApiWarn", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
                    if (!response.errorMsg.isNullOrEmpty()) {
                        Toaster.show(response.errorMsg)
                    }
                }
                response
            }
            // cb runs only for code 0 with non-null data. On any failure it is never called.
            if (result.code == 0) {
                result.data?.let {
                    cb(it.fileUrl)
                }
            }
        }
    }
}
