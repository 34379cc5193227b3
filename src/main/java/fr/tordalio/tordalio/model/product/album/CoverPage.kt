/*
 * Models an album cover page as an AlbumPage that also has an optional image path on the server
 * and a link back to its AlbumCover. Its default size is 210 by 297 with zero margins. copy()
 * duplicates the page for independent editing, and coverImageURL turns the stored path into a Uri.
 */
package fr.tordalio.tordalio.model.product.album

import android.net.Uri

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonTypeInfo

import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.model.product.PageSide
import fr.tordalio.tordalio.model.product.ProductSize
import fr.tordalio.tordalio.model.product.slots.PhotoSlot

/**
 * Unknown JSON properties are skipped, and with Id.NONE no type id is written or expected for this
 * subclass.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
class CoverPage(
    templateId : Int? = null,
    size: ProductSize = ProductSize(210F, 297F, 0F, 0F),
    photoSlotArray : ArrayList<PhotoSlot> = ArrayList(),
    textSlotArray : ArrayList<AlbumTextSlot> = ArrayList(),
    var coverImagePath: String? = null,
    side: PageSide? = null
) : AlbumPage(
    templateId = templateId,
    size = size,
    photoSlotArray = photoSlotArray,
    textSlotArray = textSlotArray,
    side = side
) {

    /**
     * Left out of JSON and not passed on by copy(), so a deserialized or copied page has it null
     * until it is set again.
     */
    @JsonIgnore
    var relatedAlbumCover: AlbumCover? = null

    /**
     * Builds a new ProductSize and new lists of slot copies, so resizing or editing slots on the
     * copy leaves this page alone.
     */
    override fun copy() = CoverPage(
        templateId = templateId,
        size = ProductSize(size.width, size.height, size.horizontalMarginPercentage, size.verticalMarginPercentage),
        photoSlotArray = ArrayList(photoSlotArray.map { it.copy()}),
        textSlotArray = ArrayList(textSlotArray.map { it.copy() }),
        coverImagePath = coverImagePath,
        side = side
    )

    /**
     * Null for a null or blank path; otherwise the path is appended as is to
     * Constants.Tordalio.URL.
     */
    @get:JsonIgnore
    val coverImageURL get() =
        if (coverImagePath.isNullOrBlank()) null
        else Uri.parse(Constants.Tordalio.URL + coverImagePath)
}
