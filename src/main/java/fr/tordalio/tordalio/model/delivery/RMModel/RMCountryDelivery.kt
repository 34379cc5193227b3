/*
 * Holds one country's name with its delivery modes, read from JSON and passed as a Parcelable. The
 * parcel holds the name, then the mode count, then each mode in list order, and the Parcel
 * constructor reads them in exactly that order.
 */
package fr.tordalio.tordalio.model.delivery.RMModel

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class RMCountryDelivery(@JsonProperty("name")var countryName: String,
                             @JsonProperty("deliveries") var deliveryModesArray: ArrayList<RMDeliveryMode>): Parcelable {

    override fun toString(): String {
        return countryName
    }

    /**
     * Rebuilt on each access and skipped by Jackson. It drops modes whose name maps to Unknown,
     * then sorts by ascending price. For example, 5.0 Colissimo, 2.5 Courrier and 1.0 for an
     * unrecognised name give Courrier, then Colissimo.
     */
    @get:JsonIgnore
    val sortedDeliveryModesArray: ArrayList<RMDeliveryMode>
        get() = deliveryModesArray.filter { it.deliveryType != DeliveryType.Unknown }.sortedBy { it.price }.toCollection(ArrayList())

    /**
     * A count of zero makes IntRange(0, -1) empty, so no modes are read.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, ArrayList(IntRange(0, parcel.readInt() - 1).map { RMDeliveryMode.createFromParcel(parcel) }))

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryName)
        parcel.writeInt(deliveryModesArray.size)
        deliveryModesArray.forEach { delivery -> delivery.writeToParcel(parcel, 0) }
    }

    companion object CREATOR : Parcelable.Creator<RMCountryDelivery> {
        override fun createFromParcel(parcel: Parcel): RMCountryDelivery {
            return RMCountryDelivery(parcel)
        }

        override fun newArray(size: Int): Array<RMCountryDelivery?> {
            return arrayOfNulls(size)
        }
    }
}
