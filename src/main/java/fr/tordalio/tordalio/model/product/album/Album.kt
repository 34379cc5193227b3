/*
 * Models a photo album product: the catalog data, the pages and covers of a user's album,
 * page-count pricing and spread editing. The secondary constructor takes an RMAlbumFullObject and
 * passes the scalar fields to the primary constructor. It then fills in the thickness, fonts,
 * templates, photos, pages, covers, paper type and sync dates in that order. It throws a bare
 * Exception when the cover type, default template, cover or paper types cannot be resolved. Later
 * calls such as addEmptyDoublePageAt, downloadAllCovers and copy read the state that constructor
 * built, including lateinit fields it must have set.
 */
package fr.tordalio.tordalio.model.product.album

import android.graphics.Color
import android.net.Uri
import com.fasterxml.jackson.annotation.JsonIgnore
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.extensions.iso8601Google
import fr.tordalio.tordalio.fragments.editors.photoPicker.AutofillListener
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.product.AssociatedTemplateId
import fr.tordalio.tordalio.model.product.CustomFont
import fr.tordalio.tordalio.model.product.ImageSize
import fr.tordalio.tordalio.model.product.PageSide
import fr.tordalio.tordalio.model.product.Photo
import fr.tordalio.tordalio.model.product.PhotoOrientation
import fr.tordalio.tordalio.model.product.PhotoSource
import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.ProductSize
import fr.tordalio.tordalio.model.product.RMModel.RMMedia
import fr.tordalio.tordalio.model.product.Text
import fr.tordalio.tordalio.model.product.album.RMModel.RMAlbumElement
import fr.tordalio.tordalio.model.product.album.RMModel.RMAlbumFullObject
import fr.tordalio.tordalio.model.product.album.RMModel.RMCover
import fr.tordalio.tordalio.model.product.album.RMModel.RMCoverType
import fr.tordalio.tordalio.model.product.album.RMModel.RMElementType
import fr.tordalio.tordalio.model.product.album.RMModel.RMPaperType
import fr.tordalio.tordalio.model.product.album.RMModel.RMTemplateType
import fr.tordalio.tordalio.model.product.slots.HorizontalAlignment
import fr.tordalio.tordalio.model.product.slots.PhotoSlot
import fr.tordalio.tordalio.model.product.slots.VerticalAlignment
import fr.tordalio.tordalio.utils.DispatchGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.concurrent.CountDownLatch
import kotlin.math.ceil

/**
 * An album Product whose price depends on its page count, with lateinit thickness, cover and
 * paperType that only the RM constructor or copy assigns.
 */
class Album: Product {
    var designId : Int
    var sizeId : Int
    var colorId : Int
    /**
     * Holds an ARGB int; the RM constructor stores Color.BLACK when the server's hex colour cannot
     * be parsed.
     */
    var color : Int
    val colorName : String?
    var isDefault : Boolean
    /**
     * Charged for each pair of pages beyond minPageCount; see unitPriceFor.
     */
    var pricePerPage : Float
    /**
     * Base page count for pricing and for minDoublePageCount; it defaults to 0 in the primary
     * constructor.
     */
    var minPageCount : Int
    var maxPageCount: Int?
    var availablePageCountsSet : Set<Int>?
    val warning : String?
    lateinit var thickness : AlbumThickness

    /**
     * The RM constructor throws if this is still unset at its end; setTextsDefaultValues and copy
     * read it directly.
     */
    lateinit var cover : AlbumCover

    /**
     * Absolute URIs built by prefixing Constants.Tordalio.URL to each non-null featuring asset
     * path.
     */
    var featuringImageURLArray = ArrayList<Uri>()

    /**
     * Together with defaultFontColor, this is the fallback for text elements that have no usable
     * font or colour, so both must be set before any slots are built.
     */
    var defaultFont : CustomFont = CustomFont.CASSANDRE
    var defaultFontColor : Int = Color.BLACK
    var fontArray = ArrayList<CustomFont>()
    var fontColorArray = ArrayList<Int>()

