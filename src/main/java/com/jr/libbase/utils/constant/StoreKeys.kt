/*
 * Names of locally persisted entries: denied permissions, policy consent, search histories and
 * login data. Changing a string here leaves any value saved under the old key unread.
 */
package com.jr.libbase.utils.constant

object StoreKeys {

    const val DENIED_LOCATION_PERMISSION = "denied_location_permission"
    const val DENIED_MS_PERMISSION = "denied_ms_permission"
    const val DENIED_NOTIFY_PERMISSION = "denied_notify_permission"

    const val AGREE_POLICY = "is_agree_privacy_policy"
    const val TELEPROMPTER_HISTORY = "teleprompter_history_search"
    const val MATERIAL_HISTORY = "material_history_search"

    const val PHONE_NUMBER = "phone_number"

    const val LAST_LOGIN_TYPE = "last_login_type"

    /**
     * The constant name and the key differ: login data is stored under tokenInfo.
     */
    const val LOGIN_INFO = "tokenInfo"

    const val USER_INFO = "userInfo"

}
