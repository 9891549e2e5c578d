/*
 * Declares Retrofit suspend endpoints for third-party account authorization: fetching an auth code
 * from a caller-supplied absolute URL, exchanging a code for login info on platform-specific
 * paths, listing linked accounts, and invalidating one by its list id. Every call wraps its
 * payload in ResponseResult and carries a url-resource header, which is all_path only for the
 * absolute-URL request and local for the fixed paths. Callers must run these from a coroutine
 * because every method suspends.
 */
package com.jr.libbase.network.api

import com.jr.libbase.network.ResponseResult
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ThirdAuthApi {
	/**
	 * 获取授权码（用于跳转到三方授权页面）
	 * method = GET
	 * @param url 完整请求地址
	 */
	@GET
	@Headers("url-resource:all_path")
	suspend fun getAuthCode(@Url url: String): ResponseResult<Any>

	/**
	 * 换取三方登录信息
	 * method = GET
	 * url = /jrjj-app/third/platform/oauth/jrzf-c
	 */
	@GET("/jrjj-app/third/platform/oauth/jrzf-c")
	@Headers("url-resource:local")
	suspend fun authToC(@Query("code") authCode: String): ResponseResult<ThirdAuthResult>

	/**
	 * 返回的三方授权信息
	 */
	data class ThirdAuthResult(
		private val id: String,
		private val userId: String,
		private val oauthCode: String,
		private val openId: String,
		private val platform: Int,
		private val name: String,
		private val thirdPlatformImage: String,
		private val image: String,
		private val sex: Int,
		private val city: String,
	)

	/**
	 * 获取快手授权信息
	 * method = GET
	 */
	@GET("/jrjj-app/third/platform/oauth/kuaishou")
	@Headers("url-resource: local")
	suspend fun oauthKuaishou(@Query("code") code: String): ResponseResult<ThirdAuthResult>

	/**
	 * 获取抖音授权信息
	 * method = GET
	 */
	@GET("/jrjj-app/third/platform/oauth/douyin")
	@Headers("url-resource: local")
	suspend fun oauthDouyin(@Query("code") code: String): ResponseResult<ThirdAuthResult>

	/**
	 *  删除授权
	 *  method = DELETE
	 *  url = /jrjj-app/third/platform/oauth/invalid
	 *  @param id 授权表 ID = thirdAuthList 返回数据 id
	 */
	@DELETE("/jrjj-app/third/platform/oauth/invalid")
	@Headers("url-resource: local")
	suspend fun delThirdAuth(@Query("id") id: String): ResponseResult<Any>


	/**
	 * 获取各平台授权列表
	 * method = POST
	 * url = /jrjj-app/third/platform/oauth/third/account/list
	 */
	@Headers("url-resource: local")
	@POST("/jrjj-app/third/platform/oauth/third/account/list")
	suspend fun thirdAuthList(): ResponseResult<List<ThirdAuthInfo>>

	/**
	 * 三方授权信息
	 */
	data class ThirdAuthInfo(
		val id: String,
		val openId: String,
		val avatar: String,
		val platform: Int,
		val name: String,
		var isValid: Boolean,
		var score: Int?
	)
}
