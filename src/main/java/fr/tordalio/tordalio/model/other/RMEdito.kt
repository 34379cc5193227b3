/*
 * Editorial entry that pairs a drawable resource id with its text. It can be built from string
 * resources and passed between Android components as a Parcelable. The parcel holds the int id
 * first, then the string.
 */
package fr.tordalio.tordalio.model.other

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import fr.tordalio.tordalio.R

@JsonIgnoreProperties(ignoreUnknown = true)
data class RMEdito(var imageId: Int, var content: String) : Parcelable {

    companion object {
        /**
         * Each call builds a new list of three entries and resolves each text through the given
         * context.
         */
        fun getEditoArray(context: Context): ArrayList<RMEdito> {
            return arrayListOf(
                RMEdito(R.drawable.home_edito_1, context.getString(R.string.edito_text_1)),
                RMEdito(R.drawable.home_edito_2, context.getString(R.string.edito_text_2)),
                RMEdito(R.drawable.home_edito_3, context.getString(R.string.edito_text_3))
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<RMEdito> {
            override fun createFromParcel(parcel: Parcel) = RMEdito(
                parcel.readInt(),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<RMEdito?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(imageId)
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }
}
