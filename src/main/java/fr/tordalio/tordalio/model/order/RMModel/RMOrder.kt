/*
 * Holds one order's payment fields. Jackson maps them to and from JSON through the listed property
 * names, and Android carries them between components as a Parcelable. The private parcel
 * constructor must read the fields in the same order and with the same types that writeToParcel
 * writes them. Android rebuilds instances through the CREATOR companion.
 */
package fr.tordalio.tordalio.model.order.RMModel

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.tordalio.tordalio.CurrencyType

/**
 * JSON keys that match no property are skipped rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

data class RMOrder(
    @JsonProperty("orderid") var orderId: String,
    var description: Int,
    var currency: CurrencyType,
    var amount: Double,
    var shipping: Double,
    var tax: Double,
    var cid: Int,

    @JsonProperty("language") var languageCode: String,

    @JsonProperty("cdata1") var cData1: Int,
    @JsonProperty("cdata2") var cData2: Int,

    var email: String,

    // Optional
    @JsonProperty("phone") var phoneNumber: String?,

    @JsonProperty("firstname") var firstName: String,
    @JsonProperty("lastname") var lastName: String,
    @JsonProperty("country") var countryCode: String,
    var signature: String,
    @JsonProperty("authentication_indicator") val authenticationIndicator: Int
) : Parcelable {

    /**
     * Each read consumes the next value, so this order must match writeToParcel exactly. Every
     * string except the phone number is asserted non-null, so a null there throws. valueOf throws
     * if the stored name is not a CurrencyType constant.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        CurrencyType.valueOf(parcel.readString()!!),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(orderId)
            writeInt(description)
            // The enum is stored by its name so that the constructor can restore it with valueOf.
            writeString(currency.name)
            writeDouble(amount)
            writeDouble(shipping)
            writeDouble(tax)
            writeInt(cid)
            writeString(languageCode)
            writeInt(cData1)
            writeInt(cData2)
            writeString(email)
            // The only string written here that may be null; readString gives it back as null.
            writeString(phoneNumber)
            writeString(firstName)
            writeString(lastName)
            writeString(countryCode)
            writeString(signature)
            writeInt(authenticationIndicator)
        }
    }

    /**
     * Returns 0 because every field is a string, number or enum name, so there is nothing special
     * to flag.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RMOrder> {
        override fun createFromParcel(parcel: Parcel): RMOrder {
            return RMOrder(parcel)
        }

        /**
         * Gives an array of the requested size filled with nulls, for Android to fill in.
         */
        override fun newArray(size: Int): Array<RMOrder?> {
            return arrayOfNulls(size)
        }
    }

}
