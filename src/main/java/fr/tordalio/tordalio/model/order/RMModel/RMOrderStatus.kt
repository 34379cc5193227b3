/*
 * The processing stages of an order, each tied to a numeric code. When Jackson writes a status, it
 * uses the @JsonProperty name, which is the code as a string. When it reads one, it goes through
 * forValue, which maps a code back to its constant. In a Parcel, a status is stored by constant
 * name rather than by code.
 */
package fr.tordalio.tordalio.model.order.RMModel

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import kotlin.jvm.JvmStatic

@JsonIgnoreProperties(ignoreUnknown = true)
enum class RMOrderStatus(val code: Int) : Parcelable {
    /**
     * Each name matches its constructor code, for example code 45, written as "45", corresponds to
     * PDF_GENERATING.
     */
    @JsonProperty("0") ORTHO_CHECK(0),
    @JsonProperty("11") PHOTO_EDIT(11),

    @JsonProperty("20")
    WAIT_FOR_TORDALIO(20),
    @JsonProperty("30") WAIT_FOR_CLIENT(30),
    @JsonProperty("40") TO_CHECK(40),
    @JsonProperty("45") PDF_GENERATING(45),
    @JsonProperty("50") SAS(50),
    @JsonProperty("60") PRINTING(60),

    @JsonProperty("70")
    REPRINTING(70),
    @JsonProperty("80") SENT(80),
    @JsonProperty("90") CANCELLED(90);

    companion object CREATOR : Parcelable.Creator<RMOrderStatus> {
        // Unknown codes fall back to WAIT_FOR_TORDALIO
        @JsonCreator
        @JvmStatic
        fun forValue(status: Int): RMOrderStatus {
            // Every branch must match a constant's code, or that code will read back as
            // WAIT_FOR_TORDALIO.
            return when(status) {
                0 -> ORTHO_CHECK
                11 -> PHOTO_EDIT
                20 -> WAIT_FOR_TORDALIO
                30 -> WAIT_FOR_CLIENT
                40 -> TO_CHECK
                45 -> PDF_GENERATING
                50 -> SAS
                60 -> PRINTING
                70 -> REPRINTING
                80 -> SENT
                90 -> CANCELLED
                else -> WAIT_FOR_TORDALIO
            }
        }

        /**
         * This pairs with writeToParcel, which stores the name. A missing string throws from !!,
         * and a name that matches no constant makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel): RMOrderStatus {
            return RMOrderStatus.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RMOrderStatus?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Renaming a constant changes what is written here and what valueOf accepts.
        parcel.writeString(this.name)
    }
}
