package com.symetec.authsdk

/**
 * 说明：部分公开参数
 */
object Params {
    /**
     * 发起请求的字段
     */
    const val KEY_PLATFORM = "platform"

    /**
     * 请求类型
     */
    const val KEY_TARGET = "target"

    /**
     * 携带的参数
     */
    const val KEY_PARAMS = "params"
}
