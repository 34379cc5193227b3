/*
 * Holds a cart of ordered products with an optional discount id and order id, and null ids are
 * left out of the JSON. It also implements Parcelable: writeToParcel stores the product count,
 * each product, then each optional id, and CREATOR reads them back in that same order.
 */
package fr.tordalio.tordalio.model.order.RMModel

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
data class RMCart(
    var products : ArrayList<RMOrderProduct>,
    @JsonProperty("discount_id") var discountId: Int?,
    @JsonProperty("order_id") var orderId: Int?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(this@RMCart.products.size)
        this@RMCart.products.forEach { it.writeToParcel(dest, 0) }
        // A 1 followed by the value marks a present id, and a lone 0 marks null, so
        // createFromParcel reads the flag first to know whether a value follows.
        this@RMCart.discountId?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        this@RMCart.orderId?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RMCart> = object : Parcelable.Creator<RMCart> {
            override fun createFromParcel(`in`: Parcel): RMCart = with(`in`) {
                var size = readInt()
                val products = ArrayList<RMOrderProduct>(size)
                while (size != 0) {
                    products.add(RMOrderProduct.CREATOR.createFromParcel(`in`))
                    size--
                }
                val discountId = if (readInt() != 0) readInt() else null
                val orderId = if (readInt() != 0) readInt() else null
                RMCart(products, discountId, orderId)
            }

            override fun newArray(size: Int): Array<RMCart?> {
                return arrayOfNulls(size)
            }

        }
    }
}
