/*
 * Models one card page: its ids, size, photo and text slots, and print finishes (background, cut
 * marks, foil mask, corners, foil) mapped by Jackson. The relative asset paths are turned into
 * full Uris under Constants.Tordalio.URL on demand. Each text slot gets this page as its
 * relatedPage at construction, after syncWithContentOf and inside copy, since copy builds a new
 * page whose init links the copied slots.
 */
package fr.tordalio.tordalio.model.product.card

import android.net.Uri
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonTypeInfo
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.model.product.Page
import fr.tordalio.tordalio.model.product.PageSide
import fr.tordalio.tordalio.model.product.ProductSize
import fr.tordalio.tordalio.model.product.card.RMModel.RMCornerType
import fr.tordalio.tordalio.model.product.card.RMModel.RMFoil
import fr.tordalio.tordalio.model.product.slots.PhotoSlot
import fr.tordalio.tordalio.model.product.slots.TextSlot

/**
 * With Id.NONE Jackson writes and expects no type id for this class, and unknown JSON properties
 * are skipped instead of failing.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
class CardPage(
    val modelId: Int?,
    val themeId: Int?,
    val pageId: Int?,
    var tordalioId: Int?,
    val backgroundId: Int?,
    val thumbnailId: Int?,
    val name: String,
    size: ProductSize = ProductSize(210f, 297f, 0f, 0f),
    val gutterSize: Int = 0,
    photoSlotArray: ArrayList<PhotoSlot> = arrayListOf(),
    var textSlotArray: ArrayList<TextSlot> = arrayListOf(),
    side: PageSide? = null,
    var background: String?,
    var cutMarks: String? = null,
    val cornerRadius: Int = 0,
    var roundedCorners: Boolean = false,
    var cornerType: RMCornerType = RMCornerType.SYMMETRICAL,
    val translucent: Boolean = false,
    var foilMask: String? = null,
    var foil: RMFoil? = null
) : Page(size, photoSlotArray, side) {
    /**
     * Runs at construction so the text slots passed in already point back to this page before any
     * caller uses them.
     */
    init {
        setUpSlotsRelatedPage()
    }

    @get:JsonIgnore
    val backgroundURL: Uri? get() {
        // A null or blank background gives null. Otherwise the stored value is appended to
        // Constants.Tordalio.URL as a relative path.
        return if (background.isNullOrBlank()) null else Uri.parse(Constants.Tordalio.URL + background!!)
    }

    /**
     * Same rule as backgroundURL: null or blank gives null, otherwise the path is appended to the
     * base URL.
     */
    @get:JsonIgnore val cutMarksURL: Uri? get() = if(cutMarks.isNullOrBlank()) {
        null
    } else {
        Uri.parse("${Constants.Tordalio.URL}${cutMarks!!}")
    }

    @get:JsonIgnore val foilMaskURL: Uri? get() = if(foilMask.isNullOrBlank()) {
        null
    } else {
        Uri.parse("${Constants.Tordalio.URL}${foilMask!!}")
    }

    /**
     * textSlotArray belongs to this class, so the override adds text slots to what the base call
     * links.
     */
    override fun setUpSlotsRelatedPage() {
        super.setUpSlotsRelatedPage()

        for (textSlot in this.textSlotArray) {
            textSlot.relatedPage = this
        }
    }

    /**
     * Takes the other page's slot lists by reference, so both pages then hold the same ArrayList
     * objects. Re-linking makes those slots point at this page, not the source page.
     */
    fun syncWithContentOf(page: CardPage) {
        this.photoSlotArray = page.photoSlotArray
        this.textSlotArray = page.textSlotArray
        setUpSlotsRelatedPage()
    }

    /**
     * Slots are copied one by one with copy(), while strings, size, side and foil are passed as
     * they are. The new page's init links the copied slots to it.
     */
    override fun copy(): CardPage {
        return CardPage(
            modelId, themeId, pageId, tordalioId, backgroundId, thumbnailId, name, size, gutterSize,
            ArrayList(photoSlotArray.map { it.copy() }), ArrayList(textSlotArray.map { it.copy() }),
            side, background, cutMarks, cornerRadius, roundedCorners, cornerType, translucent, foilMask, foil
        )
    }
}
