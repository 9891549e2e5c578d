/*
 * Finishes a third-party sign-in, either from a kuaishouCode intent extra or from an authorization
 * response that the DouYin open API returns through the IApiEventHandler callbacks. In both cases
 * the code is sent to a ThirdAuthApi endpoint on the IO dispatcher, in the view model's scope. A
 * thrown failure becomes a response object, nonzero codes are logged and toasted, and -401 also
 * logs the user out. On code 0, the main dispatcher posts an EventData to the default EventBus,
 * shows a toast and finishes the activity.
 */
package com.cyvavo.modules.user

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.hjq.toast.Toaster
import com.cyvavo.MainApplication
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.api.ThirdAuthApi
import com.jr.libbase.network.hideLoading
import com.jr.libbase.entity.EventData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class ThirdAuthEntryActivity : BaseActivity(), IApiEventHandler {
    /**
     * Assigned in onCreate; because it is public and lateinit, reading it before onCreate throws.
     */
    lateinit var douYinOpenApi: DouYinOpenApi
    /**
     * Used only for its viewModelScope, so launched requests are cancelled when this view model is
     * cleared.
     */
    private lateinit var userInfoModel: UserInfoModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before handleIntent so userInfoModel is already initialized if onResp runs
        // during that call.
        userInfoModel = ViewModelProvider(this).get(UserInfoModel::class.java)
        // Null when the activity was started without this extra; only the DouYin callbacks can
        // then act.
        val kuaishouCode = intent.getStringExtra("kuaishouCode")
        douYinOpenApi = DouYinOpenApiFactory.create(this)
        douYinOpenApi.handleIntent(intent, this)
        if (kuaishouCode != null) {
            userInfoModel.viewModelScope.launch {
                val res = withContext(Dispatchers.IO) {
                    // A thrown exception is turned into a response by ApiException, so res always
                    // holds a response and the main-thread step only branches on its code.
                    val result = try {
                        RetrofitWrapper.getRetrofitInstance().create(ThirdAuthApi::class.java)
                            .oauthKuaishou(kuaishouCode)
                    } catch (throwable: Throwable) {
                        // hideLoading runs in both the catch and the normal path, so the indicator
                        // is hidden however the request ends.
                        hideLoading()
                        return@withContext ApiException.build(throwable).toResponse()
                    }
                    hideLoading()
                    if (result.code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    Log.w("caowj", "res.code isTrue：" + (result.code == -401))
                    // -401: log the user out and open the login page
                    if (result.code == -401) {
                        sendEventMessage("action.app.login.out")
                        MainApplication.appContext.goLoginPage(clearTask = true)
                    }
                    // Every nonzero code, including 401 and -401, is logged here; errorMsg is
                    // toasted only when it is non-empty.
                    if (result.code != 0) {
                        Log.w("caowj", "接口异常：code=" + result.code + ",errorMsg=" + result.errorMsg)
                        if (!result.errorMsg.isNullOrEmpty()) {
                            Toaster.show(result.errorMsg)
                        }
                    }
                    result
                }
                withContext(Dispatchers.Main) {
                    // Only code 0 counts as success; any other code, including a converted
                    // exception, just logs and leaves the activity open.
                    if (res.code == 0) {
                        val eventData = EventData()
                        eventData.action = "kuaishou_auth_success"
                        // The response data travels as the event message to subscribers that match
                        // this action string.
                        eventData.message = res.data
                        EventBus.getDefault().post(eventData)
                        Toaster.show(R.string.kuaishou_auth_success)
                        finish()
                    } else {
                        Log.w("caowj", "快手授权失败")
                    }
                }
            }
        }
    }

    /**
     * Incoming requests are ignored; only responses are handled.
     */
    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp) {
        // Responses of any other type are dropped; type 2 is cast to Authorization.Response before
        // its fields are read.
        if (resp.type == 2) {
            val authResp: Authorization.Response = resp as Authorization.Response
            if (resp.isSuccess) {
                // The auth code follows the same request and result handling as the kuaishouCode
                // path, but with oauthDouyin and the douyin action and strings.
                val authCode: String = authResp.authCode
                userInfoModel.viewModelScope.launch {
                    val res = withContext(Dispatchers.IO) {
                        val result = try {
                            RetrofitWrapper.getRetrofitInstance().create(ThirdAuthApi::class.java)
                                .oauthDouyin(authCode)
                        } catch (throwable: Throwable) {
                            hideLoading()
                            return@withContext ApiException.build(throwable).toResponse()
                        }
                        hideLoading()
                        if (result.code == 401) {
                            Log.d("ApiCaller", "request auth invalid")
                        }
                        Log.w("caowj", "res.code isTrue：" + (result.code == -401))
                        // -401: log the user out and open the login page
                        if (result.code == -401) {
                            sendEventMessage("action.app.login.out")
                            MainApplication.appContext.goLoginPage(clearTask = true)
                        }
                        if (result.code != 0) {
                            Log.w("caowj", "接口异常：code=" + result.code + ",errorMsg=" + result.errorMsg)
                            if (!result.errorMsg.isNullOrEmpty()) {
                                Toaster.show(result.errorMsg)
                            }
                        }
                        result
                    }
                    withContext(Dispatchers.Main) {
                        if (res.code == 0) {
                            val eventData = EventData()
                            eventData.action = "douyin_auth_success"
                            eventData.message = res.data
                            EventBus.getDefault().post(eventData)
                            Toaster.show(R.string.douyin_auth_success)
                            finish()
                        } else {
                            Log.w("caowj", "抖音授权失败")
                        }
                    }
                }
            } else {
                // A failed authorization closes the activity without contacting the server.
                Toaster.show(R.string.douyin_auth_failed)
                finish()
            }
        }
    }

    /**
     * Called when the DouYin API cannot handle the intent; the user sees a toast and the activity
     * closes.
     */
    override fun onErrorIntent(intent: Intent?) {
        Toaster.show("intent出错啦")
        finish()
    }
}
