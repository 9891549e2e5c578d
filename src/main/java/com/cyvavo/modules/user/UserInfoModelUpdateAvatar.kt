/*
 * Uploads an avatar image for UserInfoModel, then saves the returned file URL to the user's
 * profile and refreshes the cached user info. The image is read into memory and sent as a
 * multipart part on the IO dispatcher. Upload failures become a response instead of being thrown.
 * On success, the profile update and the info fetch run one after the other, and cb is passed to
 * notifyUserInfoUpdated on the main thread.
 */
package com.cyvavo.modules.user

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.jr.libbase.entity.UserDetail
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.FileAPi
import com.jr.libbase.network.api.UploadResult
import com.jr.libbase.network.hideLoading
import com.cyvavo.services.SPService
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.InputStream
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

fun UserInfoModel.updateAvatar(image: InputStream, cb: () -> Unit) {
    viewModelScope.launch {
        // The whole stream is read into memory on the launching dispatcher, before any network
        // call starts.
        val requestBody = image.readBytes().toRequestBody("image/*".toMediaTypeOrNull())
        val multipartBody = MultipartBody.Part.createFormData("image", "avatar.jpg", requestBody)

        // Upload on IO, handling auth failures and error toasts there as well
        val resp: ResponseResult<UploadResult> = withContext(Dispatchers.IO) {
            val result = try {
                RetrofitWrapper.retrofitInstance.create(FileAPi::class.java).uploadImage(multipartBody)
            } catch (e: Throwable) {
                val errorLog = StringWriter().also { e.printStackTrace(PrintWriter(it)) }
                Log.d("errorMsg", "网络异常拦截: $errorLog")
                addErrorLog("网络异常拦截: $errorLog")
                hideLoading()
                // Any exception becomes a ResponseResult and is returned at once, so the code
                // checks below are skipped for it.
                return@withContext ApiException.build(e).toResponse()
            }
            hideLoading()

            when (result.code) {
                // A 401 only logs. A -401 broadcasts a logout and opens the login page when an app
                // context is set.
                401 -> {
                    Log.d("ApiCaller", "request auth invalid")
                }

                -401 -> {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.apply {
                        goLoginPage(isLoginOutDebug = true)
                    }
                }
            }
            // Every nonzero code, including 401 and -401, is logged, and its errorMsg is toasted
            // when it is not empty.
            if (result.code != 0) {
                Log.w("caowj", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                if (!result.errorMsg.isNullOrEmpty()) {
                    Toaster.show(result.errorMsg)
                }
            }
            result
        }

        // cb is reached only when the upload returns code 0 with data and the later fetch also
        // returns code 0; otherwise it is never called.
        if (resp.code == 0 && resp.data != null) {
            // Only avatar is set, so every other UserDetail field keeps its default.
            var detail = UserDetail()
            detail.avatar = resp.data!!.fileUrl
            viewModelScope.launch {
                withContext(Dispatchers.IO) { updateUserDetail(true, detail) }
                // The fetch starts only after updateUserDetail returns, whatever it returned.
                viewModelScope.launch {
                    val resp = withContext(Dispatchers.IO) { fetchUserInfo(true) }
                    if (resp.code == 0) {
                        SPService.setValue("userInfo", resp.data)
                        withContext(Dispatchers.Main) {
                            notifyUserInfoUpdated(resp, cb)
                        }
                    }
                }
            }
        }
    }
}
