/*
 * Suspend Retrofit calls, each wrapping its payload in ResponseResult and sending a url-resource
 * header.
 */
package com.jr.libbase.network.api

import com.jr.libbase.network.ResponseResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface TestApi {

    @Headers("url-resource: local")
    @GET("test3")
    suspend fun getUserName(): ResponseResult<Array<UserInfo>>


    /**
     * The leading slash resolves from the base URL's host root, while test3 resolves relative to
     * the base path.
     */
    @Headers("url-resource: local")
    @POST("/jrjj-app/system/app/check/version")
    suspend fun checkAppVersion(@Body body: Map<String, String>): ResponseResult<VersionInfo>


    @Headers("url-resource: file")
    @POST("/file/video/tencent/sign")
    suspend fun getSign(): ResponseResult<String>
}