    /**
     * Must be non-null once the RM constructor finishes; addEmptyDoublePageAt copies it with a
     * non-null assertion.
     */
    var defaultTemplate : AlbumPage? = null
    /**
     * Holds only the templates of type RMTemplateType.SIMPLE.
     */
    var templateArray = ArrayList<AlbumPage>()
    /**
     * Ordered pages; the RM constructor appends a LEFT page and then an optional RIGHT page for
     * each spread.
     */
    var pageArray = ArrayList<AlbumPage>()

    /**
     * Holds only covers that have front, back and pngBack data; instantiateCover drops the rest.
     */
    var coverArray = ArrayList<AlbumCover>()

    /**
     * Set to the first entry of paperTypeArray by the RM constructor.
     */
    lateinit var paperType : RMPaperType
    var paperTypeArray = ArrayList<RMPaperType>()

    /**
     * The price for the current number of pages, e.g. 30 pages priced through unitPriceFor(30).
     */
    @get:JsonIgnore
    override val fullUnitPrice : Float
        get() = this.unitPriceFor(this.pageArray.size)

    /**
     * Rounds up, e.g. minPageCount 21 gives 21 / 2f = 10.5, then ceil gives 11.
     */
    @get:JsonIgnore
    val minDoublePageCount : Int
        get() = ceil(this.minPageCount / 2.toFloat()).toInt()

    /**
     * Same rounding on the current page count: 7 pages give 4 double pages.
     */
    @get:JsonIgnore
    val currentDoublePageCount : Int
        get() = ceil(this.pageArray.size / 2.toFloat()).toInt()

    /**
     * Sums the paper thickness for each double page plus both covers, e.g. 10 double pages × 0.2 +
     * 2 × 0.5 = 3.0.
     */
    @get:JsonIgnore
    val currentSpineHeightPercentage : Float
        get() = (this.currentDoublePageCount * this.thickness.pageThicknessPercentage) + (2 * this.thickness.coverThicknessPercentage)

    /**
     * Counts the pages whose isBlank() returns true.
     */
    @get:JsonIgnore
    override val blankPageCount : Int
        get() = this.pageArray.filter { it.isBlank() }.size

    /**
     * Returns the number of LEFT pages minus the number of RIGHT pages, e.g. 3 LEFT and 2 RIGHT
     * give 1, and CENTER pages are ignored.
     */
    @get:JsonIgnore
    val doublePageCount : Int
        get() {
            val leftSideCount = this.pageArray.map { it.side }.count { it == PageSide.LEFT }
            val rightSideCount = this.pageArray.map { it.side }.count { it == PageSide.RIGHT }
            return leftSideCount - rightSideCount
        }

    /**
     * Sums wordsCount over allPageArray from Product; entries that are not AlbumPage instances add
     * nothing.
     */
    @get:JsonIgnore
    val wordsCount : Int
        get() {
            var count = 0

            this.allPageArray.forEach {
                if (it is AlbumPage) {
                    count += it.wordsCount
                }
            }

            return count
        }

    //region Constructor
    constructor (name : String,
                 themeId : Int,
                 modelName : String,
                 designId : Int,
                 sizeId: Int,
                 colorId: Int,
                 color : Int,
                 colorName: String?,
                 isDefault: Boolean,
                 size: ProductSize,
                 unitPrice: Float,
                 pricePerPage: Float,
                 minPageCount : Int = 0,
                 maxPageCount: Int?,
                 availablePageCountsSet: Set<Int>?,
                 tordalioId: Int?,
                 warning : String? = null) : super(name, modelName, themeId, unitPrice, size, tordalioId) {

        // Assigns only the album-specific fields; name, modelName, themeId, unitPrice, size and
        // tordalioId go to Product.
        this.designId = designId
        this.sizeId = sizeId
        this.colorId = colorId
        this.color = color
        this.colorName = colorName
        this.isDefault = isDefault
        this.pricePerPage = pricePerPage
        this.minPageCount = minPageCount
        this.maxPageCount = maxPageCount
        this.availablePageCountsSet = availablePageCountsSet
        this.warning = warning
    }
    //endregion

    fun unitPriceFor (pageCount: Int): Float {
        // Float arithmetic, e.g. unitPrice 20, pricePerPage 1.5, minPageCount 20 and pageCount 30
        // give 20 + 1.5 × 10 / 2 = 27.5; a pageCount below minPageCount gives less than unitPrice.
        return this.unitPrice + this.pricePerPage * (pageCount - this.minPageCount) / 2
    }

