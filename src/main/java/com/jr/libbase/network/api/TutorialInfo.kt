/*
 * Holds one course as returned by the detail and recommended-list calls; only id is declared
 * non-null, so any other field may be absent.
 */
package com.jr.libbase.network.api

data class TutorialInfo(
	val browseTotal: String?,
	val courseIntroduce: String?,
	val courseTitle: String?,
	val coverUrl: String?,
	val createTime: String?,
	val duration: Int?,
	val id: String,
	val introduceUrl: String?,
	val introduce: String?,
	val lecturerName: String?,
	val lecturerUrl: String?,
	val position: String?,
	val size: String?,
	val videoUrl: String?,
	val width: Int?,           //宽
	val height: Int?,          //高
	val bitrate: Int?        //码率
)
