/*
 * Integer width and height pair that Jackson can read, with extra constructors that take an
 * Android Size or floating or long values.
 */
package fr.tordalio.tordalio.model.other

import android.util.Size
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class RMSize(
    var width: Int = 0,
    var height: Int = 0
) {

    /* ------------------------------------ Constructor ------------------------------------ */
    constructor(size: Size) : this(width = size.width, height = size.height)
    /**
     * Float and Long inputs are truncated toward zero by toInt, so 12.9f becomes 12.
     */
    constructor(width: Float, height: Float) : this(width = width.toInt(), height = height.toInt())
    constructor(width: Long, height: Long) : this(width = width.toInt(), height = height.toInt())


    /* ---------------------------------------- Method ---------------------------------------- */
    @get:JsonIgnore
    val ratio: Double get() {
        // Converting height to Double avoids integer division, so 1920x1080 gives about 1.778. A
        // height of zero yields Infinity, or NaN when width is also zero, instead of throwing.
        return width / height.toDouble()
    }


    /* ---------------------------------------- Override ---------------------------------------- */
    override fun toString(): String {
        return "RMSize(width=$width, height=$height)"
    }
}
