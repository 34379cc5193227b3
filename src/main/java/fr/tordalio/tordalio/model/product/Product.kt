/*
 * Product is the common model behind albums and cards. It is turned into JSON and back by Jackson,
 * and a "type" field picks the subclass. Photos live in photoArray, while pages and their slots
 * come from the subclass through allPageArray. Derived getters walk those slots to work out upload
 * state, photo usage and prices, and prices read discounts from Order.current. Reading
 * photosToUploadArray, or calling isUploaded, changes photos. Setting quantity clears the current
 * order's delivery mode.
 */
package fr.tordalio.tordalio.model.product

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import fr.tordalio.tordalio.model.order.Order
import fr.tordalio.tordalio.model.order.RMModel.DiscountContext
import fr.tordalio.tordalio.model.order.RMModel.DiscountType
import fr.tordalio.tordalio.model.order.RMModel.RMDiscount
import fr.tordalio.tordalio.model.order.RMModel.RMProductType
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.card.Card
import java.util.Date

/**
 * Unknown JSON fields are skipped, and a "type" value of "Album" or "Card" picks the subclass that
 * Jackson builds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type")
@JsonSubTypes(
        JsonSubTypes.Type(Album::class, name = "Album"),
        JsonSubTypes.Type(Card::class, name = "Card")
)
/**
 * Base product type for all Tordalio's products:
 * - Card
 * - Album
 */
