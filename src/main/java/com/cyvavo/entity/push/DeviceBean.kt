/*
 * Pairs a source string, empty by default, with a DeviceInfo whose fields all start null.
 */
package com.cyvavo.entity.push

class DeviceBean {
    var source: String = ""
    var deviceInfo: DeviceInfo = DeviceInfo()
}
