/*
 * Declares the Retrofit service for account statistics, video lists and fan portraits, with the
 * response shapes nested inside it. Every endpoint is a suspend function that sends the header
 * url-resource: local, so it must be called from a coroutine. Retrofit builds the implementation
 * from the annotations. Most methods return ResponseResult wrapping a bean, but getJrPlayData and
 * getKsVideoList return the bean itself, and those two beans have their own code and errorMsg
 * fields. FunBean is shared by the trend-chart and fan-portrait calls, and each call reads a
 * different subset of its fields.
 */
package com.jr.libbase.network.api

import com.jr.libbase.network.ResponseResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Query keys differ between endpoints. The Douyin and Kuaishou lists send count and cursor, while
 * getJRVideoList sends the same Kotlin parameters as size and page. getAccountStatistics uses day,
 * but getJrAccountStatistics sends its day parameter as days. Renaming a Kotlin parameter does not
 * change the query key; only the annotation value does.
 */
interface StatisticsApi {
    /**
     * 获取账号数据 -汇总预览
     */
    @Headers("url-resource: local")
    @GET("/jrjj-app/douyin/statistic/top/data")
    suspend fun getTopStatistics(@Query("id") id: String): ResponseResult<TopStatisticsBean>

    /**
     * 获取账号数据 -当天数据
     */
    @Headers("url-resource: local")
    @GET("/jrjj-app/douyin/statistic/daily/data")
    suspend fun getTodayStatistics(@Query("id") id: String): ResponseResult<TodayStatisticsBean>

    /**
     * 获取账号数据
     */
    @Headers("url-resource: local")
    @GET("/jrjj-app/douyin/statistic/data")
    suspend fun getAccountStatistics(
        @Query("id") id: String,
        @Query("day") day: String
    ): ResponseResult<AccountStatisticsBean>

    /**
     * 抖音列表
     */
    @Headers("url-resource: local")
    @GET("/jrjj-app/douyin/video/list")
    suspend fun getDyVideoList(
        @Query("id") id: String,
        @Query("count") count: Int,
        @Query("cursor") cursor: String
    ): ResponseResult<VideoBean>

    /**
     * 聚合视频列表
     */
    @Headers("url-resource: local")
    @GET("/jrjj-app/c/video/list")
    suspend fun getJRVideoList(
        @Query("id") id: String,
        @Query("size") count: Int,
        @Query("page") cursor: String
    ): ResponseResult<VideoBean>

    /**
     * 聚合-账号数据
     */
    @Headers("url-resource: local")
    @GET("/jrjj-app/c/statistic/data")
    suspend fun getJrAccountStatistics(
        @Query("id") id: String,
        @Query("days") day: String
    ): ResponseResult<AccountStatisticsBean>

    /**
     * 聚合-数据统计，播放趋势图
     */
    @Headers("url-resource: local")
    @GET("/jrjj-app/c/statistic/getPlayNumberChart")
    suspend fun getJrPlayData(@Query("id") id: String, @Query("days") day: String): FunBean

    /**
     * 快手列表
     */
    @Headers("url-resource: local")
    @GET("/jrjj-app/kuaishou/video/list")
    suspend fun getKsVideoList(
        @Query("id") id: String,
        @Query("count") count: Int,
        @Query("cursor") cursor: String
    ): VideoBean

    /**
     * Fan portrait for the account id, returned as FunBean. Its per-dimension lists, such as age,
     * gender, device, region and interest, all hold PortraitBean entries.
     */
    @Headers("url-resource: local")
    @GET("/jrjj-app/douyin/statistic/fens/portrait")
    suspend fun getFunPortrait(
        @Query("id") id: String,
    ): ResponseResult<FunBean>

    /**
     * Posts the map as the request body instead of query parameters, so every key and value must
     * be a String. The caller chooses which keys are sent.
     */
    @Headers("url-resource: local")
    @POST("/jrjj-app/douyin/statistic/fens/data")
    suspend fun getFunData(
        @Body body: Map<String, String>,
    ): ResponseResult<FunBean>

    /**
     * proportion is kept as a String, unlike the three Int counts beside it.
     */
    data class TopStatisticsBean(
        val fansNum: Int,
        val proportion: String,
        val starsNum: Int,
        val videoNum: Int,
    )

