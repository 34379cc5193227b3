/*
 * Extends a Page with text slots, overflow draft texts and autofill template links, and moves
 * photos and texts in from other pages. fillWithPhotosOf places photos by matching slot format
 * first and then into any empty slot, fillWithTextsOf copies text values by slot index and keeps
 * the rest as drafts, and getAssociatedTemplateIdFor picks the template to switch to when a photo
 * is added or removed. Derived counts are computed on each read and kept out of JSON.
 */
package fr.tordalio.tordalio.model.product.album

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

import fr.tordalio.tordalio.extensions.wordsCount
import fr.tordalio.tordalio.model.product.AssociatedTemplateId
import fr.tordalio.tordalio.model.product.Page
import fr.tordalio.tordalio.model.product.PageSide
import fr.tordalio.tordalio.model.product.Photo
import fr.tordalio.tordalio.model.product.ProductSize
import fr.tordalio.tordalio.model.product.Text
import fr.tordalio.tordalio.model.product.slots.Format
import fr.tordalio.tordalio.model.product.slots.PhotoQuality
import fr.tordalio.tordalio.model.product.slots.PhotoSlot

/**
 * Unknown JSON properties are skipped, and Id.NONE means no type id is written or read for this
 * class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSubTypes(
    JsonSubTypes.Type(name = "CoverPage", value = CoverPage::class)
)
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
open class AlbumPage(
    var templateId: Int? = null,
    size: ProductSize,
    photoSlotArray: ArrayList<PhotoSlot>,
    textSlotArray: ArrayList<AlbumTextSlot>,
    side: PageSide? = null
) : Page(size, photoSlotArray, side) {

    var textSlotArray: ArrayList<AlbumTextSlot> = textSlotArray
    var draftTextArray: ArrayList<Text> = arrayListOf()
    @JsonIgnore
    override fun isBlank(): Boolean {
        // The page is blank only when no slot holds a photo and every text value is blank, so a
        // page with no slots at all is blank.
        return photoSlotArray.all { it.photo == null } && textSlotArray.all { it.text.value.isBlank() }
    }

    @get:JsonIgnore
    val photoSlotsCount: Int get() = photoSlotArray.size

    @get:JsonIgnore
    val nOkPhotoCount: Int get() = photoSlotArray.count { it.getPhotoQuality() == PhotoQuality.BAD }

    @get:JsonIgnore
    val photoSlotFormatArray: ArrayList<Format> get() = ArrayList(photoSlotArray.map { it.format })

    var isAutoFillCompliant: Boolean = false

    var associatedTemplateForLess: AssociatedTemplateId? = null
    var associatedTemplateForMore: AssociatedTemplateId? = null

    @get:JsonIgnore
    val wordsCount: Int
        get() = textSlotArray.sumOf { it.text.value.toString().wordsCount() }

    /**
     * Runs after textSlotArray is assigned above, so the override can reach the text slots.
     */
    init {
        setUpSlotsRelatedPage()
    }

    fun fillWithPhotosOf(page: Page, photoToAdd: Photo? = null, photoToExclude: Photo? = null) {
        // Excludes by identity, not equality, and skips empty slots; the extra photo is appended
        // last.
        var photos: MutableList<Photo> = ArrayList(page.photoSlotArray.filter { it.photo !== photoToExclude && it.photo != null }.map { it.photo!! })
        photoToAdd?.let { photos.add(it) }

        fillWithPhotosOf(photos)
    }

    fun fillWithPhotosOf(photoArray: List<Photo>) {
        // Nothing is placed when photos outnumber slots. Example: slots LANDSCAPE, LANDSCAPE,
        // PORTRAIT and photos LANDSCAPE, PORTRAIT, PORTRAIT: the first two take slots 0 and 2, the
        // last finds no free PORTRAIT slot and is set aside, and the second pass puts it in slot
        // 1.
        val filled = photoArray.size <= photoSlotsCount
        if (filled) {
            val extractedPhotos: ArrayList<Photo> = ArrayList()
            photoArray.forEach { photo ->
                photoSlotArray.firstOrNull { it.photo == null && it.format == photo.compatibleSlotFormat }?.run {
                    this.photo = photo.copy()
                    this.photoFraming = null
                } ?: extractedPhotos.add(photo)
            }
            extractedPhotos.forEach { photo ->
                photoSlotArray.firstOrNull { it.photo == null }?.run {
                    this.photo = photo.copy()
                }
            }
        }
    }

    fun fillWithTextsOf(page: AlbumPage) {
        var fillingTextSlotArray = ArrayList(page.textSlotArray.map { it.text })
        fillingTextSlotArray.addAll(page.draftTextArray)
        // Example: a source with two slots and one draft, copied into a page with one slot, leaves
        // one slot value and two drafts.
        draftTextArray.clear()
        for (i in 0 until fillingTextSlotArray.count()) {
            val text = fillingTextSlotArray[i]
            if (i < textSlotArray.count()) {
                // Only value and defaultValue are copied, so the target keeps its own Text
                // objects, while overflow drafts are the source's Text objects themselves.
                textSlotArray[i].text.value = text.value
                textSlotArray[i].text.defaultValue = text.defaultValue
            } else {
                draftTextArray.add(text)
            }
        }
    }

    fun getAssociatedTemplateIdFor(photo: Photo, toAdd: Boolean): Int? {
        val associatedTemplate = if (toAdd) { associatedTemplateForMore } else { associatedTemplateForLess }
        return when(photo.compatibleSlotFormat) {
            // The photo's own format is tried first, then the fallbacks: a landscape photo with
            // landscape null and square 7 gives 7, and the result is null when there is no
            // template or no id.
            Format.LANDSCAPE -> associatedTemplate?.landscape ?: associatedTemplate?.square ?: associatedTemplate?.portrait
            Format.PORTRAIT -> associatedTemplate?.portrait ?: associatedTemplate?.square ?: associatedTemplate?.landscape
            Format.SQUARE -> associatedTemplate?.square ?: associatedTemplate?.landscape ?: associatedTemplate?.portrait
        }
    }

    val emptySlotArray: ArrayList<PhotoSlot>
        get() = ArrayList(photoSlotArray.filter { slot -> slot.photo == null })

    override fun setUpSlotsRelatedPage() {
        super.setUpSlotsRelatedPage()
        textSlotArray.forEach { it.relatedPage = this }
    }

    override fun copy(): AlbumPage {
        val photos = ArrayList(photoSlotArray.map { it.copy() })
        val texts = ArrayList(textSlotArray.map { it.copy() })
        // Draft texts are not carried into the copy.
        return AlbumPage(templateId, size, photos, texts, side).also {
            it.isAutoFillCompliant = this.isAutoFillCompliant
            it.associatedTemplateForLess = this.associatedTemplateForLess
            it.associatedTemplateForMore = this.associatedTemplateForMore
        }
    }
}
