/*
 * Declares Retrofit suspend endpoints for app config, examples and tutorials, login and WeChat
 * binding, account info, logout and deregistration, and account monitoring reports. Every method
 * sends the url-resource: local header and returns a ResponseResult. SMS login, WeChat
 * authorization and phone binding return TokenInfo. Methods take a map body, a typed object, a
 * prebuilt RequestBody, or query and path values.
 */
package com.jr.libbase.network.api

import com.jr.libbase.entity.AppConfig
import com.jr.libbase.entity.AppTutorialDetail
import com.jr.libbase.entity.CheckResultInfo
import com.jr.libbase.entity.ExampleData
import com.jr.libbase.entity.ReportInfo
import com.jr.libbase.entity.TokenInfo
import com.jr.libbase.entity.UserDetail
import com.jr.libbase.network.ResponseResult
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * @params 说明
 * 1、账号登录相关的Api放这边
 */
interface AuthApi {

    @Headers("url-resource: local")
    /** app相关的功能引导相关信息 */
    @GET("/jrjj-app/app/config")
    suspend fun getAppConfig(
        @Query("key") key: String
    ): ResponseResult<AppConfig>

    /**
     * Takes a ready RequestBody, so the caller chooses serialization and content type instead of
     * Retrofit's converter.
     */
    @Headers("url-resource: local")
    /** app似乎机型相关的示例内容 */
    @POST("/jrjj-app/shoot/example/management/page/list")
    suspend fun getAppExample(@Body requestBody: RequestBody): ResponseResult<ExampleData>

    /**
     * A POST with no body or parameters.
     */
    @Headers("url-resource: local")
    /** 功能使用教程：分类 */
    @POST("/jrjj-app/use/tutorial/list")
    suspend fun getAppTutorialTag(): ResponseResult<List<String>>

    /**
     * Retrofit URL-encodes the title into the path, so titles with spaces or other reserved
     * characters stay one segment.
     */
    @Headers("url-resource: local")
    /** 功能使用教程：内容 */
    @POST("/jrjj-app/use/tutorial/details/{title}")
    suspend fun getAppTutorialDetail(@Path("title") title: String): ResponseResult<AppTutorialDetail>

    @Headers("url-resource: local")
    /** 获取用户账号信息 */
    @POST("/jrjj-app/account/info")
    suspend fun getUserInfo(): ResponseResult<UserDetail>

    @Headers("url-resource: local")
    /** 手机号短信验证码登录 */
    @POST("/jrjj-app/auth/phone/sms")
    suspend fun loginWithSmsCode(
        @Body reqParams: Map<String, String>
    ): ResponseResult<TokenInfo>

    /**
     * The sign and t headers are supplied per call, so the caller computes them; the Long
     * timestamp is sent as its decimal string.
     */
    @Headers("url-resource: local")
    /** 发送验证码 */
    @POST("/jrjj-app/phone/sms/send/code")
    suspend fun sendLoginPhoneCode(
        @Header("sign") sign: String,
        @Header("t") timestamp: Long,
        @Body reqParams: Map<String, String>
    ): ResponseResult<Any?>

    /**
     * The whole UserDetail object is serialized as the body.
     */
    @Headers("url-resource: local")
    /** 更新用户信息 */
    @POST("/jrjj-app/account/base/save")
    suspend fun updateUserInfo(
        @Body reqParams: UserDetail
    ): ResponseResult<Any?>

    /**
     * Map values may be null, and the token result is nullable.
     */
    @Headers("url-resource: local")
    /** 微信授权返回data.code */
    @POST("/jrjj-app/auth/wechat/app")
    suspend fun authorizedWithWechatApp(
        @Body reqParams: Map<String, String?>
    ): ResponseResult<TokenInfo?>

    @Headers("url-resource: local")
    /** 手机号完成绑定 */
    @POST("/jrjj-app/auth/bind/wechat")
    suspend fun wechatBindPhone(
        @Body reqParams: Map<String, String>
    ): ResponseResult<TokenInfo?>

    @Headers("url-resource: local")
    /** 绑定微信 */
    @POST("/jrjj-app/account/bind/wechat")
    suspend fun bindWechat(
        @Body reqParams: Map<String, String?>
    ): ResponseResult<Any?>

    @Headers("url-resource: local")
    /** 解绑微信 */
    @POST("/jrjj-app/account/unbind/wechat")
    suspend fun unbindWechat(): ResponseResult<Any?>

    /**
     * Uses HTTP DELETE with no body, unlike the other account actions.
     */
    @Headers("url-resource: local")
    /** 执行注销 */
    @DELETE("/jrjj-app/account/deregistration")
    suspend fun logoff(): ResponseResult<Any?>

    /**
     * Declares a non-null Any payload, unlike the other action calls that use Any?.
     */
    @Headers("url-resource: local")
    /** 退出登录 */
    @POST("/jrjj-app/auth/logout")
    suspend fun logout(): ResponseResult<Any>

    /**
     * Fetches report details with no account id, by GET.
     */
    @Headers("url-resource: local")
    /** 获取当前账号配置信息 */
    @GET("/jrjj-app/account/monitor/report/details")
    suspend fun createNewReport(): ResponseResult<ReportInfo>

    /**
     * A POST whose only input is the URL-encoded account id in the path.
     */
    @Headers("url-resource: local")
    /** 获取当前账号配置信息 */
    @POST("/jrjj-app/account/monitor/details/{accountId}")
    suspend fun getReportDetailsById(@Path("accountId") accountId: String): ResponseResult<ReportInfo>

    @Headers("url-resource: local")
    /** 保存报告 */
    @POST("/jrjj-app/account/monitor/save")
    suspend fun saveAccountReport(
        @Body reqParams: Map<String, @JvmSuppressWildcards Any?>,
    ): ResponseResult<Any?>

    @Headers("url-resource: local")
    /** 账号体检 */
    @GET("/jrjj-app/account/monitor/classification/list")
    suspend fun accountCheck(): ResponseResult<List<CheckResultInfo>>
}
