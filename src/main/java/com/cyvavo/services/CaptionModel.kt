/*
 * Holds the settings for one caption: six constructor properties and many styling fields that the
 * caption service copies onto a caption clip. Equality, hashing, the string form and parceling all
 * use only the six constructor properties. Two models that differ only in font, colour, outline or
 * operation type are therefore equal. After a round trip through a Parcel, those fields come back
 * at their defaults.
 */
package com.cyvavo.services

import android.os.Parcel
import android.os.Parcelable

/**
 * A trackIndex of -1 makes the caption service add a new track instead of reusing an existing one.
 */
data class CaptionModel(
    var content: String = "",
    var scaleX: Float = 1f,
    var scaleY: Float = 1f,
    var trimIn: Long = 0,
    var trimOut:Long = 0,
    var trackIndex: Int = -1,
) : Parcelable {
    var fontpath: String = ""
    var fontFamily: String = ""
    var fontOffsetX: Float = 0.0f
    var fontOffsetY: Float = 0.0f
    var isBold: Boolean = false
    var isItalic: Boolean = false
    var letterSpacing: Float = 1.0f
    var textColor: FloatArray = floatArrayOf(1f, 1f, 1f, 1f)
    /**
     * Empty by default; the caption service applies a background only when this array has more
     * than three values.
     */
    var backgroundColor: FloatArray = floatArrayOf()
    var backgroundRadius: Float = 0.0f
    /**
     * Like the background colour, the shadow is enabled only when this array holds more than three
     * values.
     */
    var shadowColor: FloatArray = floatArrayOf()
    var shadowOffsetX: Float = 0.0f
    var shadowOffsetY: Float = 0.0f

    var captionPackageList: ArrayList<PackageModel> = ArrayList<PackageModel>()
    var duration: Long = 0
    var rotation: Float = 0.0f
    /**
     * -1 leaves the clip's text alignment unset.
     */
    var textAlignment: Int = -1
    /**
     * A width of 0 means no outline is set; any other value enables the outline with outlineColor.
     */
    var outlineWidth: Float = 0.0f
    var outlineColor: FloatArray = floatArrayOf(0f,0f,0f,0f)

    var operationType:Int=0

        /**
         * Floats are compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0, which
         * stays consistent with Float.hashCode below.
         */
        override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CaptionModel) return false

        if (content != other.content) return false
        if (scaleX.compareTo(other.scaleX) != 0) return false
        if (scaleY.compareTo(other.scaleY) != 0) return false
        if (trimIn != other.trimIn) return false
        if (trimOut != other.trimOut) return false
        if (trackIndex != other.trackIndex) return false

        return true
    }

    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + scaleX.hashCode()
        result = 31 * result + scaleY.hashCode()
        result = 31 * result + trimIn.hashCode()
        result = 31 * result + trimOut.hashCode()
        result = 31 * result + trackIndex
        return result
    }

    override fun toString(): String {
        return "CaptionModel(content=$content, scaleX=$scaleX, scaleY=$scaleY, trimIn=$trimIn, trimOut=$trimOut, trackIndex=$trackIndex)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in the private Parcel constructor, field for
     * field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(content)
        writeFloat(scaleX)
        writeFloat(scaleY)
        writeLong(trimIn)
        writeLong(trimOut)
        writeInt(trackIndex)
    }

    companion object CREATOR : Parcelable.Creator<CaptionModel> {
        override fun createFromParcel(parcel: Parcel): CaptionModel {
            return CaptionModel(parcel)
        }

        override fun newArray(size: Int): Array<CaptionModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Calls the default constructor for every default, then overwrites only the six parceled
     * properties in the order they were written.
     */
    private constructor(parcel: Parcel) : this() {
        // content is a non-null String when written, so the non-null assertion holds for parcels
        // written by writeToParcel.
        content = parcel.readString()!!
        scaleX = parcel.readFloat()
        scaleY = parcel.readFloat()
        trimIn = parcel.readLong()
        trimOut =parcel.readLong()
        trackIndex = parcel.readInt()
    }

}
