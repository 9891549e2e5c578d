/*
 * A Room row in table t_error_Log that stores one error message, with user id, device model, app
 * version and the current time filled in when it is built.
 */
package com.jr.libbase.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.TimeUtils
import com.jr.libbase.extension.getUserInfo

@Entity(tableName = "t_error_Log")
class ErrorLogBean(
    var errorMsg: String?,
) {
    /**
     * An id of 0 lets Room assign the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    /**
     * Falls back to an empty string when there is no user info or no id.
     */
    var userId: String? = getUserInfo()?.id ?: ""
    var device: String? = Build.MODEL
    var appVersionName: String? = AppUtils.getAppVersionName()
    var createTime: Long = TimeUtils.getNowMills()

    override fun toString(): String {
        return "ErrorLogBean(id=$id, userId=$userId, device=$device, appVersionName=$appVersionName, createTime=$createTime, errorMsg=$errorMsg)"
    }

}
