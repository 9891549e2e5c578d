/*
 * Holds one process-wide Retrofit built by init() over an OkHttp client; getRetrofitInstance
 * throws until init has run. The interceptors run in the order they are added: header and base-URL
 * rewriting, then header logging, then error reporting next to the network. apiCall wraps a
 * suspend request on Dispatchers.IO. It shows and hides loading through event messages, converts
 * thrown failures into ResponseResult and handles -401 logout and error toasts. addErrorLog,
 * showLoading and hideLoading forward messages to EventBus or sendEventMessage.
 */
package com.jr.libbase.network

import android.util.Log
import com.cyvavo.services.SPService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.toast.Toaster
import com.jr.libbase.entity.EventData
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.extension.goLoginPage
import com.jr.libbase.extension.sendEventMessage
import com.jr.libbase.services.EnvService
import com.jr.libbase.utils.constant.AppInfoKeys
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.greenrobot.eventbus.EventBus
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitWrapper {
    /**
     * Created on the first init call only; later calls reuse it, so client and converter settings
     * are fixed after the first init.
     */
    private var retrofitBuilder: Retrofit.Builder? = null

    /**
     * Null until init runs; getRetrofitInstance reads it.
     */
    private var retrofit: Retrofit? = null

    private const val BASE_URL: String = "http://192.168.110.34:1001"

    /**
     * lazy keeps a single HeadersInterceptor for the client built in init.
     */
    private val mHeadersInterceptor: Interceptor by lazy {
        HeadersInterceptor()
    }

    fun init() {
        // HeadersInterceptor is added first, so the logger sees the added headers and the
        // rewritten URL, and ReportInterceptor, added last, is nearest to the network and sees
        // each raw response.
        if (retrofitBuilder == null) {
            val loggerInterceptor = HttpLoggingInterceptor()
            loggerInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            // HEADERS logging prints every header, so Authorization is redacted to keep the bearer
            // token out of logs.
            loggerInterceptor.redactHeader("Authorization")

            //添加各种拦截器
            val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(mHeadersInterceptor)
                .addInterceptor(loggerInterceptor)
                .addInterceptor(ReportInterceptor())
                .build()

            retrofitBuilder = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
        }
        // This runs on every init call, so each call replaces retrofit with a new instance built
        // from the same builder.
        retrofit = retrofitBuilder?.build()
    }

    val retrofitInstance: Retrofit
        /**
         * Delegates to getRetrofitInstance, so it throws the same way before init; the JvmName
         * gives Java callers retrofitInstance().
         */
        @JvmName("retrofitInstance") get() = getRetrofitInstance()

    /**
     * 获取 Retrofit 实例
     */
    @JvmStatic
    fun getRetrofitInstance(): Retrofit {
        if (retrofit != null) {
            return retrofit!!
        } else {
            // Reached only when init has not been called yet.
            throw IllegalAccessException("Retrofit is null")
        }
    }

    private class HeadersInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // These headers are added to every request, whichever branch below sends it.
            var newRequestBuilder = request.newBuilder()
                .addHeader("isToken", "")
                .addHeader("TENANT-ID", "globalData.tenantId")
            // 获取token
            val token = SPService.spInstance.getString("tokenInfo", "")
            // The stored "tokenInfo" string is JSON of an SPData wrapper; the TypeToken keeps the
            // TokenInfo type argument so Gson can fill data.
            val type = object : TypeToken<SPService.SPData<TokenInfo>>() {}.type
            // If nothing parses or data is absent, tokenInfo is null and no Authorization header
            // is sent.
            val tokenInfo = Gson().fromJson<SPService.SPData<TokenInfo>>(token, type)?.data
            if (tokenInfo != null) {
                newRequestBuilder.addHeader("Authorization", "Bearer ${tokenInfo.token}")
            }

            val newRequest = newRequestBuilder.build()
            //根据请求头 url-resource 选择环境地址
            val headers = request.headers
            val baseHttpUrl: HttpUrl?
            baseHttpUrl = when {
                // "local" and "file" take baseUrl or fileUrl from EnvService.urlMap; a missing or
                // unparsable entry gives null.
                headers["url-resource"] == "local" -> {
                    (EnvService.urlMap["baseUrl"] as String?)?.toHttpUrlOrNull()
                }
                headers["url-resource"] == "file" -> {
                    (EnvService.urlMap["fileUrl"] as String?)?.toHttpUrlOrNull()
                }
                // "all_path" sends the request with its URL as written, without swapping the base.
                headers["url-resource"] == "all_path" -> {
                    //获取之前的请求（ url = 全路径地址 ）
                    return chain.proceed(newRequest)
                }
                else -> {
                    null
                }
            }
            // No header, an unknown value or an unusable map entry all leave the URL that Retrofit
            // built from BASE_URL.
            if (baseHttpUrl == null) {
                return chain.proceed(newRequest)
            }
            //获取之前的请求，并重新构建 NewBuilder
            val urlBuilder = request.url.newBuilder()
            //获取设置的环境 URL
            val newUrl = urlBuilder
                .scheme(baseHttpUrl!!.scheme)
                .host(baseHttpUrl.host)
                .port(baseHttpUrl.port)
                .build()

            //重新创建 Request
            val newRequest2 = newRequest.newBuilder()
                .url(newUrl)
                .build()

            // Only scheme, host and port are replaced, so /api/list?page=2 keeps its path and
            // query; any path prefix in the chosen base URL is not applied.
            return chain.proceed(newRequest2)
        }
    }
}

