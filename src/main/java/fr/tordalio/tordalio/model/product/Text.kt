/*
 * Holds a styled text value, its CustomFont and a default value. Both builders go through
 * SpanSerializer and SpanDeserializer for JSON. For Parcelable, the value, the font ordinal and
 * the default value are written in that order, and the Parcel constructor reads them back in the
 * same order.
 */
package fr.tordalio.tordalio.model.product

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

class Text (
        @JsonSerialize(using = SpanSerializer::class)
        @JsonDeserialize(using = SpanDeserializer::class)
        var value: SpannableStringBuilder,
        var customFont: CustomFont,
        @JsonSerialize(using = SpanSerializer::class)
        @JsonDeserialize(using = SpanDeserializer::class)
        var defaultValue: SpannableStringBuilder = SpannableStringBuilder("")): Parcelable {

        constructor(
                value: String,
                customFont: CustomFont,
                defaultValue: String = ""): this(SpannableStringBuilder(value), customFont, SpannableStringBuilder(defaultValue))

        /**
         * The font is restored by ordinal, so the order of CustomFont constants must be the same
         * when the parcel is read as when it was written.
         */
        constructor(source: Parcel): this(
                value = SpannableStringBuilder(source.readValue(SpannableStringBuilder::class.java.classLoader) as CharSequence),
                customFont = CustomFont.values()[source.readInt()],
                defaultValue = SpannableStringBuilder(source.readValue(SpannableStringBuilder::class.java.classLoader) as CharSequence))

        @JsonIgnore
        fun isDefaultValue(): Boolean = value == defaultValue && !defaultValue.isBlank()

        fun copy(): Text {
                // The copy shares the same SpannableStringBuilder objects, so editing one Text's
                // value also changes the other's.
                return Text(value, customFont, defaultValue)
        }

        override fun describeContents() = 0

        /**
         * let only sequences the writes; this order must match the reads in the Parcel
         * constructor.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeValue(value).let {
                dest.writeInt(customFont.ordinal)
                dest.writeValue(defaultValue)
        }

        companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<Text> = object : Parcelable.Creator<Text> {
                        override fun createFromParcel(source: Parcel): Text = Text(source)

                        override fun newArray(size: Int): Array<Text?> = arrayOfNulls<Text>(size)
                }
        }
}
