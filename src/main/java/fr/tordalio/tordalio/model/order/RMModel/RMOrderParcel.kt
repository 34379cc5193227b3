/*
 * Holds one order as it is read from JSON by Jackson and as it is passed between Android
 * components in a Parcel. Unknown JSON fields are skipped, and the JSON key "invoicePDF" fills
 * invoicePDFPath. Two computed getters, kept out of JSON, turn the status into a localized label
 * and the path into an invoice Uri. writeToParcel and Creator.createFromParcel must read and write
 * the same fields in the same order, so any field change has to be made in both.
 */
package fr.tordalio.tordalio.model.order.RMModel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.model.delivery.RMModel.DeliveryType
import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress

@JsonIgnoreProperties(ignoreUnknown = true)
data class RMOrderParcel (

    var deliveryType: DeliveryType,
    var id: String,
    var status: RMOrderStatus,
    var trackNumber: String?,
    var estimatedDeliveryDate: String?,
    var shippingDate: String?,
    var printingDate: String?,
    var photoEditDate: String?,
    var deliveryAddress: RMAddress?,
    var products: ArrayList<RMOrderProduct>,
    @JsonProperty("invoicePDF")
    var invoicePDFPath: String?,
    val deliveryPostponed: Boolean? = false

): Parcelable {
    /**
     * The when is used as an expression with no else branch, so it must cover every RMOrderStatus
     * constant, and adding a constant will not compile until it is handled here. TO_CHECK,
     * WAIT_FOR_TORDALIO, PDF_GENERATING and SAS all show the same "processing" text.
     */
    @get:JsonIgnore
    val statusString: String
        get() {
            return when (this.status) {
                RMOrderStatus.TO_CHECK -> {
                    App.context.getString(R.string.processing)
                }
                RMOrderStatus.WAIT_FOR_CLIENT -> {
                    App.context.getString(R.string.wait_for_client)
                }
                RMOrderStatus.CANCELLED -> {
                    App.context.getString(R.string.canceled)
                }
                RMOrderStatus.PHOTO_EDIT -> {
                    App.context.getString(R.string.photo_editing)
                }
                RMOrderStatus.PRINTING -> {
                    App.context.getString(R.string.printing)
                }
                RMOrderStatus.REPRINTING -> {
                    App.context.getString(R.string.reprinting)
                }
                RMOrderStatus.SENT -> {
                    App.context.getString(R.string.sent)
                }
                RMOrderStatus.ORTHO_CHECK -> {
                    App.context.getString(R.string.spellchecking)
                }
                RMOrderStatus.WAIT_FOR_TORDALIO -> {
                    App.context.getString(R.string.processing)
                }
                RMOrderStatus.PDF_GENERATING -> {
                    App.context.getString(R.string.processing)
                }
                RMOrderStatus.SAS -> {
                    App.context.getString(R.string.processing)
                }
            }
        }

    /**
     * The path is appended straight after Constants.Tordalio.URL with no separator added, so any
     * slash has to come from one of the two parts.
     */
    @get:JsonIgnore
    val invoiceURL: Uri?
        get() {
            return if (this.invoicePDFPath == null) null else Uri.parse(Constants.Tordalio.URL + this.invoicePDFPath!!)
        }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable strings are written directly, because Parcel.writeString accepts null. Nullable
     * objects get an int presence flag first.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deliveryType.name)
        parcel.writeString(id)
        parcel.writeString(status.name)
        parcel.writeString(trackNumber)
        parcel.writeString(estimatedDeliveryDate)
        parcel.writeString(shippingDate)
        parcel.writeString(printingDate)
        parcel.writeString(photoEditDate)
        // Writes flag 1 followed by the address, or flag 0 alone, so the reader knows whether an
        // address follows.
        deliveryAddress?.let { it ->
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0) } ?: run {
            parcel.writeInt(0)
        }
        // The product count comes before the products, so the reader knows how many entries to
        // read back.
        parcel.writeInt(products.size)
        products.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(invoicePDFPath)
        // Writes two ints, a presence flag and then the value, so null comes back as null rather
        // than false.
        deliveryPostponed?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<RMOrderParcel> {
        override fun createFromParcel(parcel: Parcel): RMOrderParcel {
            // valueOf throws if the stored name matches no constant, and the !! requires that a
            // non-null string was written.
            val deliveryType = DeliveryType.valueOf(parcel.readString()!!)
            val id = parcel.readString()
            val status = RMOrderStatus.valueOf(parcel.readString()!!)
            val trackNumber = parcel.readString()
            val estimatedDeliveryDate = parcel.readString()
            val shippingDate = parcel.readString()
            val printingDate = parcel.readString()
            val photoEditDate = parcel.readString()
            // Reads the presence flag, and only then the address, matching the order in
            // writeToParcel.
            val deliveryAddress = if (parcel.readInt()!=0) RMAddress.CREATOR.createFromParcel(parcel) else null
            val orderProductCount: Int = parcel.readInt()
            val orderProducts: ArrayList<RMOrderProduct> = ArrayList(orderProductCount)
            for (i in 0 until orderProductCount)
                orderProducts.add(RMOrderProduct.CREATOR.createFromParcel(parcel))

            val invoicePDF = parcel.readString()

            // For example, the ints 1,0 give false, 1,1 give true, and a single 0 gives null.
            val deliveryPostponed = if (parcel.readInt()!=0) parcel.readInt()!=0 else null

            return RMOrderParcel(deliveryType, id!!, status, trackNumber,
                estimatedDeliveryDate, shippingDate, printingDate, photoEditDate, deliveryAddress, orderProducts, invoicePDF, deliveryPostponed)
        }

        override fun newArray(i: Int): Array<RMOrderParcel?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RMOrderParcel> = Creator()
    }
}
