/*
 * Declares the Retrofit endpoints for the presentation section: banners, house types and spaces,
 * script and teleprompter text libraries, video text extraction, sensitive-word checks, news, work
 * cases and service cities. Each method is a suspend call that Retrofit turns into one HTTP
 * request. Every method sends the same header "url-resource: local", so anything that branches on
 * that header treats them all alike. The paged and detail calls take free-form maps as the request
 * body, so their keys are not checked at compile time. @JvmSuppressWildcards keeps the Any value
 * type from becoming a Java wildcard that Retrofit would reject, while Map<String, String> in
 * wordDetection needs no such mark. Nearly every result is wrapped in ResponseResult;
 * getNewsHotList alone is deserialized straight into NewsHot. The response types nested below are
 * reached as DesignApi.HouseData and so on.
 */
package com.jr.libbase.network.api

import com.jr.libbase.entity.design.DesignWorksData
import com.jr.libbase.entity.design.NewsDetails
import com.jr.libbase.entity.design.NewsEntity
import com.jr.libbase.entity.design.NewsHot
import com.jr.libbase.entity.design.ScriptDetailData
import com.jr.libbase.entity.design.TeleprompterTabTypeData
import com.jr.libbase.entity.design.TeleprompterTextLibData
import com.jr.libbase.entity.design.WordDetectionEntity
import com.jr.libbase.network.ResponseResult

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 宣讲接口
 */
interface DesignApi {
    /**
     * Overload that takes a banner type: the Int becomes the last path segment, so a type of 2
     * requests /jrjj-app/banner/list/2. Retrofit tells the two getBanner methods apart by their
     * signatures.
     */
    @POST("/jrjj-app/banner/list/{type}")
    @Headers("url-resource: local")
    suspend fun getBanner(@Path("type") type: Int): ResponseResult<List<BannerData>>

    /**
     * Requests the same list with no type segment; both overloads return BannerData items.
     */
    @POST("/jrjj-app/banner/list")
    @Headers("url-resource: local")
    suspend fun getBanner(): ResponseResult<List<BannerData>>

    /** 户型列表 */
    @POST("/jrjj-app/house/type/list")
    @Headers("url-resource: local")
    suspend fun getHouselist(): ResponseResult<List<HouseDataItem>>
    /** 分页获取 */
    @POST("/jrjj-app/sounding/board/script/page/list")
    @Headers("url-resource: local")
    suspend fun getScriptList(@Body map: Map<String, @JvmSuppressWildcards Any>): ResponseResult<ScriptList>
    /** 解析视频内容 */
    @POST("/jrjj-app/extract/video")
    @Headers("url-resource: local")
    suspend fun loadVideoContent(@Body map: Map<String, @JvmSuppressWildcards Any>): ResponseResult<DataItem>

    /** 分页获取提词器文本 */
    @Headers("url-resource: local")
    @POST("/jrjj-app/script/page")
    suspend fun getTeleprompterTextList(@Body map: Map<String, @JvmSuppressWildcards Any>): ResponseResult<TeleprompterTextLibData>

    /**
     * 详情
     */
    @POST("/jrjj-app/script/detail")
    @Headers("url-resource: local")
    suspend fun getScriptDetail(@Body map: Map<String, @JvmSuppressWildcards Any>): ResponseResult<ScriptDetailData>

    /**
     * 文本安全校验
     */
    @POST("/jrjj-app/security/validate/text")
    @Headers("url-resource: local")
    suspend fun wordDetection(@Body map: Map<String, String>): ResponseResult<WordDetectionEntity>

    /** 宣讲词库tabType */
    @GET("/jrjj-app/script/type/list")
    @Headers("url-resource: local")
    suspend fun getTeleprompterTypeList(
        @Query("category") category:String
    ): ResponseResult<List<TeleprompterTabTypeData>>

    /** 图文资讯 */
    @Headers("url-resource: local")
    @POST("/jrjj-app/information/page")
    suspend fun getNewsTextList(@Body map: Map<String, @JvmSuppressWildcards Any>): ResponseResult<NewsEntity>

    /** 资讯公示--图文详情 */
    @Headers("url-resource: local")
    @GET("/jrjj-app/information/article/detail/{id}")
    suspend fun getNewsDetails(@Path("id") id: String): ResponseResult<NewsDetails>
    /** 资讯公示--视频详情 */
    @Headers("url-resource: local")
    @GET("/jrjj-app/information/video/detail/{id}")
    suspend fun getNewsVideoDetails(@Path("id") id: String): ResponseResult<NewsDetails>
    /** 资讯公示--热榜 */
    @Headers("url-resource: local")
    @GET("/jrjj-app/information/all/look")
    suspend fun getNewsHotList(): NewsHot
    /** 作品案例 */
    @Headers("url-resource: local")
    @POST("/jrjj-app/video/page")
    suspend fun getWorks(@Body map: Map<String, @JvmSuppressWildcards Any>): ResponseResult<DesignWorksData>

    /**
     * 服务城市列表
     */
    @GET("/jrjj-app/region/city/list")
    @Headers("url-resource: local")
    suspend fun getCityList(): ResponseResult<List<CityData>>

    /**
     * 案例空间列表展示（大宣讲）
     */
    @GET("/jrjj-app/house/type/space/list")
    @Headers("url-resource: local")
    suspend fun getTypeList(): ResponseResult<List<HouseData>>

    /**
     * 案例空间列表展示（大宣讲-视频素材资源库）
     */
    @GET("/jrjj-app/shoot/example/management/space/list")
    @Headers("url-resource: local")
    suspend fun getTypeResList(): ResponseResult<List<HouseData>>

    /** 解析出的视频内容 */
    data class DataItem (
        val videoUrl: String
    )

    /**
     * One house type with its spaces. spaceList reuses HouseData, which is the same element type
     * that getTypeList and getTypeResList return at top level. Only id, houseName and spaceList
     * are declared non-null.
     */
    data class HouseDataItem (
        val id: String,
        val houseName: String,
        val spaceList: List<HouseData>,
    )
    /**
     * Every field is nullable, and this one class is shared by house-type spaces, case spaces and
     * video material spaces, so callers must handle any field being null.
     */
    data class HouseData (
        val text: String?,
        val value: String?,
        val coverUrl: String?,
        val duration: String?,
        val videoUrl: String?,
        val title: String?,
        val spaceDes: String?,
        val spaceType: String?
    )

    /**
     * Element of both getBanner results; every field is nullable, so a banner may arrive without a
     * link or a title.
     */
    data class BannerData (
        val coverUrl: String?,
        val id: String?,
        val linkUrl: String?,
        val title: String?
    )
    
    /**
     * Element returned by getCityList; both fields may be null.
     */
    data class CityData(
        /**城市code**/
        val cityCode: String?,
        /**城市名称**/
        val cityName: String?
    )
}
