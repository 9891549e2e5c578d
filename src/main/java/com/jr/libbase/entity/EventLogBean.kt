/*
 * A Room row in table logBean for one event log entry: a type code plus content. It is stamped
 * when built with the user, a device id, the OS and app versions, the maker and model, and the
 * creation time.
 */
package com.jr.libbase.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.TimeUtils
import com.jr.libbase.extension.getUserInfo

@Entity(tableName = "logBean")
class EventLogBean(var type: Int, var content: String) {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    /**
     * updateTime and uploadStatus both start at 0 and are never changed here.
     */
    var updateTime: Long = 0
    var uploadStatus: Int = 0 //上传状态
    /**
     * Falls back to an empty string when there is no user info or no id.
     */
    var userId: String? = getUserInfo()?.id ?: ""
    var appType = "Android"
    /**
     * The device and version fields are read again each time an instance is built.
     */
    var deviceId = DeviceUtils.getUniqueDeviceId()
    var appVersionName: String? = AppUtils.getAppVersionName()
    var appVersionCode: Int = AppUtils.getAppVersionCode()
    var sdkVersionCode = DeviceUtils.getSDKVersionCode()
    var sdkVersionName = DeviceUtils.getSDKVersionName()
    var manufacturer = DeviceUtils.getManufacturer()
    var model = DeviceUtils.getModel()
    var createTime: Long = TimeUtils.getNowMills()

}
