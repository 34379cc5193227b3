/*
 * An order's summary, read from JSON, holding its id, date text, total price and parcels. The
 * display name comes from a string resource formatted with the id. In a Parcel, the scalar fields
 * are written first, then the parcel count, then each RMOrderParcel in list order.
 */
package fr.tordalio.tordalio.model.order.RMModel

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R

@JsonIgnoreProperties(ignoreUnknown = true)
data class RMOrderSummary(@JsonProperty("id")
                          var orderId: Int,
                          @JsonProperty("date")
                          var dateString: String,
                          var price: Float,
                          var parcels: ArrayList<RMOrderParcel>): Parcelable {
    /**
     * The getter is excluded from JSON. It reads App.context, so it only works once the
     * application context is set.
     */
    @get:JsonIgnore
    val orderName : String get() {
        return App.context.getString(R.string.order_number, orderId)
    }

    /**
     * This reads fields in the order writeToParcel writes them. The leading int sets how many
     * RMOrderParcel entries follow: a count of 2 reads two entries, and 0 yields an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readFloat(),
        ArrayList<RMOrderParcel>().apply {
            repeat(parcel.readInt()) {
                add(RMOrderParcel.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(orderId)
        parcel.writeString(dateString)
        parcel.writeFloat(price)
        parcel.writeInt(parcels.size)
        parcels.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel delegates to the Parcel constructor, so the read order is defined there
     * only.
     */
    companion object CREATOR : Parcelable.Creator<RMOrderSummary> {
        override fun createFromParcel(parcel: Parcel): RMOrderSummary {
            return RMOrderSummary(parcel)
        }

        override fun newArray(size: Int): Array<RMOrderSummary?> {
            return arrayOfNulls(size)
        }
    }
}