    //region Sync

    override fun syncConfiguration(completion: (success: Boolean) -> Unit) {
        // The callback decodes the server's configuration and applies it on the main thread.
        RMHttpRequestManager.request("/theme/" + this.themeId,
            callbackMainThread = false,
            completion = SyncConfigurationCallback(this, completion))
    }

    /**
     * Reports whatever success flag syncConfiguration passes back.
     */
    override fun initializeProduct(completion: (success: Boolean) -> Unit) {
        this.syncConfiguration { success ->
            completion(success)
        }
    }

    //endregion

    //region RM

    companion object {
        /**
         * Resolves each name with CustomFont.valueFor, drops names it cannot match and keeps the
         * order and any duplicates.
         */
        private fun customFontArrayMatching(fontNameArray: ArrayList<String>): ArrayList<CustomFont> {
            val fontArray = ArrayList<CustomFont>()

            fontNameArray.map {
                val font = CustomFont.valueFor(it)

                if (font != null) {
                    fontArray.add(font)
                }
            }

            return fontArray
        }
    }

    /**
     * Builds a full album from the server object; each later step relies on fields set by the
     * earlier ones, and several checks throw when required data is missing.
     */
    constructor (rmAlbumFO : RMAlbumFullObject) :
            this(name = rmAlbumFO.album.infos.title,
                themeId = rmAlbumFO.album.data.albumThemeId,
                modelName = rmAlbumFO.album.infos.design,
                designId = rmAlbumFO.album.data.designId,
                sizeId = rmAlbumFO.album.data.sizeId,
                colorId = rmAlbumFO.album.data.colorId,
                color = try {
                    // Keeps the first seven characters, enough for a #RRGGBB value, so trailing
                    // characters are ignored; any exception, including from the non-null
                    // assertion, gives black.
                    Color.parseColor(rmAlbumFO.album.data.colorHexa!!.substring(0, 7))
                } catch (e: Exception) {
                    Color.BLACK
                },
                colorName = rmAlbumFO.album.data.colorTitle,
                isDefault = rmAlbumFO.album.data.isDefaultAlbum,
                size = ProductSize(
                    rmAlbumFO.album.data.width,
                    rmAlbumFO.album.data.height,
                    rmAlbumFO.album.data.marginWidth,
                    rmAlbumFO.album.data.marginHeight
                ),
                unitPrice = rmAlbumFO.album.data.price,
                pricePerPage = rmAlbumFO.album.data.pricePerPage,
                minPageCount = rmAlbumFO.album.data.minPage,
                maxPageCount = rmAlbumFO.album.data.maxPage,
                availablePageCountsSet = rmAlbumFO.album.data.thresholds,
                tordalioId = rmAlbumFO.albumUserId,
                warning = rmAlbumFO.album.infos.warning) {

        // Checked first because the thickness below needs both the cover type and at least one
        // support type.
        if (rmAlbumFO.album.data.coverType == null || rmAlbumFO.album.data.supportTypeArray.size == 0) {
            throw Exception()
        }

        // Page thickness comes from the first support type, the same entry later chosen as
        // paperType.
        this.thickness = AlbumThickness(pageThicknessPercentage = rmAlbumFO.album.data.supportTypeArray[0].thicknessPercentage,
            coverThicknessPercentage = rmAlbumFO.album.data.coverType!!.thicknessPercentage,
            spineTextHeightPercentage = rmAlbumFO.album.data.spineTextHeight)

        // Covers featuring backgrounds
        rmAlbumFO.album.data.featuringAssets?.forEach {
            if (it != null) {
                // Null entries are skipped; each path is made absolute by prefixing
                // Constants.Tordalio.URL.
                val imageUri = Uri.parse(Constants.Tordalio.URL + it)
                this.featuringImageURLArray.add(imageUri)
            }
        }

        // Default font color
        this.defaultFontColor = try {
            // Parsed the same way as the album colour; any failure falls back to black.
            Color.parseColor(rmAlbumFO.album.data.defaultFontColor?.substring(0, 7))
        } catch (e: Exception) {
            Color.BLACK
        }

        // Font color array
        val fontColorArray = rmAlbumFO.album.data.fontColors.map {
            try {
                Color.parseColor(it!!.substring(0, 7))
            } catch (e: Exception) {
                Color.BLACK
            }
        }
        this.fontColorArray = ArrayList(fontColorArray)

        // Default font
        rmAlbumFO.album.data.defaultFont?.let {
            // An unknown default font name leaves the CASSANDRE default in place.
            CustomFont.valueFor(it)?.let { font ->
                this.defaultFont = font
            }
        }

        // Font array
        this.fontArray = customFontArrayMatching(rmAlbumFO.album.data.fonts)

        // _Templates object
        val _templateArray = rmAlbumFO.templates.filter { it.type == RMTemplateType.SIMPLE }

        // Each template carries the "more" and "less" associated template ids per orientation; if
        // several templates match templateDefaultId, the last one wins.
        for (_template in _templateArray.toList()) {
            val templateIdForMore = AssociatedTemplateId(square = _template.associatedTemplate.more.square,
                portrait = _template.associatedTemplate.more.portrait,
                landscape = _template.associatedTemplate.more.landscape)

            val templateIdForLess = AssociatedTemplateId(square = _template.associatedTemplate.less.square,
                portrait = _template.associatedTemplate.less.portrait,
                landscape = _template.associatedTemplate.less.landscape)

            val template = AlbumPage(templateId = _template.id,
                size = this.size,
                photoSlotArray = this.instantiatePhotoSlotsArray(_template.elements),
                textSlotArray = this.instantiateTextSlotsArray(_template.elements))

            template.associatedTemplateForMore = templateIdForMore
            template.associatedTemplateForLess = templateIdForLess

            // When the server sends no autofill flag, the AlbumPage default is kept.
            if (_template.isAutofill != null) {
                template.isAutoFillCompliant = _template.isAutofill!!
            }

            this.templateArray.add(template)

            if (_template.id == rmAlbumFO.album.data.templateDefaultId) {
                this.defaultTemplate = template
            }
        }

        // Photos object
        for (photo in rmAlbumFO.album.data.medias) {
            // Photos must be in photoArray before the pages are built, because picture slots look
            // up their photo there by tordalioId.
            this.photoArray.add(Photo(rmMedia = photo))
        }

        // Pages object
        for (page in rmAlbumFO.album.data.pages) {
            // Each spread gives one LEFT page and, when present, one RIGHT page, all sized like
            // the album.
            val leftPage = AlbumPage(templateId = page.left.templateId,
                size = this.size,
                photoSlotArray = this.instantiatePhotoSlotsArray(page.left.elements),
                textSlotArray = this.instantiateTextSlotsArray(page.left.elements),
                side = PageSide.LEFT)
            this.pageArray.add(leftPage)

            page.right?.let {
                val rightPage = AlbumPage(templateId = it.templateId,
                    size = this.size,
                    photoSlotArray = this.instantiatePhotoSlotsArray(it.elements),
                    textSlotArray = this.instantiateTextSlotsArray(it.elements),
                    side = PageSide.RIGHT)
                this.pageArray.add(rightPage)
            }
        }

        // At this point the default album template must have been found
        if (this.defaultTemplate == null) {
            throw Exception()
        }

        // Covers object
        for (_cover in rmAlbumFO.covers) {
            // instantiateCover returns null for covers that lack front, back or pngBack, and those
            // are skipped.
            val cover = this.instantiateCover(rmCover = _cover, rmCoverType = rmAlbumFO.album.data.coverType, spineTextHeight = rmAlbumFO.album.data.spineTextHeight)

            cover?.let {
                this.coverArray.add(it)
            }
        }

        // Album cover object
        if (rmAlbumFO.album.data.cover != null) {
            // The catalog cover with the same id as the album's own cover, if any.
            val existingCover = this.coverArray.firstOrNull {
                it.coverId == rmAlbumFO.album.data.cover!!.id
            }

            val aggregatedCover = this.instantiateCover(rmCover = rmAlbumFO.album.data.cover!!,
                rmCoverType = rmAlbumFO.album.data.coverType,
                spineTextHeight = rmAlbumFO.album.data.spineTextHeight,
                mediasArray = rmAlbumFO.album.data.medias)

            // Prefers the cover built from the album's data and gives it the catalog cover's
            // inside background; otherwise uses a copy of the catalog cover. If neither exists,
            // cover stays unset and the next check throws.
            when {
                aggregatedCover != null -> {
                    aggregatedCover.insideBackgroundImagePath = existingCover?.insideBackgroundImagePath
                    this.cover = aggregatedCover
                }
                existingCover != null -> {
                    this.cover = existingCover.copy()
                }
            }
        }

        // At this point the cover must have been found
        if (!this::cover.isInitialized) {
            throw Exception()
        }

        // paperType object
        this.paperTypeArray.addAll(rmAlbumFO.album.data.supportTypeArray)

        if (this.paperTypeArray.size == 0) {
            throw Exception()
        }

        // The first support type becomes the selected paper.
        this.paperType = this.paperTypeArray[0]

        // LastSyncDate
        rmAlbumFO.album.data.lastSyncDate?.let {
            // Both dates get the parsed server sync date, so a freshly loaded album has no
            // unsynced changes by date.
            this.lastSyncDate = Date().iso8601Google(it)
            this.lastModificationDate = this.lastSyncDate
        }
    }