    /**
     * Each new* count pairs with a *Trend field for the same metric, for example newFans with
     * fansTrend. All of these fields are non-null Int, and the day is given by the date string.
     */
    data class TodayStatisticsBean(
        val commentTrend: Int,
        val contentTrend: Int,
        val date: String,
        val fansTrend: Int,
        val newComment: Int,
        val newContent: Int,
        val newFans: Int,
        val newPlay: Int,
        val newShare: Int,
        val newStars: Int,
        val newVideo: Int,
        val newVisit: Int,
        val playTrend: Int,
        val shareTrend: Int,
        val starsTrend: Int,
        val totalContent: Int,
        val totalFans: Int,
        val videoTrend: Int,
        val visitTrend: Int
    )

    /**
     * Holds every field of TodayStatisticsBean plus playNumber, newTransNumber, commentNumber,
     * newLikeNumber and workNumbers. Both the Douyin and the aggregated account-statistics calls
     * return it.
     */
    data class AccountStatisticsBean(
        val date: String,
        val commentTrend: Int,
        val contentTrend: Int,
        val fansTrend: Int,
        val newComment: Int,
        val newContent: Int,
        val newFans: Int,
        val newPlay: Int,
        val newShare: Int,
        val newStars: Int,
        val newVideo: Int,
        val newVisit: Int,
        val playTrend: Int,
        val shareTrend: Int,
        val starsTrend: Int,
        val totalContent: Int,
        val totalFans: Int,
        val videoTrend: Int,
        val visitTrend: Int,
        val playNumber: Int,
        val newTransNumber: Int,
        val commentNumber: Int,
        val newLikeNumber: Int,
        val workNumbers: Int,
    )


    /**
     * Paging response for the video lists. cursor and hasMore support cursor paging, and items
     * appear in list or data, both typed DataItem. code, errorMsg, reqId and timestamp sit
     * directly on the bean, which getKsVideoList returns unwrapped.
     */
    data class VideoBean(
        val cursor: String,
        val hasMore: Boolean,
        val code: Int,
        val errorMsg: String,
        val reqId: String,
        val timestamp: Long,
        val list: List<DataItem>,
        val data: List<DataItem>,
    )

    /**
     * Per-video counters nested in DataItem.statistics. They are separate from the flat
     * commentCount, likeCount, viewCount and *Number fields on DataItem itself.
     */
    data class Statistics(
        val forwardCount: Int,
        val commentCount: Int,
        val diggCount: Int,
        val downloadCount: Int,
        val playCount: Int,
        val shareCount: Int,
    )

    /**
     * A single video entry whose fields overlap under different names, for example title and
     * caption, or viewCount and playNumber. createTime is a Long.
     */
    data class DataItem(
        val title: String,
        val isTop: Boolean,
        val isReviewed: Boolean,
        val videoStatus: Int,
        val shareUrl: String,
        val itemId: String,
        val mediaType: Int,
        val statistics: Statistics,
        val caption: String,
        val commentCount: Int,
        val cover: String,
        val createTime: Long,
        val likeCount: Int,
        val pending: Boolean,
        val photoId: String,
        val playUrl: String,
        val viewCount: Int,
        val transferNumber: Int,
        val likeNumber: Int,
        val commentNumber: Int,
        val playNumber: Int,
        val m3u8Url: String,
    )


    /**
     * xvalue and yvalue are var MutableList, so callers can replace or edit them in place. For the
     * play-trend chart they hold the x labels and the y counts.
     */
    data class FunBean(
        val errorMsg: String,
        val code: Int,
        var xvalue: MutableList<String>,
        var yvalue: MutableList<Int>,
        val allFansNum: Int,
        val activeDaysDistributions: List<PortraitBean>,
        val ageDistributions: List<PortraitBean>,
        val deviceDistributions: List<PortraitBean>,
        val flowContributions: List<PortraitBean>,
        val genderDistributions: List<PortraitBean>,
        val geographicalDistributions: List<PortraitBean>,
        val interestDistributions: List<PortraitBean>,
        val data: List<PortraitBean>,
    )

    /**
     * Every field has a default, so a PortraitBean can be built with no arguments. value is a
     * Float, while fansSum, flow and allSum are Strings.
     */
    data class PortraitBean(
        val item: String = "",
        val value: Float = 0f,
        val address: String = "",
        val fansSum: String = "",
        val flow: String = "",
        val allSum: String = "",
        val name: String = ""
    )
}