/**
 * Runs call on Dispatchers.IO and turns any thrown Throwable except cancellation into a
 * ResponseResult via ApiException, so callers get a result instead of an exception.
 */
suspend inline fun <T> apiCall(
    isShowLoading: Boolean = false,
    isShowToast: Boolean = true,
    noinline call: suspend CoroutineScope.() -> ResponseResult<T>
): ResponseResult<T> {
    // Loading is shown before switching dispatchers; both paths below hide it.
    if (isShowLoading) { //加载框
        showLoading("")
    }
    return withContext(Dispatchers.IO) {
        var reqResult: ResponseResult<T>
        try {
            reqResult = call()
        } catch (e: Throwable) {
            // Cancellation is rethrown so coroutine cancellation propagates instead of becoming an
            // error result.
            if (e is CancellationException) throw e
            val errorMsg = StringWriter().also { e.printStackTrace(PrintWriter(it)) }.toString()
            Log.d("errorMsg", "网络异常拦截: $errorMsg")
            addErrorLog("网络异常拦截: $errorMsg")
            // hideLoading is sent even when isShowLoading was false.
            hideLoading()//加载框
            return@withContext ApiException.build(e).toResponse()
        }
        hideLoading()//加载框
        if (reqResult.code == 401) { //Token Invalid
            Log.d("ApiCaller", "request auth invalid")
        }
        // -401 broadcasts logout and opens the login page with normalLogin = true, whereas
        // getTemplateList and textToVoice pass isLoginOut = true.
        if (reqResult.code == -401) {
            sendEventMessage("action.app.login.out")
            //跳到登录页
            AppInfoKeys.appContext?.let {
                it.goLoginPage(normalLogin = true)
            }
        }
        if (reqResult.code != 0) {
            Log.w("caowj", "接口异常：code=${reqResult.code},errorMsg=${reqResult.errorMsg}")
            // A toast needs both a non-empty message and isShowToast.
            if (!reqResult.errorMsg.isNullOrEmpty() && isShowToast) {
                Toaster.show(reqResult.errorMsg)
            }
        }
        reqResult
    }
}

/**
 * Uses the same "action.error.msg" action as ReportInterceptor, so one subscriber receives both
 * kinds of errors; a failure while posting is only printed.
 */
fun addErrorLog(errorMsg: String) {
    try {
        val eventData = EventData()
        eventData.action = "action.error.msg"
        eventData.message = errorMsg
        EventBus.getDefault().post(eventData)
    } catch (ex: Throwable) {
        ex.printStackTrace()
    }
}

/**
 * Without the JvmName, this extension and addErrorLog(String) would both compile to the same
 * static addErrorLog(String) method.
 */
@JvmName("addErrorLogOf")
fun String.addErrorLog() = addErrorLog(this)

/**
 * Loading is shown and hidden only through these event messages; hideLoading sends an empty hint.
 */
fun showLoading(hintStr: String) {
    sendEventMessage("action.base.show_loading", hintStr)
}

fun hideLoading() {
    sendEventMessage("action.base.hide_loading", "")
}
