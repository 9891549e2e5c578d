/*
 * Plain class, not a data class, so equals compares identity.
 */
package com.jr.libbase.entity.ms

class PackageData {
    /**
     * Starts empty until assigned.
     */
    var packageId = ""
    /**
     * Starts at zero.
     */
    var assetType = 0
}
