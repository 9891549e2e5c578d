/*
 * Declares Retrofit suspend endpoints for text checking, teleprompter script categories, paged
 * script lists, script details and a paged works list. Each call is tagged with url-resource local
 * and returns its payload wrapped in ResponseResult.
 */
package com.cyvavo.network.api

import com.cyvavo.entity.design.DesignWorksData
import com.cyvavo.entity.design.ScriptDetailData
import com.cyvavo.entity.design.TeleprompterTabTypeData
import com.cyvavo.entity.design.TeleprompterTextLibData
import com.cyvavo.entity.design.WordDetectionEntity
import com.cyvavo.network.ResponseResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Only the category list uses GET with a query parameter. The list, detail and works calls post a
 * Map<String, Any> body, so callers can mix strings and numbers in it, while text checking accepts
 * string values only.
 */
interface DesignApi {

    //文字检测
    @Headers("url-resource: local")
    @POST("/jrjj-app/security/validate/text")
    suspend fun wordDetection(@Body() map: Map<String, String>): ResponseResult<WordDetectionEntity>

    //获取提词器分类
    @Headers("url-resource: local")
    @GET("/jrjj-app/script/type/list")
    suspend fun getTeleprompterTypeList(@Query("category") category: String): ResponseResult<List<TeleprompterTabTypeData>>


    //获取提词器列表
    @Headers("url-resource: local")
    @POST("/jrjj-app/script/page")
    suspend fun getTeleprompterTextList(@Body() map: Map<String, Any>): ResponseResult<TeleprompterTextLibData>

    //获取提词器详情
    @Headers("url-resource: local")
    @POST("/jrjj-app/script/detail")
    suspend fun getScriptDetail(@Body() map: Map<String, Any>): ResponseResult<ScriptDetailData>

    //获取作品列表
    @Headers("url-resource: local")
    @POST("/jrjj-app/video/page")
    suspend fun getWorks(@Body() map: Map<String, Any>): ResponseResult<DesignWorksData>
}
