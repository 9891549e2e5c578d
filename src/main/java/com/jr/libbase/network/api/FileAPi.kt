/*
 * Declares Retrofit endpoints for file and image upload and for material and filter lookups. The
 * two multipart uploads send the header "url-resource: file", while every other endpoint sends
 * "url-resource: local". getMaterialNetworkList sends its free-form map as the request body, and
 * getFilterList spreads its map into query parameters. getAssetDetail returns FilterData.Data, the
 * type nested inside the paged filter result.
 */
package com.jr.libbase.network.api

import com.jr.libbase.entity.FileUploadResultData
import com.jr.libbase.entity.MaterialData
import com.jr.libbase.entity.NetMaterialListData
import com.jr.libbase.entity.ms.FilterData
import com.jr.libbase.network.ResponseResult

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface FileAPi {
    @Multipart
    @Headers("url-resource: file")
    @POST("/file/f/upload")
    suspend fun uploadFile(@Part image: MultipartBody.Part?, @Query("folder") folder: String
    ): ResponseResult<FileUploadResultData>

    /**
     * Works like uploadFile but takes no folder and returns UploadResult instead of
     * FileUploadResultData.
     */
    @Multipart
    @Headers("url-resource: file")
    @POST("/file/image/upload")
    suspend fun uploadImage(@Part image: MultipartBody.Part?
    ): ResponseResult<UploadResult>


    @POST("/jrjj-app/network/material/page/list")
    @Headers("url-resource: local")
    suspend fun getMaterialNetworkList(@Body params: Map<String, @JvmSuppressWildcards Any>,
    ): ResponseResult<NetMaterialListData>

    //获取二维码展示素材列表
    @GET("/jrjj-app/share/{shareId}/data")
    @Headers("url-resource: local")
    suspend fun getMaterialList(@Path("shareId") shareId: String,
    ): ResponseResult<List<MaterialData>>

    //1.资源库滤镜素材查询
    @GET("/jrjj-app/ms/material/page")
    @Headers("url-resource: local")
    suspend fun getFilterList(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>
    ): ResponseResult<FilterData>

    //2.详情接口
    @GET("/jrjj-app/ms/material/{id}")
    @Headers("url-resource: local")
    suspend fun getAssetDetail(
        @Path("id") id: String
    ): ResponseResult<FilterData.Data>

    /**
     * 获取滤镜下载地址
     */
    @GET("/jrjj-app/")
    @Headers("url-resource: local")
    suspend fun getFilterDownloadAddress(): ResponseResult<Any>


}
