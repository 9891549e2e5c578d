/*
 * Sets up the shared Retrofit client and a coroutine helper for calling it. init builds an OkHttp
 * client once, with 20-second timeouts, a header interceptor and header-level logging. It must run
 * before getRetrofitInstance, which throws otherwise. The header interceptor adds a bearer token
 * read from SPService and can swap the scheme, host and port per request, based on a url-resource
 * header. apiCall runs a request on the IO dispatcher and turns thrown errors into ResponseResult
 * values. On a non-zero code it handles -401 as a logout and toasts the message.
 */
package com.cyvavo.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyvavo.network.api.TokenInfo
import com.cyvavo.services.EnvService
import com.cyvavo.services.SPService
import android.util.Log
import com.hjq.toast.Toaster
import com.cyvavo.MainApplication
import com.cyvavo.extension.goLoginPage
import com.cyvavo.extension.sendEventMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitWrapper {
    private var retrofit: Retrofit? = null
    private const val BASE_URL = "http://192.168.110.34:1001"

    /**
     * Builder，供后续两个url的Retrofit重复使用
     */
    private var retrofitBuilder: Retrofit.Builder? = null
    /**
     * Created once on first use; it is the same instance that goes into the client built by init.
     */
    private val mHeadersInterceptor: Interceptor by lazy {
        HeadersInterceptor()
    }

    fun init() {
        // The builder and its OkHttp client are created only on the first call; later calls reuse
        // them.
        if (retrofitBuilder == null) {
            // http请求日志拦截器
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            // HEADERS level logs request and response lines and headers but no bodies, and the
            // Authorization value is masked in the log.
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            httpLoggingInterceptor.redactHeader("Authorization")

            // Interceptors run in the order added, so logging sees the added token and any
            // rewritten host.
            val client = OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(mHeadersInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .build()
            retrofitBuilder = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
        }
        // Each call builds a fresh Retrofit from the shared builder and replaces the previous
        // instance.
        retrofit = retrofitBuilder?.build()
    }

    @Throws(IllegalAccessException::class)
    fun getRetrofitInstance(): Retrofit {
        // Callers must run init first; until then this throws rather than returning null.
        return retrofit ?: throw (IllegalAccessException("Retrofit is null"))
    }

    private class HeadersInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val headerBuilder = original.newBuilder()
                .addHeader("isToken", "")
                .addHeader("TENANT-ID", "globalData.tenantId")

            // The token is read again on every request, so a new login takes effect without
            // rebuilding the client. If parsing yields no data, no Authorization header is added.
            val tokenInfoStr =
                SPService.spInstance.getString("tokenInfo", "")
            val tokenInfoType = object : TypeToken<SPService.SPData<TokenInfo>>() {}.type
            val tokenInfo =
                Gson().fromJson<SPService.SPData<TokenInfo>>(tokenInfoStr, tokenInfoType)?.data
            if (tokenInfo != null) {
                headerBuilder.addHeader("Authorization", "Bearer ${tokenInfo.token}")
            }

            val request = headerBuilder.build()

            //获取原有请求头
            val oldRequest: Request = original
            // The url-resource header is read from the original request. The value "local" selects
            // urlMap's baseUrl, and "file" selects fileUrl.
            val headValuePairs: Headers = oldRequest.headers
            //配置动态 base-urls
            val baseUrl: HttpUrl? =
                if (headValuePairs["url-resource"] == "local") {
                    (EnvService.urlMap["baseUrl"] as String?)?.toHttpUrlOrNull()
                } else if (headValuePairs["url-resource"] == "file") {
                    (EnvService.urlMap["fileUrl"] as String?)?.toHttpUrlOrNull()
                } else {
                    null
                }
            // A request without url-resource, with another value, or whose mapped URL is missing
            // or unparsable goes out to its original address with the added headers.
            if (baseUrl == null) {
                return chain.proceed(request)
            }

            //重建 新的 HttpUrl，需要重新设置的 url 部分
            val newHttpUrl: HttpUrl = oldRequest.url
                .newBuilder()
                .scheme(baseUrl.scheme)
                .host(baseUrl.host)
                .port(baseUrl.port)
                .build()

            // Only the scheme, host and port change. A call to /user/info?id=1 keeps that path and
            // query under the mapped host. The request is built from request rather than original,
            // so the added headers stay.
            val newRequest =
                request.newBuilder()
                    .url(newHttpUrl)
                    .build()
            return chain.proceed(newRequest)
        }
    }
}

/**
 * A Throwable from call, except cancellation, is returned as a ResponseResult built by
 * ApiException.build, so callers check code instead of catching.
 */
suspend inline fun <T : Any> apiCall(
    isShowLoading: Boolean = false,
    crossinline call: suspend CoroutineScope.() -> ResponseResult<T>
): ResponseResult<T> {
    if (isShowLoading) {
        showLoading("")
    }
    // call runs on the IO dispatcher. It must be crossinline because it is invoked inside the
    // withContext lambda, not directly in the inline body.
    return withContext(Dispatchers.IO) {
        val res = try {
            call.invoke(this)
        } catch (t: Throwable) {
            // Rethrown so that cancellation reaches the enclosing scope instead of turning into an
            // error result.
            if (t is CancellationException) throw t
            // Sent on both paths, even when isShowLoading was false.
            hideLoading()
            // Returning here skips the code checks below, so results built from exceptions are
            // neither toasted nor handled as -401 in this function.
            return@withContext ApiException.build(t).toResponse()
        }
        hideLoading()
        // A plain 401 is only logged; logout and the login page follow for -401 alone.
        if (res.code == 401) {
            Log.d("ApiCaller", "request auth invalid")
        }
        Log.w("caowj", "res.code isTrue：${res.code == -401}")
        // -401: the login is no longer valid, log out and go to the login page
        if (res.code == -401) {
            sendEventMessage("action.app.login.out")
            goLoginPage(MainApplication.appContext, isNewTask = true)
        }
        // Any non-zero code, -401 included, toasts a non-empty errorMsg; res comes back unchanged.
        if (res.code != 0) {
            Log.w("caowj", "接口异常：code=${res.code},errorMsg=${res.errorMsg}")
            val errorMsg = res.errorMsg
            if (!errorMsg.isNullOrEmpty()) {
                Toaster.show(errorMsg)
            }
        }
        return@withContext res
    }
}

/**
 * Only posts the action.base.show_loading event with the hint text; apiCall always passes an empty
 * hint.
 */
fun showLoading(hintStr: String) {
    sendEventMessage("action.base.show_loading", hintStr)
}

/**
 * Posts the matching hide event with an empty payload. apiCall sends it even when no loading was
 * shown.
 */
fun hideLoading() {
    sendEventMessage("action.base.hide_loading", "")
}
