package fr.tordalio.tordalio.model.product.card

import android.os.Parcel
import android.os.Parcelable

/**
 * Describes one paper choice with id, title and description, plus a price that stays at -1 when
 * none is given. It is made Parcelable by hand: writeToParcel stores the four fields in a fixed
 * order and Creator reads them back in that same order, so the two must change together. A null
 * string read back throws.
 */
data class CardPaper(val id: String, val title: String, val description: String, var price: Float = -1f): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeFloat(price)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CardPaper> {
        override fun createFromParcel(`in`: Parcel): CardPaper {
            return CardPaper(`in`.readString()!!, `in`.readString()!!, `in`.readString()!!, `in`.readFloat())
        }

        override fun newArray(size: Int): Array<CardPaper?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardPaper> = Creator()
    }
}
