/*
 * Base page model, deserialized by Jackson into a subclass, holding a size, photo slots and an
 * optional side; setUpSlotsRelatedPage links each slot back to its page.
 */
package fr.tordalio.tordalio.model.product

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonManagedReference
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

import fr.tordalio.tordalio.model.product.album.AlbumPage
import fr.tordalio.tordalio.model.product.card.CardPage
import fr.tordalio.tordalio.model.product.slots.PhotoSlot

/**
 * The "type" property value, AlbumPage or CardPage, selects the subclass.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes(
    JsonSubTypes.Type(value = AlbumPage::class, name = "AlbumPage"),
    JsonSubTypes.Type(value = CardPage::class, name = "CardPage")
)
open class Page(
    var size: ProductSize,
    var photoSlotArray: ArrayList<PhotoSlot>,
    @field:JsonManagedReference var side: PageSide? = null
) {

    // True when the page has slots and at least one of them has no photo
    @JsonIgnore
    open fun isBlank(): Boolean =
        photoSlotArray.any { it.photo == null } && photoSlotArray.isNotEmpty()

    /**
     * Run again after adding or replacing slots.
     */
    open fun setUpSlotsRelatedPage() {
        photoSlotArray.forEach {
            it.relatedPage = this
        }
    }

    /**
     * Shares size and side but builds a new slot list; it does not relink slots, so call
     * setUpSlotsRelatedPage on the result.
     */
    open fun copy(): Page {
        return Page(
            size = size,
            photoSlotArray = photoSlotArray.mapTo(ArrayList()) { it.copy() },
            side = side
        )
    }

}
