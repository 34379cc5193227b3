/*
 * Describes one delivery offer (its carrier name, price, country and business days), read from
 * JSON and sent through parcels. The carrier type is derived from the name on each access rather
 * than stored.
 */
package fr.tordalio.tordalio.model.delivery.RMModel

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class RMDeliveryMode(@JsonProperty("id")var deliveryId: Int,
                          @JsonProperty("name")var name: String,
                          var description: String,
                          var price: Float,
                          @JsonProperty("country_id")var countryId: Int,
                          @JsonProperty("days")var businessDays: Int): Parcelable {

    /**
     * Reads the six fields in the same order that writeToParcel writes them. estimatedDeliveryText
     * is not parceled, so it comes back null.
     */
    constructor(parcel: Parcel) : this(
            deliveryId = parcel.readInt(),
            name = parcel.readString()!!,
            description = parcel.readString()!!,
            price = parcel.readFloat(),
            countryId = parcel.readInt(),
            businessDays = parcel.readInt())

    /**
     * Declared outside the primary constructor, so the generated equals, hashCode, copy and
     * toString ignore it.
     */
    var estimatedDeliveryText: SpannableString? = null
    /**
     * A name that matches a DeliveryType value ignoring case, such as "chronopost", gives that
     * constant; any other name gives Unknown.
     */
    val deliveryType: DeliveryType
        get() = DeliveryType.valueFor(name) ?: DeliveryType.Unknown


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(deliveryId)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeFloat(price)
        parcel.writeInt(countryId)
        parcel.writeInt(businessDays)

    }

    companion object CREATOR : Parcelable.Creator<RMDeliveryMode> {
        override fun createFromParcel(parcel: Parcel): RMDeliveryMode {
            return RMDeliveryMode(parcel)
        }

        override fun newArray(size: Int): Array<RMDeliveryMode?> {
            return arrayOfNulls(size)
        }
    }

}
