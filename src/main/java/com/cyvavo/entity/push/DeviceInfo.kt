/*
 * Plain data holder for device details and push tokens, with no behaviour. Every field is nullable
 * and starts null, so a field that was never set stays distinct from an empty string.
 */
package com.cyvavo.entity.push

class DeviceInfo {
    /**
     * 设备SN
     */
    var deviceSn: String?=null
    var version :String?=null
    var readableVersion:String?=null
    var apiLevel:String? =null
    var applicationName:String?=null
    var brand:String? =null
    var buildNumber:String? =null
    var bundleId:String?=null
    var carrier:String?=null
    var deviceLocale:String?=null
    var deviceName:String?=null
    var userAgent:String?=null
    var firstInstallTime:String?=null
    var instanceID:String?=null
    var ipAddress:String?=null
    var lastUpdateTime:String?=null
    var macAddress:String?=null
    var manufactor:String?=null
    var model:String?=null
    var serialNumber:String?=null
    var systemName:String?=null
    var systemVersion:String?=null
    var timezone:String?=null
    var uniqueID:String?=null
    var userRandomSign:String?=null
    /**
     * Nullable, so an unknown tablet status is not read as false.
     */
    var isTablet:Boolean?=null
    /**
     * 华为厂商标识
     */
    var hwToken: String?=null
    var oppoRegistId: String?=null
    var iosToken: String?=null
}
