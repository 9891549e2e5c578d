/*
 * Declares Retrofit suspend endpoints for AI text-to-voice, text-to-video and its usage limit,
 * chat topics and chat replies, each sending the url-resource: local header.
 */
package com.jr.libbase.network.api

import com.jr.libbase.entity.ai.CanUseNumData
import com.jr.libbase.entity.ai.TextToVideoData
import com.jr.libbase.network.ResponseResult
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * @params 说明：AI 文字转语音
 */
interface AiApi {

    @Headers("url-resource: local")
    /** 声音克隆TTS */
    @POST("/jrjj-app/video/textToVoice")
    suspend fun textToVoice(
        @Body reqParams: Map<String, @JvmSuppressWildcards Any?>
    ): ResponseResult<String>

    /**
     * String is final, so this map needs no wildcard suppression.
     */
    @Headers("url-resource: local")
    /** 文字转视频 */
    @POST("/jrjj-app/video/textToVideo")
    suspend fun textToVideo(
        @Body reqParams: Map<String, String>
    ): ResponseResult<TextToVideoData>

    @Headers("url-resource: local")
    /** 获取文字转视频可用数量 */
    @GET("/jrjj-app/video/textToVideo/limiter")
    suspend fun getTextToVideoUseNum(): ResponseResult<CanUseNumData>

    /**
     * Paging goes in the query string; the POST has no body.
     */
    @Headers("url-resource: local")
    /** 获取AI分类 */
    @POST("/jrjj-app/chat/topic/list")
    suspend fun getAiTopic(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ResponseResult<List<String>?>

    /**
     * Returns the raw body rather than ResponseResult, so the caller parses and closes it.
     */
    @Headers("url-resource: local")
    /** 获取AI回答 */
    @POST("/jrjj-app/chat/stream")
    suspend fun getChatStream(@Body reqParams: Map<String, @JvmSuppressWildcards Any?>): ResponseBody

    @Headers("url-resource: local")
    /** 获取AI回答前创建一个会话 */
    @GET("/jrjj-app/chat/createSse")
    suspend fun createSse(): ResponseResult<Any?>
}
