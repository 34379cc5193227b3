/*
 * Wraps the per-country delivery lists with an optional delivery date string and an optional
 * processing delay, and can be parceled. The parcel holds the country count, each country, the
 * date string, then a presence flag and the delay.
 */
package fr.tordalio.tordalio.model.delivery.RMModel

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.tordalio.tordalio.extensions.fromSimple
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
class RMCountryDeliveryList(@JsonProperty("deliveries") var countryDeliveriesArray: ArrayList<RMCountryDelivery>,
                            @JsonProperty("delivery_date") private val estimatedShippingDateString: String? = null,
                            @JsonProperty("order_processing_time") val treatmentDelay: Int? = null) : Parcelable {

    /**
     * Recomputed on each access by passing a fresh Date and the raw string to fromSimple; it is
     * null whenever no delivery_date was supplied.
     */
    val estimatedDeliveryDate: Date?
        get() = estimatedShippingDateString?.let{ fromSimple(Date(), it) }

    /**
     * Arguments are evaluated left to right, so the count and the countries are read before the
     * date string and the flag. A flag of 0 yields null without reading a delay.
     */
    constructor(parcel: Parcel) : this(ArrayList<RMCountryDelivery>().apply {
        IntRange(0, parcel.readInt() - 1).map { RMCountryDelivery.createFromParcel(parcel) }.forEach { this@apply.add(it) }
    }, parcel.readString(), if (parcel.readInt() != 0) {parcel.readInt()} else null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(countryDeliveriesArray.size)
        countryDeliveriesArray.forEach { delivery -> delivery.writeToParcel(parcel, 0) }
        parcel.writeString(estimatedShippingDateString)
        // A presence flag precedes the optional delay
        treatmentDelay?.let { days ->
            parcel.writeInt(1)
            parcel.writeInt(days)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<RMCountryDeliveryList> {
        override fun createFromParcel(parcel: Parcel): RMCountryDeliveryList {
            return RMCountryDeliveryList(parcel)
        }

        override fun newArray(size: Int): Array<RMCountryDeliveryList?> {
            return arrayOfNulls(size)
        }
    }
}
