/*
 * Declares Retrofit suspend endpoints for video courses and lecturers, each tagged with the local
 * url-resource header. Paged lists send their filters as a JSON body map, the plain course list
 * sends a map as query parameters, and detail and completion calls put the id in the path.
 */
package com.jr.libbase.network.api

import com.jr.libbase.network.ResponseResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface TutorialApi {

	// 推荐课程列表
	@POST("/jrjj-app/course/recommended/list")
	@Headers("url-resource: local")
	suspend fun getRecommendedList(): ResponseResult<List<TutorialInfo>>

	/**
	 * 视频教程列表
	 *  method = POST
	 *  url = /jrjj-app/course/page/list
	 */
	@POST("/jrjj-app/course/page/list")
	@Headers("url-resource: local")
	suspend fun getTutorialList(@Body map: Map<String, @JvmSuppressWildcards Any>): ResponseResult<TutorialList>

	/**
	 * 视频教程详情
	 * method = POST
	 * url = /jrjj-app/course/details/{id}
	 */
	@POST("/jrjj-app/course/details/{id}")
	@Headers("url-resource: local")
	suspend fun getTutorialDetail(@Path("id") id: String): ResponseResult<TutorialInfo>

	/**
	 * 专家讲师列表
	 * method = POST
	 * url = /jrjj-app/lecturer/page/list
	 */
	@POST("/jrjj-app/lecturer/page/list")
	@Headers("url-resource: local")
	suspend fun getLecturerList(@Body map: Map<String, @JvmSuppressWildcards Any>): ResponseResult<LecturerList>

	// 课程列表
	@GET("/jrjj-app/course/list")
	@Headers("url-resource: local")
	suspend fun getVideoList(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): ResponseResult<List<TutorialList.TutorialItem>>

	//课程完成
	@POST("/jrjj-app/course/view/{courseId}")
	@Headers("url-resource: local")
	suspend fun finishVideo(@Path("courseId") id: String): ResponseResult<LecturerList>
}
