/*
 * Carries one design template's display fields and its VideoTemplateModel across Android Parcel
 * boundaries. writeToParcel writes the five scalar fields in declaration order and then the nested
 * model. createFromParcel reads them back in exactly that order, so a field added, removed or
 * reordered on one side must be mirrored on the other.
 */
package com.cyvavo.entity.design

import android.os.Parcel
import android.os.Parcelable
import com.cyvavo.services.VideoTemplateModel
import kotlinx.parcelize.parcelableCreator

data class TemplateData(
    val title: String,
    val imageUrl: Int,
    val videoUrl: String,
    val clipCount: Int,
    val useCount: Int,
    val videoTemplate: VideoTemplateModel
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeInt(imageUrl)
            parcel.writeString(videoUrl)
            parcel.writeInt(clipCount)
            parcel.writeInt(useCount)
            // The nested model is written inline, so it is read back through its creator rather
            // than readParcelable.
            videoTemplate.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TemplateData> {
            /**
             * readString results are asserted non-null, so a parcel that is missing either string
             * throws here.
             */
            override fun createFromParcel(parcel: Parcel): TemplateData {
                return TemplateData(
                    title = parcel.readString()!!,
                    imageUrl = parcel.readInt(),
                    videoUrl = parcel.readString()!!,
                    clipCount = parcel.readInt(),
                    useCount = parcel.readInt(),
                    videoTemplate =  parcelableCreator<VideoTemplateModel>().createFromParcel(parcel)
                )

            }

            override fun newArray(size: Int): Array<TemplateData?> {
                return arrayOfNulls(size);
            }
        }

}
