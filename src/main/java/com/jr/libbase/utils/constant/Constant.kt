/*
 * Response codes compared against server replies, plus string tags that tell draft kinds apart.
 */
package com.jr.libbase.utils.constant

object Constant {

    const val LOGIN_INVALID = -401//登录失效
    const val SUCCESS_CODE=0//成功code

    const val DRAFT_CORP = ""
    const val DRAFT_TEMPLATE = "2"
    const val DRAFT_WORD_PIECE = "3"

    const val DRAFT_USER_COMMON = "common"

}