    /**
     * Returns null unless front, back and pngBack are present. The front becomes the RIGHT page,
     * the back the LEFT page and the spine the CENTER page. A missing spine stays an empty default
     * CoverPage, and a null cover type falls back to CoverType.SOFT.
     */
    private fun instantiateCover(rmCover: RMCover, rmCoverType: RMCoverType?, spineTextHeight: Float, mediasArray: ArrayList<RMMedia>? = null): AlbumCover? {
        if (rmCover.front == null || rmCover.back == null || rmCover.pngBack == null) {
            return null
        }

        val frontPage = CoverPage(templateId = rmCover.front!!.templateId,
            size = this.size,
            photoSlotArray = this.instantiatePhotoSlotsArray(rmCover.front!!.elements),
            textSlotArray = this.instantiateTextSlotsArray(rmCover.front!!.elements),
            coverImagePath = rmCover.front!!.path,
            side = PageSide.RIGHT)

        val backPage = CoverPage(templateId = rmCover.back!!.templateId,
            size = this.size,
            photoSlotArray = this.instantiatePhotoSlotsArray(rmCover.back!!.elements),
            textSlotArray = this.instantiateTextSlotsArray(rmCover.back!!.elements),
            coverImagePath = rmCover.back!!.path,
            side = PageSide.LEFT)

        val spinePage = CoverPage(size = this.size,
            side = PageSide.CENTER)

        rmCover.spine?.let {
            spinePage.photoSlotArray = this.instantiatePhotoSlotsArray(it.elements)
            spinePage.textSlotArray = this.instantiateTextSlotsArray(it.elements)
            spinePage.templateId = it.templateId
            spinePage.coverImagePath = it.path
        }

        return AlbumCover(rmCover.id,
            rmCoverType?.type ?: CoverType.SOFT,
            frontPage, backPage, spinePage,
            rmCover.pngBack?.pagePath, rmCover.coverInside)
    }

