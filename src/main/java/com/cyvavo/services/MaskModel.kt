/*
 * A data class for a mask's type, its time window from start to end, and its starting and final
 * scale on both axes. It is made Parcelable through a hand-written writeToParcel and a CREATOR
 * companion, which must read fields back in the order they were written.
 */
package com.cyvavo.services

import android.os.Parcel
import android.os.Parcelable

data class MaskModel(
    var maskType: Int = 2, //蒙层类型
    var startTime: Long = 0, //开始时间
    var endTime: Long = 0, //结束时间
    var initialScaleX: Float = 0.1f, //开始缩放值X
    var initialScaleY: Float = 0.1f, //开始缩放值Y
    var finaleScaleX: Float = 0.1f, //最终缩放值X
    var finaleScaleY: Float = 0.1f  //最终缩放值Y
) : Parcelable{
    /**
     * Declared in the class body, so it is excluded from the generated equals, hashCode, toString
     * and copy.
     */
    var keyframeIdentify:String = ""

    override fun describeContents(): Int {
        return 0
    }
    /**
     * Write order is an int, two longs, then four floats. createFromParcel must read back in
     * exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(maskType)
        dest.writeLong(startTime)
        dest.writeLong(endTime)
        dest.writeFloat(initialScaleX)
        dest.writeFloat(initialScaleY)
        dest.writeFloat(finaleScaleX)
        dest.writeFloat(finaleScaleY)
    }

    companion object CREATOR : Parcelable.Creator<MaskModel> {
        override fun createFromParcel(source: Parcel): MaskModel {
            // The positional arguments follow the constructor order, which matches the write order
            // above.
            return MaskModel(source.readInt(), source.readLong(),source.readLong(),source.readFloat(),
                source.readFloat(),source.readFloat(),source.readFloat())
        }
        override fun newArray(size: Int): Array<MaskModel?> {
            return  arrayOfNulls(size)
        }
    }
}
