/*
 * An asset package model that implements Parcelable by hand. The nullable animationType and
 * duration are each written after an int flag, 0 for null and 1 when present, and they are read
 * back in the same order. nvAssetType is declared in the class body, so it is not parcelled and is
 * left out of equals, hashCode and copy.
 */
package com.cyvavo.services

import android.os.Parcel
import android.os.Parcelable

data class PackageModel(
    var packageId: String = "", //本地id
    var assetType: Int = 0, //素材类型
    var animationType: Int? = null, //动画类型
    var duration: Long? = null, //动画播放时长
    var assetFullName: String = "", //素材全称
): Parcelable {
    var nvAssetType: Int? = null //nv素材类型

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(packageId)
        writeInt(assetType)
        // For example, animationType 5 writes 1 and then 5, while null writes only 0.
        if (animationType == null) writeInt(0) else {
            writeInt(1)
            writeInt(animationType!!)
        }
        if (duration == null) writeInt(0) else {
            writeInt(1)
            writeLong(duration!!)
        }
        writeString(assetFullName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PackageModel> {
        override fun createFromParcel(parcel: Parcel): PackageModel = with(parcel) {
            PackageModel(
                readString()!!,
                readInt(),
                readInt().let { if (it == 0) null else readInt() },
                readInt().let {  if (it == 0) null else readLong() },
                readString()!!
            )
        }
        override fun newArray(size: Int) = arrayOfNulls<PackageModel>(size)
    }
}
