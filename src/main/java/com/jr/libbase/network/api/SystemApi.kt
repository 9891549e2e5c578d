/*
 * Fetches dictionary items by code and app config values by key, and uploads batches of event
 * logs, all wrapped in ResponseResult.
 */
package com.jr.libbase.network.api

import com.jr.libbase.entity.EventLogBean
import com.jr.libbase.entity.TypeValueData
import com.jr.libbase.network.ResponseResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * uploadLog posts under a different path prefix from the other two calls, and getAppConfig leaves
 * the value typed as Any for the caller to cast.
 */
interface SystemApi {
    // 获取指定字典码下字典项
    @Headers("url-resource: local")
    @GET("/jrjj-app/sys/dict/items/{dictCode}")
    suspend fun getDictItemsByCode(@Path("dictCode") dictCode: String): ResponseResult<List<TypeValueData>>

    // 上传日志
    @Headers("url-resource: local")
    @POST("/jrjj-applog/app/log/save")
    suspend fun uploadLog(@Body body: List<EventLogBean>): ResponseResult<Any>

    // app配置列表(通过Key，获取相应的Value值。）
    @GET("/jrjj-app/app/config")
    @Headers("url-resource: local")
    suspend fun getAppConfig(@Query("key") key: String): ResponseResult<Any>
}
