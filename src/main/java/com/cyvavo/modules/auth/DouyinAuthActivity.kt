/*
 * Shows a third-party authorization page in a WebView and connects it to the app through a
 * JavaScript bridge registered as "jrjjapp". The view model supplies the page URL; its origin is
 * stored in allowedOrigin, and any later navigation to a different origin is blocked. Through the
 * bridge, the page can send back an auth code, which goes to the server. On success, an EventBus
 * event is posted. The page can also ask for its own snapshot to be saved before another app is
 * opened. That save sets qrCodeSaveFlag, which onResume then reads to call the page's
 * savePicFinish.
 */
package com.cyvavo.modules.auth

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.toast.Toaster
import com.jr.libbase.entity.EventData
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.network.ApiException
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.RetrofitWrapper
import com.jr.libbase.network.addErrorLog
import com.jr.libbase.network.hideLoading
import com.jr.libbase.network.showLoading
import com.jr.libbase.network.api.ThirdAuthApi
import com.cyvavo.services.SPService
import com.jr.libbase.utils.constant.AppInfoKeys
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityDouyinAuthBinding
import com.cyvavo.modules.user.UserInfoModel
import com.cyvavo.utils.AuthUtil
import com.veltatix.capturemodule.utils.PathUtils

import java.io.PrintWriter
import java.io.StringWriter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

class DouyinAuthActivity : BaseActivity() {

    private lateinit var binding: ActivityDouyinAuthBinding

    private lateinit var viewModel: DouyinAuthViewModel

    /**
     * Set only by saveAndScan from the result of PathUtils.saveBitmap. Nothing here resets it, so
     * once a save succeeds, every later resume notifies the page.
     */
    private var qrCodeSaveFlag = false

    /**
     * Stays null until the view model delivers a non-empty URL. After that it holds that URL's
     * origin in the form built by originOf.
     */
    private var allowedOrigin: String? = null

    /**
     * Used here only for its viewModelScope, which runs the auth-code request started from the
     * bridge.
     */
    private lateinit var userInfoModel: UserInfoModel

