/*
 * Declares the Retrofit endpoints for publishing videos, registering push device info, map
 * lookups, region codes and video tags, each as a suspend function that the caller runs inside a
 * coroutine. Every method sends the same url-resource header and returns its payload wrapped in
 * ResponseResult. Callers build the request bodies themselves, as a typed object, a raw
 * RequestBody or a nullable map.
 */
package com.jr.libbase.network.api

import com.jr.libbase.network.ResponseResult
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths begin with a slash, so Retrofit resolves them from the host root rather than below any
 * path in the base URL. getPoiInfoByLocation and getNearbyRoad call the same path with the same
 * query and differ only in how the response is typed.
 */
interface PublishApi {

    // 发布视频
    @Headers("url-resource: local")
    @POST("/jrjj-app/video/publish")
    suspend fun videoPublish(@Body body: VideoPublishReq): ResponseResult<String>

    // 设置用户平台的推送信息
    @Headers("url-resource: local")
    @POST("/push/register/user/info/getDeviceInfo")
    suspend fun setDeviceInfo(@Body route: RequestBody): ResponseResult<String>


    // 搜索地址
    @Headers("url-resource: local")
    @GET("/jrjj-app/map/location/inputtips")
    suspend fun addressSearch(
        @Query("keyword") keyword: String,
        @Query("location") location: String,
    ): ResponseResult<List<AddressInfo>>

    // 经纬度转地址
    @Headers("url-resource: local")
    @GET("/jrjj-app/map/location/regeo")
    suspend fun getRegeo(
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double,
    ): ResponseResult<LocationInfo>

    // 根据编码查地区
    @Headers("url-resource: local")
    @GET("/jrjj-app/region/city/code/{code}")
    suspend fun getAreaCode(
        @Path("code") areaCode: String
    ): ResponseResult<String>

    // 根据经纬度查询poi
    @Headers("url-resource: local")
    @GET("/jrjj-app/map/location/reGeoPoi/get")
    suspend fun getPoiInfoByLocation(
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double
    ): ResponseResult<Any>

    // 根据经纬度查询附近道路
    @Headers("url-resource: local")
    @GET("/jrjj-app/map/location/reGeoPoi/get")
    suspend fun getNearbyRoad(
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double
    ): ResponseResult<List<NearbyRoad>>

    /**
     * 获取抖音内容分享ID
     */
    @Headers("url-resource: local")
    @GET("/jrjj-app/douyin/video/sharId")
    suspend fun getDyVideoSharId(): ResponseResult<String>

    /**
     * 查询视频标签列表
     */
    @Headers("url-resource: local")
    @POST("/jrjj-app/video/tag/page")
    suspend fun getVideoTag(@Body body: Map<String, @JvmSuppressWildcards Any?>?): ResponseResult<PageData>
}
