/*
 * Horizontal text alignment that Jackson builds from a string through valueFor, that can be
 * derived from an Android AlignmentSpan, and that travels in a Parcel. Parceling writes the enum
 * name, not value, and Creator reads it back with valueOf, so the two must stay in step.
 */
package fr.tordalio.tordalio.model.product.slots

import android.os.Parcel
import android.os.Parcelable
import android.text.Layout
import android.text.style.AlignmentSpan
import com.fasterxml.jackson.annotation.JsonCreator

enum class HorizontalAlignment(
    val value: String
) : Parcelable {
    LEFT("left"),
    RIGHT("right"),
    CENTER("center"),
    JUSTIFY("justify");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HorizontalAlignment> = Creator()

        @JvmStatic
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        fun valueFor(value: String?): HorizontalAlignment {
            // Matching ignores case, so "LEFT" gives LEFT; null or an unknown string such as
            // "middle" gives CENTER instead of failing.
            return when(value?.lowercase()) {
                "left" -> LEFT
                "right" -> RIGHT
                "justify" -> JUSTIFY
                else -> CENTER
            }
        }

        /**
         * ALIGN_NORMAL maps to LEFT and ALIGN_OPPOSITE to RIGHT; a null span or ALIGN_CENTER gives
         * CENTER, and JUSTIFY is never returned.
         */
        fun valueFromAlignmentSpan(span: AlignmentSpan.Standard?): HorizontalAlignment {
            return when (span?.alignment) {
                Layout.Alignment.ALIGN_NORMAL -> LEFT
                Layout.Alignment.ALIGN_OPPOSITE -> RIGHT
                else -> CENTER
            }
        }
    }
    class Creator : Parcelable.Creator<HorizontalAlignment> {
        override fun createFromParcel(`in`: Parcel): HorizontalAlignment {
            // valueOf throws on a string that is not a constant name, and !! throws on a null
            // string.
            return valueOf(`in`.readString()!!)
        }

        override fun newArray(size: Int): Array<HorizontalAlignment?> {
            return arrayOfNulls(size)
        }

    }
}
