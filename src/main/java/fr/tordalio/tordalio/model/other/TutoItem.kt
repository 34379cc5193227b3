/*
 * Tutorial page holding a title, a description and a drawable id. Jackson can read it, and it is
 * passed between Android components as a Parcelable.
 */
package fr.tordalio.tordalio.model.other

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class TutoItem(val title: String, val desc: String, val imageId :Int) : Parcelable {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<TutoItem> {
            // Fields are read in the order writeToParcel writes them: title, desc, then imageId. A
            // null string read from the parcel throws.
            override fun createFromParcel(parcel: Parcel): TutoItem = TutoItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
            override fun newArray(size: Int): Array<TutoItem?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeInt(imageId)
    }

    override fun describeContents(): Int { return 0 }
}
