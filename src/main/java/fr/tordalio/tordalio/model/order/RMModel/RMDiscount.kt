/*
 * Holds a discount read from JSON, with optional dates, use counts, minimum price and quantity,
 * covered product types, context and condition. isValid parses the date strings through
 * getStartDate and getExpirationDate and combines them with the use counts. valueString formats
 * the amount according to type. writeToParcel writes every field in a fixed order, and CREATOR
 * must read them back in exactly that order.
 */
package fr.tordalio.tordalio.model.order.RMModel

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import fr.tordalio.tordalio.extensions.getPriceString
import fr.tordalio.tordalio.extensions.getTimeIntervalSince1970
import fr.tordalio.tordalio.extensions.iso8601RM
import fr.tordalio.tordalio.model.delivery.RMModel.RMCondition

import java.util.Date

/**
 * Extra keys in the payload are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RMDiscount(
    @JsonProperty("discount_id") val discountId: Int,
    val type: DiscountType,
    val value: Float,
    @JsonProperty("min_price") val minPrice: Float?,
    @JsonProperty("use_max") val maxUseCount: Int?,
    @JsonProperty("use_current") val currentUseCount: Int?,
    @JsonProperty("date_begin") val startDateString: String?,
    @JsonProperty("date_end") val expirationDataString: String?,
    @JsonProperty("cover_types") val productTypesArray: ArrayList<RMProductType>?,
    @JsonProperty("from_quantity") val minQuantity: Int?,
    @JsonProperty("context_type") val context: DiscountContext?,
    var codeName: String?,
    @JsonProperty("conditions") var condition: RMCondition?
) : Parcelable {

    /**
     * Returns null when no start date was sent; otherwise the string is parsed by the iso8601RM
     * extension on a new Date.
     */
    @JsonIgnore
    fun getStartDate(): Date? {
        if (startDateString == null)
            return null
        return Date().iso8601RM(startDateString)
    }

    @JsonIgnore
    fun getExpirationDate(): Date? {
        if (expirationDataString == null)
            return null
        return Date().iso8601RM(expirationDataString)
    }

    /**
     * Starts true and turns false when any check fails: now before the start, now after the
     * expiration, or too many uses; a missing date or count skips its check.
     */
    @JsonIgnore
    fun isValid(): Boolean {
        var value = true
        val mDate = Date().getTimeIntervalSince1970()

        getStartDate()?.let { startDate ->
            if (mDate < startDate.getTimeIntervalSince1970())
                value = false
        }

        getExpirationDate()?.let { expirationDate ->
            if (mDate > expirationDate.getTimeIntervalSince1970())
                value = false
        }

        // A maximum of 0 counts as no limit, and the comparison is strict: with use_max 5,
        // use_current 5 stays valid and 6 does not.
        if (maxUseCount != null && currentUseCount != null && maxUseCount != 0 && currentUseCount > maxUseCount)
            value = false

        return value
    }

    @get:JsonIgnore
    val valueString: String get() {
        // Percentages are truncated, so 12.9 shows as "-12 %".
        return when (type) {
            DiscountType.PERCENTAGE -> "-${value.toInt()} %"
            DiscountType.VALUE -> "- ${value.getPriceString()}"
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable number or enum is written as a flag (1 present, 0 absent) followed by its
     * value; the date strings and codeName go straight through writeString, which also writes
     * null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(this@RMDiscount.discountId)
        writeString(this@RMDiscount.type.name)
        writeFloat(this@RMDiscount.value)
        this@RMDiscount.minPrice?.let {
            writeInt(1)
            writeFloat(it)
        } ?: writeInt(0)
        this@RMDiscount.maxUseCount?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        this@RMDiscount.currentUseCount?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        writeString(this@RMDiscount.startDateString)
        writeString(this@RMDiscount.expirationDataString)
        // Product types are written as the flag, the count, then one name per entry.
        this@RMDiscount.productTypesArray?.let { productTypesArray ->
            writeInt(1)
            writeInt(productTypesArray.size)
            productTypesArray.forEach {
                writeString(it.name)
            }
        } ?: writeInt(0)
        this@RMDiscount.minQuantity?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        this@RMDiscount.context?.let {
            writeInt(1)
            writeString(it.name)
        } ?: writeInt(0)
        writeString(this@RMDiscount.codeName)
        this@RMDiscount.condition?.let {
            writeInt(1)
            writeString(it.name)
        } ?: writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RMDiscount> = object : Parcelable.Creator<RMDiscount> {
            // Named arguments run in the order written here, which must match writeToParcel;
            // swapping two would read the wrong values into each field.
            override fun createFromParcel(`in`: Parcel): RMDiscount = with (`in`) {
                    RMDiscount(
                    discountId = readInt(),
                    type = DiscountType.valueOf(readString()),
                    value = readFloat(),
                    minPrice = if (readInt() != 0) readFloat() else null,
                    maxUseCount = if (readInt() != 0) readInt() else null,
                    currentUseCount = if (readInt() != 0) readInt() else null,
                    startDateString = readString(),
                    expirationDataString = readString(),
                    productTypesArray = if (readInt() != 0) {
                        // A count of 0 yields an empty list, which differs from the null produced
                        // when the flag was 0.
                        var size = readInt()
                        val productTypesArray = arrayListOf<RMProductType>()
                        while (size != 0) {
                            productTypesArray.add(RMProductType.valueOf(readString()))
                            size--
                        }
                        productTypesArray
                    } else null,
                    minQuantity = if (readInt() != 0) readInt() else null,
                    context = if (readInt() != 0) DiscountContext.valueOf(readString()) else null,
                    codeName = readString(),
                    condition = if (readInt() != 0) RMCondition.valueOf(readString()) else null
                )
            }

            override fun newArray(size: Int): Array<RMDiscount?> =
                arrayOfNulls(size)
        }
    }
}
