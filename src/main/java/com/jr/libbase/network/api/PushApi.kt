/*
 * Declares the message endpoints for paging messages, counting unread ones and marking one read,
 * plus the shapes their responses parse into.
 */
package com.jr.libbase.network.api

import com.jr.libbase.network.ResponseResult
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface PushApi {


    // 获取消息列表
    @Headers("url-resource: local")
    @POST("/jrjj-app/message/page")
    suspend fun getMsgList(@Body route: RequestBody): ResponseResult<PushItem>

    //获取未读消息的数量
    @Headers("url-resource: local")
    @GET("/jrjj-app/message/unreadNumber")
    suspend fun getUnReadMessageNumber(): ResponseResult<Int>


    //读取消息
    @Headers("url-resource: local")
    @POST("/jrjj-app/message/read")
    suspend fun readMsg(@Body route: RequestBody): ResponseResult<DataItem>


    data class PushItem(val data: List<DataItem>)

    /**
     * Every field is a nullable string, so isRead arrives as text rather than a boolean and
     * callers must check for null first.
     */
    data class DataItem(
        val content: String?,
        val createTime: String?,
        val id: String?,
        val isRead: String?,
        val router: String?,
        val title: String?
    )

    /**
     * para is mutable and falls back to an empty map when built in Kotlin without it.
     */
    data class RouterItem(
        val pageName: String?,

        //参数
        var para: Map<String, String>? = emptyMap()
    )

}
