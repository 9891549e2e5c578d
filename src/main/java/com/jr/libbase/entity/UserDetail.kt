/*
 * User profile; both bind flags default to false, and every other field is a mutable nullable
 * defaulting to null.
 */
package com.jr.libbase.entity

data class UserDetail(
    var id: String?=null,
    val bindAppleId: Boolean = false,
    val bindWechat: Boolean = false,
    var nickname: String?=null,
    var mobile: String?=null,
    var avatar: String?=null,
    var gender: Int?=null,
    var realName: String?=null
)