    /**
     * Gives one slot per PICTURE element in element order. The slot photo is null when there is no
     * pictureId or no photo with that tordalioId. Otherwise it gets the element's mirror flag
     * (default false), rotation and filter. mediaVersionId stays null unless the source is a
     * RemoteSource with a version whose id matches.
     */
    private fun instantiatePhotoSlotsArray(elementsArray: ArrayList<RMAlbumElement>): ArrayList<PhotoSlot> {
        val photoSlots = ArrayList<PhotoSlot>()

        for (element in elementsArray) {
            if (element.type == RMElementType.PICTURE) {
                var slotPhoto: Photo? = null

                if (element.pictureId != null) {
                    slotPhoto = this.photoArray.firstOrNull {
                        it.tordalioId == element.pictureId!!
                    }?.copy()

                    slotPhoto?.apply {
                        this.isMirrored = element.mirror ?: false
                        this.orientation = PhotoOrientation.valueFor(element.rotation)
                        this.filter = element.filter

                        val remoteSource = this.source as? PhotoSource.RemoteSource

                        val version = remoteSource?.versions?.firstOrNull { currentVersion ->
                            currentVersion.mediaVersionId == element.mediaVersionId
                        }

                        this.mediaVersionId = version?.mediaVersionId
                    }
                }

                photoSlots.add(PhotoSlot(photo = slotPhoto, rmElement = element))
            }
        }

        return photoSlots
    }

