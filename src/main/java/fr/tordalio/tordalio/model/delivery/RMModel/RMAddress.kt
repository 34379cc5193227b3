/*
 * Jackson maps this address to and from the server's JSON, with snake_case keys through
 * JsonProperty, null fields left out and unknown keys ignored. It also travels between Android
 * components as a Parcelable. The derived getters are JsonIgnore, so they never appear in the
 * JSON. writeToParcel and CREATOR must keep the same field order.
 */
package fr.tordalio.tordalio.model.delivery.RMModel

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A postal address of the user, or a pick-up point (relay fields set). name is the address's label
 * ("Adresse de facturation", the relay's name...). addressId is null until the server stores it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMAddress(
    @JsonProperty("address_id") var addressId: Int? = null,
    val name: String,
    @JsonProperty("firstname") var firstName: String,
    @JsonProperty("lastname") var lastName: String,
    val address1: String,
    val address2: String? = null,
    val address3: String? = null,
    @JsonProperty("zipcode") val zipCode: String,
    val city: String,
    val country: String,
    @JsonProperty("relay_id") val relayId: String? = null,
    @JsonProperty("relay_name") val relayName: String? = null,
    @JsonProperty("relay_type") val relayType: String? = null
) : Parcelable {

    /**
     * phone is declared in the body, so the data class's equals, hashCode, toString and copy()
     * leave it out, and a copy() drops it.
     */
    var phone: String? = null

    /**
     * First line of the address.
     */
    @get:JsonIgnore
    val address: String get() = address1

    @get:JsonIgnore
    val title: String get() = name

    /**
     * Uses the relay's name, or the label when relayName is null.
     */
    @get:JsonIgnore
    val relaisName: String get() = relayName ?: name

    /**
     * The trim drops the space left by a blank part: "" and "Martin" gives "Martin".
     */
    @get:JsonIgnore
    val fullName: String get() = "$firstName $lastName".trim()

    /**
     * The lines of the address, e.g. "12 rue des Lilas\n75011 Paris\nFrance".
     */
    @get:JsonIgnore
    val fullAddress: String
        get() = listOfNotNull(address1, address2, address3, "$zipCode $city".trim(), country)
            .filter { it.isNotBlank() }
            .joinToString("\n")

    /**
     * 0 because the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Same order as CREATOR reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue stores a type tag with the value, so a null id comes back as null through
        // readValue.
        parcel.writeValue(addressId)
        parcel.writeString(name)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(address1)
        parcel.writeString(address2)
        parcel.writeString(address3)
        parcel.writeString(zipCode)
        parcel.writeString(city)
        parcel.writeString(country)
        parcel.writeString(relayId)
        parcel.writeString(relayName)
        parcel.writeString(relayType)
        // phone goes last because CREATOR reads it only after the constructor call.
        parcel.writeString(phone)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RMAddress> = object : Parcelable.Creator<RMAddress> {
            // For the non-null fields, a null read from the parcel becomes "". The nullable ones
            // stay null.
            override fun createFromParcel(parcel: Parcel): RMAddress = RMAddress(
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString(),
                parcel.readString(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ).apply {
                // phone is not a constructor parameter, so it is set afterwards. It must stay the
                // last read.
                phone = parcel.readString()
            }

            override fun newArray(size: Int): Array<RMAddress?> = arrayOfNulls(size)
        }
    }
}