    /**
     * binding is assigned before super.onCreate, so any getToolbar call from that point finds the
     * lateinit already set instead of throwing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityDouyinAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(DouyinAuthViewModel::class.java)
        userInfoModel = ViewModelProvider(this)[UserInfoModel::class.java]

        setImmersionBar(R.color.white)
        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_black_back)

        super.onCreate(savedInstanceState)

        val webSettings = binding.webview.settings
        setWebSettings(webSettings)
        val webView = binding.webview
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null)
        webView.addJavascriptInterface(JsObject(), "jrjjapp")
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                Log.d("authdebug", "重载的Url：$url")
                // Returning true stops the WebView from loading the URL, so links to another
                // origin are dropped with no message. Only this String overload is overridden.
                if (url != null && originOf(url) != allowedOrigin) {
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                Log.d("authdebug", "网页标题:$title")
                if (title != null) {
                    binding.includeBar.mTextTitle.text = title
                }
                super.onReceivedTitle(view, title)
            }
        }

        // An empty or null URL ends the activity. Otherwise the origin is recorded before loading,
        // so the navigation filter above compares against it.
        viewModel.douyinUrl.observe(this) {
            Log.d("authdebug", "抖音授权Url=${it}")
            if (it.isNullOrEmpty()) {
                Toaster.show("未获取授权Url")
                finish()
            } else {
                allowedOrigin = originOf(it)
                binding.webview.loadUrl(it)
            }
        }
        // Starts the fetch whose result reaches the observer above.
        viewModel.getDyAuthType()
    }

    private fun originOf(url: String): String? {
        val uri = Uri.parse(url)
        return uri.scheme?.let { "${it.lowercase()}://${uri.host?.lowercase()}:${uri.port}" }
    }

    private fun setWebSettings(settings: WebSettings) {
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.domStorageEnabled = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.textZoom = 100
        settings.defaultTextEncodingName = "UTF-8"
        settings.allowContentAccess = true
        settings.allowFileAccess = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
    }

    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }

    override fun onResume() {
        super.onResume()
        // This also runs on returning from the app launched in saveAndScan, letting the page check
        // whether the scan happened.
        if (qrCodeSaveFlag) {
            Log.d("authdebug", "通知JS端 校验是否已扫码")
            binding.webview.loadUrl("javascript: savePicFinish()")
        } else {
            Log.w("authdebug", "请先保存二维码")
        }
    }

    private fun saveAndScan() {
        // The page's picture: the web view drawn at its size
        val webView = binding.webview
        // Bitmap.createBitmap throws on a zero width or height, so an unlaid-out 0×0 view yields a
        // 1×1 bitmap instead.
        val bitmap = Bitmap.createBitmap(webView.width.coerceAtLeast(1), webView.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        webView.draw(Canvas(bitmap))
        qrCodeSaveFlag = PathUtils.saveBitmap(this, bitmap)
        // The success or failure toast appears only when the package is installed. The intent is
        // started whether or not the save succeeded.
        if (AuthUtil.checkAppInstalled(this, "com.ss.android.ugc.aweme")){
            if (qrCodeSaveFlag) Toaster.show("二维码保存成功") else Toaster.show("二维码保存失败")
            val intent = Intent(Intent.ACTION_VIEW)
            val scheme = "taobao://main.aweme.sdk.com"
            intent.data = Uri.parse(scheme)
            // Needed so the launched app opens in its own task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else {
            Toaster.show("未安装抖音APP")
        }
    }

    inner class JsObject {
        @JavascriptInterface
        fun sendDouYinCode(authCode: String) {
            Log.d("authdebug","抖音授权code=$authCode")
            // viewModelScope runs on the main dispatcher, so showLoading runs on the main thread
            // before the request moves to IO.
            userInfoModel.viewModelScope.launch {
                showLoading("")
                // Send the auth code to the server off the main thread
                val res: ResponseResult<ThirdAuthApi.ThirdAuthResult> = withContext(Dispatchers.IO) {
                    val result = try {
                        RetrofitWrapper.getRetrofitInstance().create(ThirdAuthApi::class.java)
                            .oauthDouyin(authCode)
                    } catch (e: Throwable) {
                        val writer = StringWriter()
                        e.printStackTrace(PrintWriter(writer))
                        Log.d("errorMsg", "网络异常拦截: $writer")
                        addErrorLog("网络异常拦截: $writer")
                        hideLoading()
                        // Any thrown error becomes a ResponseResult, so res is never missing and
                        // the main-thread block below always runs. hideLoading is called on this
                        // path and after a normal reply.
                        return@withContext ApiException.build(e).toResponse()
                    }
                    hideLoading()
                    if (result.code == 401) {
                        Log.d("ApiCaller", "request auth invalid")
                    }
                    // Same logout steps as appTokenInvalid. This code is also non-zero, so the
                    // error toast below can show as well.
                    if (result.code == -401) {
                        sendEventMessage("action.app.login.out")
                        val appContext = AppInfoKeys.getAppContext()
                        appContext?.goLoginPage(isNewTask = true)
                    }
                    if (result.code != 0) {
                        Log.w("authdebug", "接口异常：code=${result.code},errorMsg=${result.errorMsg}")
                        if (!result.errorMsg.isNullOrEmpty()) {
                            Toaster.show(result.errorMsg)
                        }
                    }
                    result
                }
                withContext(Dispatchers.Main) {
                    // Only code 0 posts the success event. Other codes were already reported above
                    // and are just logged here.
                    if (res.code == 0) {
                        val event = EventData()
                        event.action = "douyin_auth_success"
                        EventBus.getDefault().post(event)
                    } else {
                        Log.w("authdebug", "抖音授权失败")
                    }
                }
            }
        }

        @JavascriptInterface
        fun popBack(isSucceed: Boolean) {
            Log.d("authdebug", "关闭授权页面：$isSucceed")
            // Closes the page whether isSucceed is true or false.
            this@DouyinAuthActivity.finish()
        }

        @JavascriptInterface
        fun getAppToken(): String {
            val tokenInfo = SPService.spInstance.getString("tokenInfo", "")
            val typeToken = object : TypeToken<SPService.SPData<TokenInfo>>() {
            }.type
            // The TypeToken keeps the generic TokenInfo type for Gson. Gson returns null for an
            // empty stored string, and the safe calls then turn that into "".
            val spData = Gson().fromJson<SPService.SPData<TokenInfo>>(tokenInfo, typeToken)
            Log.d("authdebug", "向JS端提供的token：${spData?.data?.token}")
            return spData?.data?.token ?: ""
        }

        @JavascriptInterface
        fun dyLoadFinish() {
            Log.d("authdebug", "点击了JS端的【保存去扫码】按钮")
            // The bridge calls in on its own thread; the web view is drawn on the main thread
            this@DouyinAuthActivity.runOnUiThread { saveAndScan() }
        }

        @JavascriptInterface
        fun appTokenInvalid() {
            Log.d("authdebug", "token失效，App需要重新登录")
            // The activity is finished first, then the logout event is sent and the login page
            // opens in a new task.
            this@DouyinAuthActivity.finish()
            sendEventMessage("action.app.login.out")
            val appContext = AppInfoKeys.getAppContext()
            appContext?.goLoginPage(isNewTask = true)
        }

    }

}
