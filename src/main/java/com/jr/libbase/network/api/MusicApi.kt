/*
 * Declares Retrofit suspend endpoints for speech-to-text, music categories, paged music lists, and
 * adding, removing and listing favourite music. Every call sends the header url-resource:local and
 * returns its payload inside ResponseResult, so callers unwrap the same wrapper for each endpoint.
 */
package com.jr.libbase.network.api

import com.jr.libbase.network.ResponseResult
import okhttp3.MultipartBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface MusicApi {

    /**
     * Sends the audio as a single multipart part and gets back a list of VoiceWordInfo items.
     */
    @Multipart
    @Headers(value = ["url-resource:local"])
    @POST("/jrjj-app/video/voice/parseToWord")
    suspend fun voiceParseToWord(@Part audio: MultipartBody.Part): ResponseResult<List<VoiceWordInfo>>

    @Headers(value = ["url-resource:local"])
    @GET("/jrjj-app/music/category/list")
    suspend fun getMusicCategoryList(): ResponseResult<List<MusicCategoryInfo>>

    @Headers(value = ["url-resource:local"])
    @GET("/jrjj-app/music/page")
    suspend fun getMusicListByCategory(@Query("size") size: Int,
                                       @Query("page") page: Int,
                                       @Query("keyword") keyword: String = "",
                                       @Query("categoryCode") categoryCode: String = "",
                                       @Query("styleCode") styleCode: String = ""): ResponseResult<MusicData>


    /**
     * Favouriting and unfavouriting use the same path and differ only in HTTP method, POST versus
     * DELETE. The response body is untyped (Any).
     */
    @Headers(value = ["url-resource:local"])
    @POST("/jrjj-app/user/fav/music/{itemId}")
    suspend fun favoriteMusic(@Path("itemId") itemId: String): ResponseResult<Any>

    @Headers(value = ["url-resource:local"])
    @DELETE("/jrjj-app/user/fav/music/{itemId}")
    suspend fun unFavoriteMusic(@Path("itemId") itemId: String): ResponseResult<Any>


    /**
     * Takes the same paging and filter parameters as getMusicListByCategory and returns the same
     * MusicData shape from the fav list path.
     */
    @Headers(value = ["url-resource:local"])
    @GET("/jrjj-app/user/fav/music/list")
    suspend fun getFavList(@Query("size") size: Int,
                           @Query("page") page: Int,
                           @Query("keyword") keyword: String = "",
                           @Query("categoryCode") categoryCode: String = "",
                           @Query("styleCode") styleCode: String = ""): ResponseResult<MusicData>


}
