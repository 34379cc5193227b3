/*
 * A text slot adds alignment, line height, font sizing and colour to its position percentages, and
 * it can be deep-copied and sent through an Android Parcel. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, or every later field is read wrongly.
 */
package fr.tordalio.tordalio.model.product.album

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonTypeInfo

import fr.tordalio.tordalio.model.product.Text
import fr.tordalio.tordalio.model.product.slots.HorizontalAlignment
import fr.tordalio.tordalio.model.product.slots.TextSlot
import fr.tordalio.tordalio.model.product.slots.VerticalAlignment

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
class AlbumTextSlot(
    text: Text,

    var horizontalAlign: HorizontalAlignment = HorizontalAlignment.CENTER,
    var verticalAlign: VerticalAlignment? = VerticalAlignment.MIDDLE,
    var lineHeight: Float? = 1.3f,

    var fontSizePercentage: Float? = 0f,
    val maxFontSizePercentage: Float? = null,

    var color: Int,

    topPercentage: Float,
    leftPercentage: Float,
    widthPercentage: Float,
    heightPercentage: Float
) : TextSlot(
    text = text,
    topPercentage = topPercentage,
    leftPercentage = leftPercentage,
    widthPercentage = widthPercentage,
    heightPercentage = heightPercentage
), Parcelable {

    /**
     * The Text is copied through its own copy(), and the other fields are passed as they are.
     */
    override fun copy(): AlbumTextSlot {
        return AlbumTextSlot(
            text.copy(),
            horizontalAlign,
            verticalAlign,
            lineHeight,
            fontSizePercentage,
            maxFontSizePercentage,
            color,
            topPercentage,
            leftPercentage,
            widthPercentage,
            heightPercentage
        )
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up to rebuild parcelled
         * instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AlbumTextSlot> = object : Parcelable.Creator<AlbumTextSlot> {
            override fun createFromParcel(source: Parcel): AlbumTextSlot = AlbumTextSlot(source)
            override fun newArray(size: Int): Array<AlbumTextSlot?> = arrayOfNulls(size)
        }
    }

    /**
     * Enums come back from their ordinals, so reordering HorizontalAlignment or VerticalAlignment
     * constants changes what earlier parcels decode to, and a null vertical ordinal gives null.
     */
    constructor(source: Parcel) : this(
        source.readValue(Text::class.java.classLoader) as Text,
        HorizontalAlignment.values()[source.readValue(Int::class.java.classLoader) as Int],
        source.readValue(Int::class.java.classLoader)?.let { VerticalAlignment.values()[it as Int] },
        source.readValue(Float::class.java.classLoader) as Float?,
        source.readValue(Float::class.java.classLoader) as Float?,
        source.readValue(Float::class.java.classLoader) as Float?,
        source.readInt(),
        source.readFloat(),
        source.readFloat(),
        source.readFloat(),
        source.readFloat(),
    )

    /**
     * Zero means no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(text)
        writeValue(horizontalAlign.ordinal)
        // writeValue keeps null for the nullable fields, and readValue restores it; the position
        // fields use writeFloat and are never null.
        writeValue(verticalAlign?.ordinal)
        writeValue(lineHeight)
        writeValue(fontSizePercentage)
        writeValue(maxFontSizePercentage)
        // The colour is written as a plain int, matching readInt in the constructor.
        writeInt(color)
        writeFloat(topPercentage)
        writeFloat(leftPercentage)
        writeFloat(widthPercentage)
        writeFloat(heightPercentage)
    }
}
