/*
 * Uploads one image as a multipart part, tagged url-resource file rather than local, and returns
 * UploadResult.
 */
package com.cyvavo.network.api

import com.cyvavo.network.ResponseResult
import okhttp3.MultipartBody
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface FileAPi {

    @Multipart
    @Headers("url-resource: file")
    @POST("/file/image/upload")
    suspend fun uploadImage(@Part image: MultipartBody.Part): ResponseResult<UploadResult>
}
