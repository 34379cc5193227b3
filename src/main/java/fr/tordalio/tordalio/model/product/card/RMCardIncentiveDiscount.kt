package fr.tordalio.tordalio.model.product.card

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.tordalio.tordalio.Constants

/**
 * Unknown JSON keys are skipped, so extra fields in the payload do not make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
/**
 * Model class for the JSON item information for a product related to greeting cards incentive
 * discount.
 *
 * @param description description of the incentive discount
 * @param minQuantity the minimum quantity
 * @param descriptionQuantityReached description when the quantity is reached
 * @param titlePopUp the title for the pop up
 * @param messagePopUp the pop up message
 * @param mediaThumb the media thumb
 * @param actionString the action string
 * @param urlDetails the url for details
 */
data class RMCardIncentiveDiscount(
    @JsonProperty("title")
    val description: String,
    @JsonProperty("quantity_min")
    val minQuantity: Int,
    @JsonProperty("message_when_quantity")
    val descriptionQuantityReached: String,
    @JsonProperty("message_title_popup")
    val titlePopUp: String?,
    @JsonProperty("message_popup")
    val messagePopUp: String?,
    @JsonProperty("media_thumb")
    val mediaThumb: String?,
    @JsonProperty("label_gotoquantity")
    val actionString: String,
    @JsonProperty("url_more")
    val urlDetails: String?,
) :
    Parcelable {
    // region Properties
    /**
     * A URL for the media thumb (image URL).
     */
    @get:JsonIgnore
    val mediaThumbUrl: Uri?
        get() = if (this.mediaThumb != null) Uri.parse(Constants.Tordalio.URL + this.mediaThumb) else null
    // endregion

    // region Parcelable
    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0
    }

    /**
     * This write order is the parcel format. createFromParcel reads in the same sequence, so any
     * added, removed or moved field must change in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.description)
        dest.writeInt(this.minQuantity)
        dest.writeString(this.descriptionQuantityReached)
        dest.writeString(this.titlePopUp)
        dest.writeString(this.messagePopUp)
        dest.writeString(this.mediaThumb)
        dest.writeString(this.actionString)
        dest.writeString(this.urlDetails)
    }

    class Creator : Parcelable.Creator<RMCardIncentiveDiscount> {
        /**
         * Creates an instance of [RMCardIncentiveDiscount]
         * from a parcelable
         * data.
         *
         * @param parcelIn a parcelable
         * @return a greeting card incentive discount read from the parcelable
         */
        override fun createFromParcel(parcelIn: Parcel): RMCardIncentiveDiscount {
            // Arguments follow the writeToParcel order. The three !! reads match the non-null
            // properties, so they fail only if the two orders drift apart.
            return RMCardIncentiveDiscount(
                parcelIn.readString()!!,
                parcelIn.readInt(),
                parcelIn.readString()!!,
                parcelIn.readString(),
                parcelIn.readString(),
                parcelIn.readString(),
                parcelIn.readString()!!,
                parcelIn.readString()
            )
        }

        override fun newArray(size: Int): Array<RMCardIncentiveDiscount?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RMCardIncentiveDiscount> = Creator()
    }
    // endregion
}
