/*
 * A line item of an order, read from and written to JSON by Jackson and passed between Android
 * components as a Parcelable. Jackson ignores unknown keys and leaves null properties out when
 * writing. Most properties map to snake_case keys, while quantity and discount use their own
 * names. writeToParcel and createFromParcel share one fixed field order, in which each nullable
 * number or flag is preceded by a presence int. The optional discount is stored through
 * RMDiscount's own parcel code, so that class must read back exactly what it writes.
 */
package fr.tordalio.tordalio.model.order.RMModel

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class RMOrderProduct(@JsonProperty("albumuser_id") var albumUserId: Int?,
                     @JsonProperty("modeluser_id") var cardUserId: Int?,
                     @JsonProperty("product_id") var envelopeId: Int?,
                     @JsonProperty("support_id") var supportId: Int,
                     var quantity: Int,
                     @JsonProperty("check_photo") var checkPhoto: Boolean?,
                     @JsonProperty("instruction") var instructions: String?,
                     @JsonProperty("is_reorder") var isReorder: Boolean?,
                     @JsonProperty("reorder_available") var reorderAvailable: Boolean? = null,
                     @JsonProperty("modify_available") val modifyAvailable: Boolean? = null,
                     @JsonProperty("is_round_corner") var hasRoundedCorner: Boolean? = null,
                     @JsonProperty("is_free_bat") var isFreeBAT: Boolean? = null,
                     var discount: RMDiscount? = null,
) : Parcelable {

    /**
     * The companion must be named CREATOR so the Android framework can find it when it rebuilds
     * the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RMOrderProduct> {
        override fun createFromParcel(parcel: Parcel): RMOrderProduct {
            // Kotlin evaluates the arguments left to right, so the argument order here is the read
            // order and must mirror writeToParcel. A null field leaves a single 0, so the next
            // readInt is the flag of the next field: a null albumUserId followed by cardUserId 7
            // reads as 0, 1, 7.
            return RMOrderProduct(
                    if(parcel.readInt() != 0) parcel.readInt() else null,
                    if(parcel.readInt() != 0) parcel.readInt() else null,
                    if(parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readInt(),
                    parcel.readInt(),
                    if(parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readString(),
                    if(parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    if(parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    if(parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    if(parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    if(parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    if(parcel.readInt() != 0) RMDiscount.CREATOR.createFromParcel(parcel) else null,
            )
        }

        override fun newArray(size: Int): Array<RMOrderProduct?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A present Int is written as a flag of 1 followed by its value, and null is written as a
        // lone 0. For example, albumUserId 42 writes 1, 42.
        this.albumUserId?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: run { parcel.writeInt(0) }
        this.cardUserId?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: run { parcel.writeInt(0) }
        this.envelopeId?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: run { parcel.writeInt(0) }
        // supportId and quantity are non-null, so they are written without a flag and read back
        // with a plain readInt.
        parcel.writeInt(this.supportId)
        parcel.writeInt(this.quantity)
        // A nullable Boolean takes two ints when present: true writes 1, 1; false writes 1, 0;
        // null writes only 0.
        this.checkPhoto?.let { parcel.writeInt(1); parcel.writeInt(if(it) 1 else 0) } ?: run { parcel.writeInt(0) }
        // writeString records null itself, so instructions needs no separate presence flag.
        parcel.writeString(this.instructions)
        this.isReorder?.let { parcel.writeInt(1); parcel.writeInt(if(it) 1 else 0) } ?: run { parcel.writeInt(0) }
        this.reorderAvailable?.let { parcel.writeInt(1); parcel.writeInt(if(it) 1 else 0) } ?: run { parcel.writeInt(0) }
        this.modifyAvailable?.let { parcel.writeInt(1); parcel.writeInt(if(it) 1 else 0) } ?: run { parcel.writeInt(0) }
        this.hasRoundedCorner?.let { parcel.writeInt(1); parcel.writeInt(if(it) 1 else 0) } ?: run { parcel.writeInt(0) }
        this.isFreeBAT?.let { parcel.writeInt(1); parcel.writeInt(if(it) 1 else 0) } ?: run { parcel.writeInt(0) }
        // The discount's fields follow its flag of 1, written by RMDiscount.writeToParcel. They
        // are read back by RMDiscount.CREATOR at the same position.
        this.discount?.let { parcel.writeInt(1); it.writeToParcel(parcel, 0) } ?: run { parcel.writeInt(0) }
    }
}
