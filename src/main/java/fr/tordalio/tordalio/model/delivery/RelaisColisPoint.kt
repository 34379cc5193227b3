/*
 * Holds a location's address, coordinates and opening-hours strings for each weekday. Jackson
 * fills it from JSON, and it travels between Android components through a Parcel. writeToParcel
 * and Creator.createFromParcel must use the same field order: address, longitude, latitude, then
 * Monday through Sunday.
 */
package fr.tordalio.tordalio.model.delivery

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress

/**
 * JSON properties without a matching field are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RelaisColisPoint(
        var address: RMAddress,
        val longitude: Double,
        val latitude: Double,
        val mondayHours: String,
        val tuesdayHours: String,
        val wednesdayHours: String,
        val thursdayHours: String,
        val fridayHours: String,
        val saturdayHours: String,
        val sundayHours: String
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RelaisColisPoint> = Creator()
    }

    class Creator : Parcelable.Creator<RelaisColisPoint> {
        /**
         * Reads must follow writeToParcel's order; swapping two reads would silently exchange
         * longitude and latitude.
         */
        override fun createFromParcel(parcel : Parcel) = RelaisColisPoint(
            RMAddress.CREATOR.createFromParcel(parcel),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<RelaisColisPoint>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        address.writeToParcel(parcel, 0)
        writeDouble(longitude)
        writeDouble(latitude)
        writeString(mondayHours)
        writeString(tuesdayHours)
        writeString(wednesdayHours)
        writeString(thursdayHours)
        writeString(fridayHours)
        writeString(saturdayHours)
        writeString(sundayHours)
        // Unit makes the with block return Unit, which matches the override's return type.
        Unit
    }
}
