/*
 * Declares the Retrofit suspend endpoints for signing in by WeChat or SMS code, linking WeChat to
 * a phone or an account, logging out, deregistering, and reading or saving the user profile. Every
 * call carries the url-resource header set to local and returns its payload wrapped in
 * ResponseResult. The WeChat, SMS and phone-binding sign-in calls return TokenInfo.
 */
package com.cyvavo.network.api

import com.cyvavo.network.ResponseResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface AuthApi {

    @Headers("url-resource: local")
    @POST("/jrjj-app/auth/wechat/app")
    suspend fun authorizedWithWechatApp(@Body() body: Map<String, String>): ResponseResult<TokenInfo>

    /**
     * The caller supplies the sign header and the t timestamp on each call; no other endpoint here
     * takes per-call headers.
     */
    @Headers("url-resource: local")
    @POST("/jrjj-app/phone/sms/send/code")
    suspend fun sendLoginPhoneCode(
        @Header("sign") sign: String,
        @Header("t") timestamp: Long,
        @Body() body: Map<String, String>
    ): ResponseResult<Any>

    @Headers("url-resource: local")
    @POST("/jrjj-app/auth/phone/sms")
    suspend fun loginWithSmsCode(@Body() body: Map<String, String>): ResponseResult<TokenInfo>

    @Headers("url-resource: local")
    @POST("/jrjj-app/auth/bind/wechat")
    suspend fun wechatBindPhone(@Body() body: Map<String, String>): ResponseResult<TokenInfo>

    /**
     * Takes no arguments, so the request is built from its annotations alone.
     */
    @Headers("url-resource: local")
    @POST("/jrjj-app/auth/logout")
    suspend fun logout(): ResponseResult<Any>

    //注销登录
    @Headers("url-resource: local")
    @DELETE("/jrjj-app/account/deregistration")
    suspend fun logoff(): ResponseResult<Any>

    //微信绑定登录
    @Headers("url-resource: local")
    @POST("/jrjj-app/account/bind/wechat")
    suspend fun bindWechat(@Body() body: Map<String, String>): ResponseResult<Any>

    //微信绑定解除
    @Headers("url-resource: local")
    @POST("/jrjj-app/account/unbind/wechat")
    suspend fun unbindWechat(): ResponseResult<Any>

    //获取用户信息
    @Headers("url-resource: local")
    @POST("/jrjj-app/account/info")
    suspend fun getUserInfo(): ResponseResult<UserDetail>

    //修改用户信息
    @Headers("url-resource: local")
    @POST("/jrjj-app/account/base/save")
    suspend fun updateUserInfo(@Body() userDetail: UserDetail): ResponseResult<Any>

}
