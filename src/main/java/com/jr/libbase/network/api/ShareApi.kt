/*
 * Fetches QR-code share data for a video or a course and parses replies straight into
 * ShareDataItem rather than ResponseResult.
 */
package com.jr.libbase.network.api

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A null videoId leaves the query parameter out, while a null courseId makes Retrofit throw when
 * it builds the path.
 */
interface ShareApi {

    //获取分享二维码
    @Headers("url-resource: local")
    @GET("/jrjj-app/share/qrcode")
    suspend fun getShareData(@Query("videoId") id: String?): ShareDataItem

    //获取课程分享二维码
    @Headers("url-resource: local")
    @POST("/jrjj-app/course/share/{courseId}/qrcode")
    suspend fun getCourseShareData(@Path("courseId") courseId: String?): ShareDataItem

    data class ShareDataItem(
        val code: Int,
        val errorMsg: String,
        val data: String
    )
}
