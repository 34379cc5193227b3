/*
 * Lists the delivery carriers as constants, each holding the wire string that Jackson maps to it
 * through @JsonProperty. valueFor turns a free-form name into a constant, and a parcel stores the
 * constant's name rather than its wire string.
 */
package fr.tordalio.tordalio.model.delivery.RMModel

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
enum class DeliveryType(val value: String): Parcelable {
    @JsonProperty("Colissimo") Colissimo("Colissimo"),
    @JsonProperty("Colissimolight") ColissimoLight("Colissimolight"),
    @JsonProperty("Chronopost") Chronopost("Chronopost"),
    @JsonProperty("Relais colis") RelaisColis("Relais colis"),
    @JsonProperty("Courrier") SimpleMail("Courrier"),
    @JsonProperty("Delivengo") Delivengo("Delivengo"),
    @JsonProperty("Delivengofree") DelivengoFree("Delivengofree"),
    Unknown("Inconnu");

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryType> = object : Parcelable.Creator<DeliveryType> {
            override fun createFromParcel(parcel: Parcel): DeliveryType {
                // Reads back the constant name that writeToParcel wrote, so SimpleMail travels as
                // "SimpleMail" rather than "Courrier"; valueOf throws on a name that matches no
                // constant.
                return DeliveryType.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<DeliveryType?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Null input gives null. Otherwise the first constant whose value matches, ignoring case,
         * wins, so "colissimo" gives Colissimo. A blank string matches nothing and also gives
         * null.
         */
        fun valueFor(value: String?): DeliveryType? =
            value?.isNotBlank()?.let {
                values().firstOrNull { s -> s.value.equals(value, true) }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
