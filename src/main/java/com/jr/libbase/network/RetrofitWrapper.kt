package com.jr.libbase.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.services.EnvService
import com.cyvavo.services.SPService
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * init must run before getRetrofitInstance, which throws IllegalAccessException while retrofit is
 * unset.
 */
object RetrofitWrapper {
    private var retrofitBuilder: Retrofit.Builder? = null

    private var retrofit: Retrofit? = null

    private const val BASE_URL: String = "http://192.168.110.34:1001"

    private val mHeadersInterceptor: Interceptor by lazy {
        HeadersInterceptor()
    }

    fun init() {
        // The client is built once. Later init calls only rebuild retrofit from the same builder.
        if (retrofitBuilder == null) {
            val loggerInterceptor = HttpLoggingInterceptor()
            loggerInterceptor.level = HttpLoggingInterceptor.Level.BODY
            // BODY logging prints every header, so Authorization is redacted to keep the bearer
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
        retrofit = retrofitBuilder?.build()
    }

    val retrofitInstance: Retrofit
        @JvmName("retrofitInstance") get() = getRetrofitInstance()

    /**
     * 获取 Retrofit 实例
     */
    @JvmStatic
    fun getRetrofitInstance(): Retrofit {
        if (retrofit != null) {
            return retrofit!!
        } else {
            throw IllegalAccessException("Retrofit is null")
        }
    }

    private class HeadersInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var newRequestBuilder = request.newBuilder()
                .addHeader("isToken", "")
                .addHeader("TENANT-ID", "globalData.tenantId")
            // 获取token
            val token = SPService.spInstance.getString("tokenInfo", "")
            val type = object : TypeToken<SPService.SPData<TokenInfo>>() {}.type
            val tokenInfo = Gson().fromJson<SPService.SPData<TokenInfo>>(token, type)?.data
            // If the stored tokenInfo does not parse to data, the request goes out without
            // Authorization.
            if (tokenInfo != null) {
                newRequestBuilder.addHeader("Authorization", "Bearer ${tokenInfo.token}")
            }

            val newRequest = newRequestBuilder.build()
            //根据请求头 url-resource 选择环境地址
            val headers = request.headers
            val baseHttpUrl: HttpUrl?
            baseHttpUrl = when {
                headers["url-resource"] == "local" -> {
                    (EnvService.urlMap["baseUrl"] as String?)?.toHttpUrlOrNull()
                }
                headers["url-resource"] == "file" -> {
                    (EnvService.urlMap["fileUrl"] as String?)?.toHttpUrlOrNull()
                }
                headers["url-resource"] == "all_path" -> {
                    //获取之前的请求（ url = 全路径地址 ）
                    return chain.proceed(newRequest)
                }
                else -> {
                    null
                }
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

            return chain.proceed(newRequest2)
        }
    }
}
