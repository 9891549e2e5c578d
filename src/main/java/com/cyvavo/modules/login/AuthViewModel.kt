/*
 * Runs three authentication calls against AuthApi: requesting an SMS code, logging in with a phone
 * number and SMS code, and authorizing with the code held in wechatCode. Each method launches in
 * viewModelScope and sends its request on Dispatchers.IO. Every result then goes through the same
 * handling: a thrown error becomes a response via ApiException, and the loading indicator is
 * hidden. On the normal path, a -401 code also broadcasts a logout event and opens the login page,
 * and any nonzero code is logged with its errorMsg shown as a toast. Only a code of 0 leads a
 * method to act on the result.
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

class AuthViewModel : BaseViewModel() {
    /**
     * Read by authWithWechat as the request's code parameter, so it must be assigned before that
     * method is called.
     */
    var wechatCode = "";

    /**
     * Requests an SMS code for the phone. The request is signed, and success only shows a toast;
     * there is no callback.
     */
    fun sendLoginPhoneCode(phone: String) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                val result = try {
                    var pms = mapOf<String, String>(
                        "phone" to phone
                    )
                    // The same millisecond timestamp goes into the hashed input and is sent with
                    // the request.
                    var time = System.currentTimeMillis()
                    val gson = Gson()
                    val privateKeyStr = EnvService.urlMap["appPrivateKey"] as String?
                    var str = gson.toJson(pms)
                    // The hash input is the JSON of the params map with the timestamp appended,
                    // for example the phone JSON followed by 1700000000000. The hex MD5 of that is
                    // lowercased before signing.
                    var md5Str = EncryptUtils.encryptMD5ToString(str + time)
                    var md5Str2 = md5Str.lowercase(Locale.getDefault())
                    // The key string is read from EnvService.urlMap under appPrivateKey. SignUtil
                    // turns it into bytes and signs the lowercased digest with them.
                    val privateKeyBytes: ByteArray = SignUtil.getPrivateKeyBytes(privateKeyStr)
                    var signRes = SignUtil.sign(md5Str2, privateKeyBytes)
                    var sss = ""
                    // java.util.Base64 is available only from API 26 (O), so older devices use
                    // EncodeUtils to produce the Base64 string.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        sss = Base64.getEncoder().encodeToString(signRes)
                    } else {
                        sss = EncodeUtils.base64Encode2String(signRes)
                    }
                    val api = RetrofitWrapper.retrofitInstance.create(AuthApi::class.java)
                    // The Base64 signature and the timestamp are passed along with the same params
                    // map that was hashed.
                    api.sendLoginPhoneCode(sss,time, pms)
                } catch (e: Throwable) {
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("errorMsg", "网络异常拦截: $writer")
                    addErrorLog("网络异常拦截: $writer")
                    hideLoading()
                    // Any throwable, including a failed key conversion or signing, is turned into
                    // a response through ApiException. The labeled return leaves withContext at
                    // once, so the code checks below are skipped for that response.
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                // A 401 code is only logged, while -401 ends the session.
                if (result.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                if (result.code == -401) {
                    // session expired: broadcast logout and return to the login page
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(false, true)
                }
                // Every nonzero code, including 401 and -401, is logged, and its errorMsg is
                // toasted when it is not empty.
                if (result.code != 0) {
                    Log.w("apilog", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                    if (!result.errorMsg.isNullOrEmpty()) {
                        Toaster.show(result.errorMsg)
                    }
                }
                result
            }
            // This holds either the server result or the one built from the exception; only code 0
            // counts as success.
            if (response.code == 0) {
                Toaster.show("验证码发送成功")
            }
        }
    }

    /**
     * Logs in with the phone and SMS code. On success it passes the phone and data to
     * saveLoginInfo, then hands the TokenInfo to cb on the main thread.
     */
    fun loginWithSmsCode(phone: String, code: String, cb: (TokenInfo) -> Unit) {
        viewModelScope.launch {
            // The indicator shown here is hidden on both the exception path and the normal path
            // inside withContext.
            showLoading("")
            val response = withContext(Dispatchers.IO) {
                val result = try {
                    var pms = mapOf<String, String>(
                        "phone" to phone,
                        "smsCode" to code
                    )
                    val api = RetrofitWrapper.retrofitInstance.create(AuthApi::class.java)
                    api.loginWithSmsCode(pms)
                } catch (e: Throwable) {
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("errorMsg", "网络异常拦截: $writer")
                    addErrorLog("网络异常拦截: $writer")
                    hideLoading()
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                if (result.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                if (result.code == -401) {
                    // session expired: broadcast logout and return to the login page
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(false, true)
                }
                if (result.code != 0) {
                    Log.w("apilog", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                    if (!result.errorMsg.isNullOrEmpty()) {
                        Toaster.show(result.errorMsg)
                    }
                }
                result
            }
            if (response.code == 0) {
                saveLoginInfo(phone,response.data)
                withContext(Dispatchers.Main) {
                    // If data is null despite code 0, cb is not called.
                    response.data?.let { cb(it) }
                }
            }
        }
    }

    /**
     * Exchanges wechatCode for a TokenInfo. cb only ever receives a non-null value, and only on
     * success.
     */
    fun authWithWechat(cb: (TokenInfo?) -> Unit) {
        viewModelScope.launch {
            showLoading("")
            val response = withContext(Dispatchers.IO) {
                val result = try {
                    var pms = mapOf<String, String>(
                        "code" to wechatCode,
                    )
                    val api = RetrofitWrapper.retrofitInstance.create(AuthApi::class.java)
                    api.authorizedWithWechatApp(pms)
                } catch (e: Throwable) {
                    val writer = StringWriter()
                    e.printStackTrace(PrintWriter(writer))
                    Log.d("errorMsg", "网络异常拦截: $writer")
                    addErrorLog("网络异常拦截: $writer")
                    hideLoading()
                    return@withContext ApiException.build(e).toResponse()
                }
                hideLoading()
                if (result.code == 401) {
                    Log.d("ApiCaller", "request auth invalid")
                }
                if (result.code == -401) {
                    // session expired: broadcast logout and return to the login page
                    sendEventMessage("action.app.login.out")
                    AppInfoKeys.appContext?.goLoginPage(false, true)
                }
                if (result.code != 0) {
                    Log.w("apilog", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                    if (!result.errorMsg.isNullOrEmpty()) {
                        Toaster.show(result.errorMsg)
                    }
                }
                result
            }
            if (response.code == 0) {
                withContext(Dispatchers.Main) {
                    response.data?.let {
                        // Login info is saved, with an empty phone, only when bindPhone is true.
                        // cb receives the token in both cases and can read bindPhone itself.
                        if (it.bindPhone) {
                            saveLoginInfo("", response.data)
                        }
                        cb(it)
                    }
                }
            }
        }
    }
}