    /**
     * Gives one slot per TEXT element. An unparsable colour falls back to defaultFontColor rather
     * than black, a missing or unknown font falls back to defaultFont, and null content becomes an
     * empty string.
     */
    private fun instantiateTextSlotsArray(elementsArray: ArrayList<RMAlbumElement>): ArrayList<AlbumTextSlot> {
        val textSlots = ArrayList<AlbumTextSlot>()

        for (element in elementsArray) {
            if (element.type == RMElementType.TEXT) {
                val color = try {
                    Color.parseColor(element.color?.substring(0, 7))
                } catch (e: Exception) {
                    this.defaultFontColor
                }
                val font = if (element.font != null) {
                    CustomFont.valueFor(element.font!!)
                } else {
                    this.defaultFont
                }

                val textSlot = AlbumTextSlot(
                    text = Text(
                        value = element.content ?: "",
                        customFont = font ?: this.defaultFont
                    ),
                    horizontalAlign = HorizontalAlignment.valueFor(element.align),
                    verticalAlign = VerticalAlignment.valueFor(element.verticalAlign),
                    color = color,
                    fontSizePercentage = element.size,
                    topPercentage = element.topPercentage,
                    leftPercentage = element.leftPercentage,
                    widthPercentage = element.widthPercentage,
                    heightPercentage = element.heightPercentage,
                    lineHeight = element.lineHeight
                )

                textSlots.add(textSlot)
            }
        }

        return textSlots
    }

    //endregion

    //region Methods

    override fun setTextsDefaultValues() {
        // Records the current front and back cover texts as their defaults; spine and inner pages
        // are untouched.
        this.cover.frontPage.textSlotArray.map {
            it.text.defaultValue = it.text.value
        }

        this.cover.backPage.textSlotArray.map {
            it.text.defaultValue = it.text.value
        }
    }

    /**
     * Enters the group once per cover before leaving it, either at once for covers already
     * downloaded or from the download callback. Success is rechecked with isCorrectlyDownloaded
     * after every callback, so a finished but failed download reports false. For an empty
     * coverArray, all() yields true.
     */
    fun downloadAllCovers(completion : (success : Boolean) -> Unit) {
        val group = DispatchGroup()

        for (cover in this.coverArray) {
            group.enter()

            if (cover.isCorrectlyDownloaded) {
                group.leave()
            } else {
                cover.downloadCover { group.leave() }
            }
        }

        group.notify {
            val allCoversDownloaded = this.coverArray.all {
                it.isCorrectlyDownloaded
            }

            completion(allCoversDownloaded)
        }
    }

    /**
     * Accepts indices up to pageArray.size, where size appends at the end; larger indices are
     * ignored and a negative one makes ArrayList.add throw. Both pages are copies of
     * defaultTemplate, which must be non-null.
     */
    fun addEmptyDoublePageAt(index: Int) {
        if (index <= this.pageArray.size) {
            val leftPage = this.defaultTemplate!!.copy()
            leftPage.side = PageSide.LEFT

            val rightPage = this.defaultTemplate!!.copy()
            rightPage.side = PageSide.RIGHT

            this.pageArray.add(index, leftPage)
            this.pageArray.add(index + 1, rightPage)
        }
    }

    /**
     * Removes index + 1 first so that index still points at the left page; in the other order the
     * second removal would hit the page that shifted into place. Out-of-range indices are ignored.
     */
    fun deleteDoublePageAt(index: Int) {

        if (index >= 0 && index + 1 < this.pageArray.size) {
            this.pageArray.removeAt(index + 1)
            this.pageArray.removeAt(index)
        }
    }

