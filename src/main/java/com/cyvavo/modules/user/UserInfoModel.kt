/*
 * Serves the profile and linked-account screens as a ViewModel. Each public method starts work in
 * viewModelScope, runs a request there, and reports back through the caller's callback.
 * Third-party auth entries are also published through the thirdAuthList LiveData. A profile update
 * is followed by a fresh user-info fetch, which refreshes the copy stored under "userInfo".
 */
package com.cyvavo.modules.user

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyvavo.basic.BaseViewModel
import com.hjq.toast.Toaster
import com.jr.libbase.entity.CheckResultInfo
import com.jr.libbase.entity.ReportInfo
import com.jr.libbase.entity.UserDetail
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.api.FileAPi
import com.jr.libbase.network.api.ThirdAuthApi.ThirdAuthInfo
import com.jr.libbase.network.api.ThirdAuthApi.ThirdAuthResult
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

/**
 * The result is discarded, so callers learn of a failure only through the toast or logout side
 * effects inside updateUserInfoApiCall.
 */
suspend fun updateUserInfo(userDetail: UserDetail,isShowToast:Boolean) {
    updateUserInfoApiCall(userDetail,isShowToast)
}

class UserInfoModel : BaseViewModel() {
    /**
     * getThirdAuthList sets this whatever the response code turns out to be.
     */
    val thirdAuthList = MutableLiveData<List<ThirdAuthInfo>>()
    /**
     * authKuaishou, authDouyin and authToC each pass the code and the callback to their own
     * request helper inside viewModelScope.
     */
    fun authKuaishou(code: String, cb: (ThirdAuthResult) -> Unit) {
        viewModelScope.launch {
            authKuaishouRequest(code, cb)
        }
    }
    fun authDouyin(code: String, cb: (ThirdAuthResult) -> Unit) {
        viewModelScope.launch {
            authDouyinRequest(code, cb)
        }
    }
    fun authToC(code: String, cb: (ThirdAuthResult) -> Unit) {
        viewModelScope.launch {
            authToCRequest(code, cb)
        }
    }
    fun getThirdAuthList(cb: (list: List<ThirdAuthInfo>) -> Unit) {
        viewModelScope.launch {
            val res = withContext(Dispatchers.IO) { getThirdAuthListApiCall(isShowToast = true) }
            // The one LiveData is updated in place, so its observers receive this list.
            thirdAuthList.value = res.data
            // The callback helper receives the whole response, so deciding what to do on a failure
            // is left to it.
            withContext(Dispatchers.Main) {
                getThirdAuthListCallback(res, cb)
            }
        }
    }
    fun removeThirdAuth(id: String, cb: (() -> Unit)) {
        viewModelScope.launch {
            removeThirdAuthRequest(id, cb)
        }
    }
    fun updateUserInfo(userDetail: UserDetail, cb: () -> Unit) {
        viewModelScope.launch {
            // The update result is ignored, so getUserInfo runs even if the update failed, and cb
            // fires only when that reload returns code 0 with data.
            val res = withContext(Dispatchers.IO) {
                updateUserInfoApiCall(userDetail, isShowToast = true)
            }
            // Reload the user info, then notify the caller
            getUserInfo(cb)
        }
    }
    fun updateAvatar(image: InputStream, cb: () -> Unit) {
        // this@UserInfoModel passes the ViewModel itself, not the coroutine scope, to the helper.
        viewModelScope.launch { updateAvatarRequest(image, this@UserInfoModel, cb) }
    }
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
            // Repeats the ApiCall helpers' handling inline, except that there is no isShowToast
            // flag, so any non-empty error message is toasted.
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
                    // return@withContext makes the converted exception response the value of this
                    // block instead of leaving the launched coroutine.
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                if (response.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                if (response.code == -401) {
                    // Session expired: broadcast logout and open the login page
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(clearTask = true)
                }
                if (response.code != 0) {
                    Log.w("ApiWarn", "接口异常：code=${response.code},errorMsg=${response.errorMsg}")
                    if (!response.errorMsg.isNullOrEmpty()) {
                        Toaster.show(response.errorMsg)
                    }
                }
                response
            }
            // cb receives the uploaded file's URL only on code 0 with non-null data, so a failed
            // upload never reaches it.
            if (result.code == 0) {
                result.data?.let {
                    cb(it.fileUrl)
                }
            }
        }
    }
    fun accountCheck(cb: (List<CheckResultInfo>) -> Unit) {
        viewModelScope.launch {
            // This follows the same shape as getThirdAuthList, fetching on IO and passing the
            // response to a helper on Main, but it does not touch any LiveData.
            val res = withContext(Dispatchers.IO) { accountCheckApiCall(isShowToast = true) }
            withContext(Dispatchers.Main) {
                accountCheckCallback(res, cb)
            }
        }
    }
    /**
     * These three methods hand everything to request helpers launched in viewModelScope, so that
     * work is cancelled when the ViewModel is cleared.
     */
    fun createNewReport(cb: (ReportInfo) -> Unit) {
        viewModelScope.launch { createNewReportRequest(cb) }
    }
    fun getReportDetailsById(accountId: String, cb: (ReportInfo?) -> Unit) {
        viewModelScope.launch { getReportDetailsRequest(accountId, cb) }
    }
    fun saveAccountReport(accountId: String, info: ReportInfo, cb: () -> Unit) {
        viewModelScope.launch { saveAccountReportRequest(accountId, info, cb) }
    }
    /** Unlinks the account the statistics page shows, then closes that page. */
    fun deleteThirdAuth(accountId: String, activity: ThirdAuthInfoActivity) {
        // The action is invoked directly, instead of being launched in viewModelScope like the
        // other methods in this class.
        RemoveThirdAuthAction(activity).invoke()
    }
}
