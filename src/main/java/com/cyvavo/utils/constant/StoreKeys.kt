package com.cyvavo.utils.constant

/**
 *  SPUtils key常量类
 */
object StoreKeys {
    /**
     * 是否同意隐私协议
     */
    const val AGREE_POLICY = "is_agree_privacy_policy"
    /**
     * 本地保存的登录信息 - TokenInfo
     */
    const val LOGIN_INFO = "tokenInfo"
    /**
     * 本地保存的用户信息 - UserInfo
     */
    const val USER_INFO = "userInfo"
    /**
     * 上一次的登录方式类型
     */
    const val LAST_LOGIN_TYPE = "last_login_type"
    /**
     * 微信对应的手机号
     */
    const val PHONE_NUMBER = "phone_number"
    /**
     * 提词器搜索历史
     */
    const val TELEPROMPTER_HISTORY = "teleprompter_history_search"
}
