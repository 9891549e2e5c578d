/*
 * Holds one media resource's track position, type and trim range, plus editing settings such as
 * mask, background, transform and cropping, and can be passed through a Parcel. Equality, hashing
 * and parcelling all use the same four constructor values. A model rebuilt through CREATOR
 * therefore compares equal to its source, while every body property falls back to its default.
 */
package com.cyvavo.services

import android.os.Parcel
import android.os.Parcelable
import com.dranetro.cutsame.bean.TransformData

data class ResourceModel(
        var trackIndex : Long = 0,
        var type : Int = 2,
        var trimIn : Long = 0,
        var trimOut : Long = 0) : Parcelable {
    var resource : String = ""
    var duration : Long? =0
    var bestDuration : Long? =0
    var picIndex :Int? =-1
    var backgroundUrl:String =""
    var maskModel: MaskModel? =null
    var backgroundBlurRadius:Float? =null
    var resourcePackageList : ArrayList<PackageModel> = ArrayList()
    var tansformData : TransformData? =null
    var transformX = 0f
    var transformY = 0f
    var cropperWidth = 0
    var cropperHeight =0
    var cropperRatio =0f
    var needCropper =false

    class Creator : Parcelable.Creator<ResourceModel> {
        override fun createFromParcel(parcel: Parcel): ResourceModel {
            // Reads must follow the order of writeToParcel exactly (Long, Int, Long, Long); a
            // mismatch shifts every later value.
            return ResourceModel(
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<ResourceModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResourceModel> = Creator()
    }


    override fun describeContents(): Int {
        return 0
    }
    /**
     * Two models with the same track, type and trim range are equal even when resource, duration
     * or cropping differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceModel) return false

        if (trackIndex != other.trackIndex) return false
        if (type != other.type) return false
        if (trimIn != other.trimIn) return false
        if (trimOut != other.trimOut) return false

        return true
    }
    /**
     * Hashes the same four fields as equals so the two stay consistent; type is already an Int, so
     * it is added directly.
     */
    override fun hashCode(): Int {
        var result = trackIndex.hashCode()
        result = 31 * result + type
        result = 31 * result + trimIn.hashCode()
        result = 31 * result + trimOut.hashCode()
        return result
    }

    // Only the constructor properties are written to the parcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(trackIndex)
        parcel.writeInt(type)
        parcel.writeLong(trimIn)
        parcel.writeLong(trimOut)
    }

}
