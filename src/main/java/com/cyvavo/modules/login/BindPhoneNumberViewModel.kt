/*
 * Drives the phone-number step of login: one method requests an SMS code and the other binds the
 * phone to a WeChat account. Each runs its request on the IO dispatcher and turns any thrown error
 * into a response through ApiException. Non-thrown responses then get shared handling: -401
 * broadcasts a logout and reopens the login page, and any non-zero code is logged and its message
 * toasted. After a successful bind, the login info is saved and the TokenInfo is passed to the
 * caller. The token field must be set before bindWechat, because the bind request sends it.
 */
package com.cyvavo.modules.login

import android.os.Build
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.EncryptUtils
import com.google.gson.Gson
import com.hjq.toast.Toaster
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.showLoading
import com.jr.libbase.network.api.AuthApi
import com.jr.libbase.services.EnvService
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.basic.BaseViewModel
import com.cyvavo.utils.SignUtil
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Base64
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BindPhoneNumberViewModel : BaseViewModel(){

    /**
     * Sent unchanged as the "token" entry of the bind request; if it was never assigned, the empty
     * default is sent.
     */
    var token = ""

    /**
     * 发送登录手机验证码
     */
    fun sendLoginPhoneCode(phone: String){
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val apiResult = try {
                    val params = mapOf(
                        "phone" to phone,
                    )
                    // The same requestTime goes into the digest and the timestamp argument, so
                    // both must come from this single value.
                    val requestTime = System.currentTimeMillis()
                    val privateKey = EnvService.urlMap["appPrivateKey"]
                    // The JSON that is signed comes from the same params map sent as reqParams, so
                    // the signature and the body stay in step when keys change.
                    val json = Gson().toJson(params)
                    // 请求签名：参数JSON加时间戳的MD5，再用私钥签名并Base64编码
                    val md5 = EncryptUtils.encryptMD5ToString(json + requestTime.toString())
                        .lowercase(Locale.getDefault())
                    val signBytes = SignUtil.sign(md5, SignUtil.getPrivateKeyBytes(privateKey))
                    // java.util.Base64 exists only from API 26 (O), so older devices use the
                    // library encoder to produce the same string.
                    val sign = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Base64.getEncoder().encodeToString(signBytes)
                    } else {
                        EncodeUtils.base64Encode2String(signBytes)
                    }
                    RetrofitWrapper.retrofitInstance
                        .create(AuthApi::class.java)
                        .sendLoginPhoneCode(
                            sign = sign,
                            timestamp = requestTime,
                            reqParams = params
                        )
                } catch (e: Throwable) {
                    // The full stack trace is captured as text so it can go to both logcat and the
                    // error log.
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("errorMsg", "网络异常拦截: $writer")
                    addErrorLog("网络异常拦截: $writer")
                    hideLoading()
                    // An early return skips the code checks below, so a thrown error triggers no
                    // logout and no error toast.
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                if (apiResult.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                // Only -401 forces a logout and clears the task; 401 is just logged.
                if (apiResult.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(isClearTask = true)
                }
                if (apiResult.code != 0) {
                    Log.w("jdoe", "接口异常：code=${apiResult.code},errorMsg=${apiResult.errorMsg}")
                    if (!apiResult.errorMsg.isNullOrEmpty()) {
                        Toaster.show(apiResult.errorMsg)
                    }
                }
                apiResult
            }
            // Runs back on viewModelScope's main dispatcher; there is no extra handling for
            // failure here.
            if (result.code == 0) {
                Toaster.show("验证码发送成功")
            }
        }
    }

    /**
     * 微信账号绑定手机号
     */
    fun bindWechat(
        phone: String,
        smsCode: String,
        cb: (TokenInfo) -> Unit,
        errorCb: () -> Unit,
    ){
        viewModelScope.launch {
            // Both the catch path and the normal path call hideLoading, so the indicator is
            // cleared either way.
            showLoading("")
            val result = withContext(Dispatchers.IO) {
                val apiResult = try {
                    val params = mapOf(
                        "phone" to phone,
                        "smsCode" to smsCode,
                        "token" to token,
                    )
                    RetrofitWrapper.retrofitInstance
                        .create(AuthApi::class.java)
                        .wechatBindPhone(params)
                } catch (e: Throwable) {
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("errorMsg", "网络异常拦截: $writer")
                    addErrorLog("网络异常拦截: $writer")
                    hideLoading()
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                if (apiResult.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                if (apiResult.code == -401) {
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(isClearTask = true)
                }
                if (apiResult.code != 0) {
                    Log.w("jdoe", "接口异常：code=${apiResult.code},errorMsg=${apiResult.errorMsg}")
                    if (!apiResult.errorMsg.isNullOrEmpty()) {
                        Toaster.show(apiResult.errorMsg)
                    }
                }
                apiResult
            }
            if (result.code == 0) {
                // Saves the login info before the callback runs; result.data may still be null
                // here.
                saveLoginInfo("", result.data)

                withContext(Dispatchers.Main){
                    // cb fires only when data is non-null, so a success without data reaches
                    // neither callback.
                    result.data?.let { cb(it)  }
                }
            }else if(result.code == -10008){
                errorCb()
            }
        }
    }

}
