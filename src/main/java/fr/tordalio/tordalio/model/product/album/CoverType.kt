/*
 * Lists album cover kinds. JSON writes each kind as a French label, CoverTypeDeserializer reads it
 * back, and a Parcel stores the constant name. Each kind maps to an RMProductType by its position.
 */
package fr.tordalio.tordalio.model.product.album

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonValue
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import fr.tordalio.tordalio.model.order.RMModel.RMProductType

@JsonDeserialize(using = CoverTypeDeserializer::class)
enum class CoverType : Parcelable {
    SOFT,
    HARD,
    FABRIC;

    // Relies on RMProductType declaring its values in the same order
    @get:JsonIgnore
    val toRMProductType : RMProductType get() = RMProductType.values()[this.ordinal]

    /**
     * Writes the constant name, which createFromParcel reads back with valueOf, so renaming a
     * constant breaks parcels already written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoverType> {
        override fun createFromParcel(parcel: Parcel): CoverType {
            // A null string fails on !!, and a name with no matching constant makes valueOf throw.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CoverType?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * These labels must stay among those CoverTypeDeserializer accepts, or serialized values
     * cannot be read back.
     */
    @JsonValue
    fun toJsonValue() = when (this) {
        SOFT -> "souple"
        HARD -> "rigide"
        FABRIC -> "rigide tissu"
    }
}
