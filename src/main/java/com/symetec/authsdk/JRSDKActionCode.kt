package com.symetec.authsdk

/**
 * 跳转code
 * 跳转后的回调结果中，可以使用Code，来显示字符串结果
 */
enum class JRSDKActionCode(val code: Int) {
    /**
     * 成功
     */
    SUCCESS(200),

    /**
     * 失败
     */
    FAILURE(2001),

    /**
     * 未声明
     */
    UNDEFINED(2002)
}
