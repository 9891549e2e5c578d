/*
 * A Parcelable clip range holding an in point, an out point and a duration, written and read as
 * three longs in constructor order.
 */
package com.cyvavo.services

import android.os.Parcel
import android.os.Parcelable

data class Point(
    var inPoint: Long = 0L, //截取起点
    var outPoint: Long = 0L, //截取终点
    var duration: Long = 0L
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(inPoint)
        parcel.writeLong(outPoint)
        parcel.writeLong(duration)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Point> {
        override fun createFromParcel(parcel: Parcel): Point {
            // Kotlin evaluates arguments from left to right, so the three reads match the write
            // order.
            return Point(parcel.readLong(),parcel.readLong(),parcel.readLong())
        }

        override fun newArray(size: Int) = arrayOfNulls<Point>(size)
    }
}