    /**
     * Clears the tordalioId of every photo whose id is in the list, then calls
     * spreadPhotosInfosFromPhotoArray from Product.
     */
    fun removeRMIdsInPhotos(tordalioIdsArray: List<Int>) {
        this.photoArray.forEach {
            if (it.tordalioId != null && tordalioIdsArray.contains(it.tordalioId)) {
                it.tordalioId = null
            }
        }

        this.spreadPhotosInfosFromPhotoArray()
    }

    fun computeFocusRectOfPhotos(
        listener: AutofillListener?,
        completion: () -> Unit
    ) {
        // Runs on the IO dispatcher and handles only photos without a focusZone. The latch waits
        // for one image-load callback per photo, so with no such photos it returns at once and no
        // progress is reported. completion runs on the main dispatcher.
        GlobalScope.launch(Dispatchers.IO) {

            val photosNoFocusArr = photoArray.filter { it.focusZone == null }
            val photosNoFocusCount = photosNoFocusArr.size


            var processedPhotoCount = 0

            val countDown = CountDownLatch(photosNoFocusCount)

            // join() makes each child launch finish before the next photo's launch starts.
            photosNoFocusArr.map {photo ->
                launch {

                    // Progress is integer percent, e.g. the 3rd callback out of 4 photos reports 3
                    // × 100 / 4 = 75.
                    photo.loadImage(ImageSize.Custom(640f),false, true) { _, _ ->
                        countDown.countDown()

                        processedPhotoCount++

                        listener?.updateProgress(processedPhotoCount * 100 / photosNoFocusCount)
                    }
                }.join()


            }

            // Wait until every image load callback has fired
            countDown.await()


            withContext(Dispatchers.Main) {
                completion()
            }
        }
    }

    /**
     * Rebuilds the album through the primary constructor and then copies element-wise through each
     * element's copy(). featuringImageURLArray, fontArray and fontColorArray get new lists holding
     * the same elements, and availablePageCountsSet is shared. It reads thickness, cover and
     * paperType, which must already be set.
     */
    override fun copy(): Album {
        val product = Album(
            name = this.name,
            themeId = this.themeId,
            modelName = this.modelName,
            designId = this.designId,
            sizeId = this.sizeId,
            colorId = this.colorId,
            color = this.color,
            colorName = this.colorName,
            isDefault = this.isDefault,
            size = this.size.copy(),
            unitPrice = this.unitPrice,
            pricePerPage = this.pricePerPage,
            minPageCount = this.minPageCount,
            maxPageCount = this.maxPageCount,
            availablePageCountsSet = this.availablePageCountsSet,
            tordalioId = this.tordalioId,
            warning = this.warning
        )

        product.thickness = this.thickness.copy()
        product.cover = this.cover.copy()
        product.featuringImageURLArray = ArrayList(this.featuringImageURLArray)
        product.defaultFont = this.defaultFont
        product.defaultFontColor = this.defaultFontColor
        product.fontArray = ArrayList(this.fontArray)
        product.fontColorArray = ArrayList(this.fontColorArray)
        product.defaultTemplate = this.defaultTemplate?.copy()
        product.pageArray = ArrayList(this.pageArray.toList().map { it.copy() })
        product.templateArray = ArrayList(this.templateArray.toList().map { it.copy() })
        product.coverArray = ArrayList(this.coverArray.toList().map { it.copy() })
        product.photoArray = ArrayList(this.photoArray.toList().map { it.copy() })
        product.paperTypeArray = ArrayList(this.paperTypeArray.toList().map { it.copy() })
        product.paperType = this.paperType.copy()

        // Copies the Product-level order and sync state so that the copy keeps its identity and
        // dates.
        product.associatedInstructions = this.associatedInstructions
        product.checkPhotoRequested = this.checkPhotoRequested
        product.quantity = this.quantity
        product.internalId = this.internalId
        product.tordalioId = this.tordalioId
        product.lastModificationDate = this.lastModificationDate
        product.lastSyncDate = this.lastSyncDate
        product.isReorder = this.isReorder
        product.reorderAvailable = this.reorderAvailable
        product.modifyAvailable = this.modifyAvailable

        product.pageArray = ArrayList(this.pageArray.toList().map { it.copy() })
        product.photoArray = ArrayList(this.photoArray.toList().map { it.copy() })

        return product
    }
    //endregion
}
