/*
 * Declares the template endpoints for listing and detailing templates, listing pieces, exporting a
 * cloud draft, checking membership template privileges and listing dubbing voices. Each is a
 * suspend call that sends the same url-resource header and returns its result wrapped in
 * ResponseResult.
 */
package com.jr.libbase.network.api

import com.jr.libbase.entity.ai.DubbingData
import com.jr.libbase.entity.ms.ExportTemplatePrivilegeData
import com.jr.libbase.entity.ms.TemplatePieceData
import com.jr.libbase.network.ResponseResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Map bodies mark their value type with JvmSuppressWildcards, so the parameter's generic type
 * reaches Retrofit as Map<String, Object> rather than with a wildcard value type.
 * getTemplateDetail and getDubList are POST calls that send no body.
 */
interface TemplateApi {

    // 获取模板列表
    @Headers("url-resource: local")
    @POST("/jrjj-app/template/page/list")
    suspend fun getTemplateList(@Body map: Map<String, @JvmSuppressWildcards Any?>?): ResponseResult<TemplateList>

    // 获取脚本模板详情
    @Headers("url-resource: local")
    @POST("/jrjj-app/template/details/{id}")
    suspend fun getTemplateDetail(@Path("id") id: String): ResponseResult<TemplateInfo>

    // 导出生成云稿
    @Headers("url-resource: local")
    @POST("/jrjj-app/template/export")
    suspend fun exportTemplate(@Body map: Map<String, @JvmSuppressWildcards Any?>?): ResponseResult<Any>

    // 获取片段列表
    @Headers("url-resource: local")
    @POST("/jrjj-app/template/page/flake")
    suspend fun getTemplatePieceList(@Body map: Map<String, @JvmSuppressWildcards Any?>?): ResponseResult<TemplatePieceData>

    // 获取会员模版权限
    @Headers("url-resource: local")
    @GET("/jrjj-app/account/privilegeList")
    suspend fun exportTemplatePrivilege(): ResponseResult<ExportTemplatePrivilegeData>


    // 查询配音列表
    @Headers("url-resource: local")
    @POST("/jrjj-app/dub/list")
    suspend fun getDubList(): ResponseResult<MutableList<DubbingData>>
}