open class Product(var name: String,
                   var modelName: String,
                   var themeId: Int,
                   var unitPrice: Float,
                   var size: ProductSize,
                   open var tordalioId: Int?
                   ) {
    /**
     * Optional instructions for printer.
     */
    var associatedInstructions: String? = null

    var internalId: Int? = null

    /**
     *  Tells if this product has been ordered.
     */
    var isReorder: Boolean = false

    var lastModificationDate: Date? = null

    var lastSyncDate: Date? = null

    @get: JsonIgnore
    /**
     * Only the getter is ignored, so this flag is left out of written JSON.
     */
    var syncNeeded: Boolean = false

    /**
     * Number of this product ordered in the current [Order].
     */
    var quantity = 1
        /**
         * Every assignment clears the delivery mode, even one that sets the same value, so the
         * delivery choice must be made again after a quantity change.
         */
        set (value) {
            field = value
            Order.current.delivery.deliveryMode = null
        }

    /**
     * Tells if reorder is available for this product.
     */
    var reorderAvailable = true

    /**
     * Tells if modification is available for this product.
     */
    var modifyAvailable = true

    /**
     * Array of photos used by this product.
     */
    var photoArray = ArrayList<Photo>()

    var checkPhotoRequested = true

    /**
     * Type of this product.
     */
    @get: JsonIgnore
    val type: RMProductType
        get() {
            // Only works for Card and Album instances, since every other instance is cast to
            // Album. The album mapping takes the cover type's ordinal as an index into
            // RMProductType, so both enums must keep matching orders.
            return when (this) {
                is Card -> RMProductType.CARD
                // Album product types follow the order of the cover types
                else -> RMProductType.values()[(this as Album).cover.type.ordinal]
            }
        }

    @get: JsonIgnore
    /**
     * Builds a new list on each call, but the pages in it are the live page objects. Albums put
     * their content pages first, then the front, spine and back cover pages.
     */
    val allPageArray: ArrayList<Page>
        get() {
            when (this) {
                is Album -> {
                    val all = ArrayList<Page>()
                    all.addAll(this.pageArray)
                    all.addAll(arrayListOf(this.cover.frontPage, this.cover.spinePage, this.cover.backPage))
                    return all
                }
                is Card -> {
                    val all = ArrayList<Page>()
                    all.addAll(this.pageArray)
                    return all
                }
                else -> {
                    return ArrayList<Page>()
                }
            }
        }

    /**
     * Get all photos that are not uploaded yet to server.
     * Local photos needing a bigger upload size are reset to waiting re-upload;
     * photos whose tordalioId is null are returned.
     */
    @get: JsonIgnore
    val photosToUploadArray: List<Photo>
        get() {
            // This getter has side effects: it records optimalUploadSize and clears tordalioId on
            // local photos, so isUploaded() changes photo state too.
            var waitingUploadToCheckArray = photoArray.filter { photo -> photo.source is PhotoSource.LocalSource }
            // For each local photo, every slot showing it (matched by originalId) gives a needed
            // size. That size is the larger of product width times width percentage and product
            // height times height percentage, times the framing zoom, which defaults to 1. For
            // example, a 20 by 30 size with a 0.5 by 0.5 slot at zoom 2 gives max(20, 30) = 30.
            waitingUploadToCheckArray.forEach { photoToCheck ->
                allPageArray.forEach { page ->
                    val slotsArray = page.photoSlotArray.filter { photoSlot -> photoSlot.photo?.originalId == photoToCheck.originalId }
                    slotsArray.forEach { slot ->
                        val totalPhotoHeight = size.height * slot.heightPercentage
                        val totalPhotoWidth = size.width * slot.widthPercentage

                        val newMaxAxis = Math.max(totalPhotoWidth * (slot.photoFraming?.zoom ?: 1.0f), totalPhotoHeight * (slot.photoFraming?.zoom ?: 1.0f))
						
						/* Case where item was never uploaded. */
						if (photoToCheck.optimalUploadSize == null && photoToCheck.tordalioId == null) {
							photoToCheck.optimalUploadSize = newMaxAxis
							// Skips only to the next slot. Later slots raise the recorded size
							// through the check below, so a never-uploaded photo ends up with the
							// largest need over all its slots.
							return@forEach
						}

						// An uploaded photo is queued again only when a slot now needs more than
						// was sent. A photo with an id but no recorded size is left alone.
						if (photoToCheck.optimalUploadSize != null && newMaxAxis > photoToCheck.optimalUploadSize!!) {
                            // Save this optimal size.
                            photoToCheck.optimalUploadSize = newMaxAxis
                            // Set this photo as waiting re-upload
                            photoToCheck.tordalioId = null
                        }
                    }
                }
            }
            // Also returns non-local photos that have no tordalioId, even though they were not
            // checked above.
            return photoArray.filter { photo -> photo.tordalioId == null }
        }

    /**
     * Average upload progress of all photos, 1.0 when there is no photo.
     */
    @get: JsonIgnore
    val uploadProgress: Double
        get() {
            return if (photoArray.size > 0) {
                // Plain mean of the photo progress values, e.g. 0.5 and 1.0 give 0.75.
                photoArray.map { photo -> photo.uploadProgress }.reduce { acc, element -> acc + element } / photoArray.size.toDouble()
            } else 1.0
        }

    @get: JsonIgnore
    open val blankPageCount: Int
        get() {
            // For albums this also counts blank cover pages.
            return this.allPageArray.count { page -> page.isBlank() }
        }
		
	/**
	 * Tells if this product is uploaded or not.
	 */
	@JsonIgnore
	fun isUploaded(): Boolean {
		return this.photosToUploadArray.isEmpty()
	}
	
	/**
	 * A product already part of the current order is not auto savable.
	 */
	@JsonIgnore
	fun isAutoSavable(): Boolean {
		// A product with no internalId is always auto savable.
		return !(this.internalId != null &&
				Order.current.productIdsArray.contains(this.internalId!!))
	}

    /**
     * Get all using photo in this product.
     */
    @get: JsonIgnore
    val inProductPhotoArray: ArrayList<Photo>
        get() {
            val usingPhotoArray = ArrayList<Photo>()
            for (photo in photoArray) {
                var isInProduct = false
                for (page in allPageArray) {
                    // Matching is by originalId, so a photo counts as used when any slot holds a
                    // photo object with the same originalId.
                    val slot = page.photoSlotArray.firstOrNull {
                        it.photo?.originalId == photo.originalId
                    }

                    if (slot != null) {
                        usingPhotoArray.add(photo)
                        isInProduct = true
                    }
                    // Stops after the first page that uses the photo, so each photoArray entry is
                    // added at most once, in photoArray order.
                    if (isInProduct) break
                }
            }
            return usingPhotoArray
        }

    @get: JsonIgnore
    val unusedPhotoArray: ArrayList<Photo>
        get() {
            // The result is every photoArray entry whose originalId is not used in any slot.
            val usingIdArray = this.inProductPhotoArray.map { photo -> photo.originalId }.distinct()
            return ArrayList(this.photoArray.filter { photo -> !usingIdArray.contains(photo.originalId) })
        }


    @get: JsonIgnore
    /**
     * Subclasses can override this to add extra costs to the unit price, and every price below is
     * built on it.
     */
    open val fullUnitPrice: Float
        get() = this.unitPrice

    @get: JsonIgnore
    val fullPrice: Float
        get() {
            // For example, a unit price of 10 with quantity 3 gives 30.
            return this.fullUnitPrice * this.quantity
        }

    @get: JsonIgnore
    /**
     * The first matching automatic discount of each context wins, and cards never get a reorder
     * discount. A reorder discount cuts every unit, so value 3 on 10 with quantity 2 gives 14. An
     * item discount spares the first unit, so 20% on 10 with quantity 3 gives 10 + 8×2 = 26.
     */
    val discountedPrice: Float?
        get() {
            val applicableReorderDiscount: RMDiscount?

            if (this.type == RMProductType.CARD) {
                applicableReorderDiscount = null
            } else {
                applicableReorderDiscount = Order.current.automaticDiscountsArray.firstOrNull { discount ->
                    discount.context == DiscountContext.REORDER
                            && discount.productTypesArray?.contains(this.type) == true
                }
            }

            val applicableNewDiscount = Order.current.automaticDiscountsArray.firstOrNull { discount ->
                discount.context == DiscountContext.ITEM
                        && discount.productTypesArray?.contains(this.type) == true
            }

            var finalDiscountedPrice: Float? = null

            if (this.isReorder && applicableReorderDiscount != null) {
                val discountPrice: Float = when (applicableReorderDiscount.type) {
                    DiscountType.PERCENTAGE -> {
                        (this.fullUnitPrice * applicableReorderDiscount.value) / 100
                    }
                    DiscountType.VALUE -> {
                        applicableReorderDiscount.value
                    }
                }

                finalDiscountedPrice = (this.fullUnitPrice - discountPrice) * this.quantity
            } else if (applicableNewDiscount != null) {
                val discountPrice: Float = when (applicableNewDiscount.type) {
                    DiscountType.PERCENTAGE -> {
                        (this.fullUnitPrice * applicableNewDiscount.value) / 100
                    }
                    DiscountType.VALUE -> {
                        applicableNewDiscount.value
                    }
                }

                finalDiscountedPrice = this.fullUnitPrice + (this.fullUnitPrice - discountPrice) * (this.quantity - 1)
            }

            // Null means no reduction. That includes an item discount at quantity 1, which gives
            // back the full price.
            return if (finalDiscountedPrice != this.fullPrice) finalDiscountedPrice else null
        }
		
    /**
	 * Spread all photos from photo array in all slots.
	 */
	fun spreadPhotosInfosFromPhotoArray()
	{
        // Copies upload id and sources from the first photoArray entry with the same originalId
        // onto each slot's own photo object. Slots with no matching entry keep their values.
        allPageArray.forEach { page ->
            val slotWithPhoto = page.photoSlotArray.filter { slot -> slot.photo != null}
            slotWithPhoto.forEach { slot ->
                val photo = this.photoArray.firstOrNull { photo -> photo.originalId == slot.photo!!.originalId }
                if (photo != null) {
                    slot.photo!!.tordalioId = photo.tordalioId
                    slot.photo!!.source = photo.source
                    slot.photo!!.fallbackSource = photo.fallbackSource
                }
            }
        }
    }

    fun cleanUndefinedPhotos()
    {
        // An undefined photo takes its fallback source when it has one, and is otherwise dropped.
        // The kept photos are put in a new list.
        this.photoArray = ArrayList(this.photoArray.filter { photo ->
            if (photo.source is PhotoSource.Undefined) {
                val newSource = photo.fallbackSource
                if (newSource != null) {
                    photo.source = newSource
                }
                else {
                    return@filter false
                }
            }

            return@filter true
        })

        // In this filter, true marks a slot to empty: its photo is undefined and has no fallback.
        // Slots with no photo are kept as they are.
        this.allPageArray.forEach { page ->
            val slots = page.photoSlotArray.filter { slot ->
                if (slot.photo?.source is PhotoSource.Undefined) {
                    val newSource = slot.photo?.fallbackSource
                    if (newSource != null) {
                        slot.photo?.source = newSource
                    }
                    else {
                        return@filter true
                    }
                }
                return@filter false
            }

            slots.forEach { slot ->
                slot.photoFraming = null
                slot.photo = null
            }
        }
    }

    /**
     * Remove all photos from photoArray that are not used in any slot.
     */
    fun cleanPhotoArray() {
        // Drops every entry that no slot uses, by originalId, and puts the rest in a new list.
        this.photoArray = this.inProductPhotoArray
    }
	
	/**
	 * TO BE OVERRIDDEN TO CONFIGURE THE PRODUCT'S ASPECT.
	 */
	open fun syncConfiguration(completion: (success: Boolean) -> Unit) {
		// The base product needs no configuration and reports success at once, inside the call.
		completion(true)
	}

    /**
     * TO BE OVERRIDDEN TO CONFIGURE THE PRODUCT'S CONTENT.
     */
    open fun initializeProduct(completion: (success: Boolean) -> Unit) {
        // The base product has no content to set up and reports success at once, inside the call.
        completion(true)
    }

    /**
     * Copy this product and return the newly created one.
     */
    open fun copy(): Product {
        // Always builds a plain Product, so subclasses must override this to keep their own type
        // and pages. Only photos get a deep copy, through photo.copy(). syncNeeded is not copied
        // and goes back to false.
        val copyProduct = Product(this.name, this.modelName, this.themeId, this.unitPrice, this.size, this.tordalioId)
        // This runs the quantity setter, so copying a product also clears the current order's
        // delivery mode.
        copyProduct.quantity = this.quantity
        copyProduct.lastModificationDate = this.lastModificationDate
        copyProduct.lastSyncDate = this.lastSyncDate
        copyProduct.internalId = this.internalId
        copyProduct.isReorder = this.isReorder
        copyProduct.reorderAvailable = this.reorderAvailable
        copyProduct.modifyAvailable = this.modifyAvailable
        copyProduct.associatedInstructions = this.associatedInstructions
        copyProduct.photoArray = ArrayList(this.photoArray.map { photo -> photo.copy() })
        copyProduct.checkPhotoRequested = this.checkPhotoRequested

        return copyProduct
    }
	
	/**
	 * TO OVERRIDE TO SET DEFAULT VALUES OF TEXTS IF NEEDED
	 */
	open fun setTextsDefaultValues()
	{
	
	}
}
