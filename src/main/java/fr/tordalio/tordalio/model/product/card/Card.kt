/*
 * Holds a greeting-card product built from a server card description (RMCard), with pricing,
 * completeness checks and asset loading. The secondary constructor fills photos first, then builds
 * each CardPage with its photo slots and styled text slots, whose letter runs become CardSpan and
 * CardLineSpan spans on a SpannableStringBuilder. Afterwards initializeProduct chains
 * syncConfiguration, downloadAssetsIfNeeded and downloadFontsInPages, each reporting through a
 * callback. Page images are cached under their URL's last path segment, which is also the name
 * isCorrectlyDownloaded looks for. Copies deep-copy pages and photos but share the font, color and
 * theme lists.
 */
package fr.tordalio.tordalio.model.product.card

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.Log
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.node.ObjectNode
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.extensions.hexStringToColor
import fr.tordalio.tordalio.extensions.iso8601Google
import fr.tordalio.tordalio.extensions.mmToPx
import fr.tordalio.tordalio.managers.ImageManager
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.product.CustomFont
import fr.tordalio.tordalio.model.product.PageSide
import fr.tordalio.tordalio.model.product.Photo
import fr.tordalio.tordalio.model.product.PhotoOrientation
import fr.tordalio.tordalio.model.product.PhotoSource
import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.ProductSize
import fr.tordalio.tordalio.model.product.RMModel.RMPhotoFilter
import fr.tordalio.tordalio.model.product.Text
import fr.tordalio.tordalio.model.product.album.RMModel.RMElementType
import fr.tordalio.tordalio.model.product.card.RMModel.RMCard
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardElement
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardFont
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardText
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardTheme
import fr.tordalio.tordalio.model.product.card.RMModel.RMEnvelope
import fr.tordalio.tordalio.model.product.card.RMModel.RMFoldingType
import fr.tordalio.tordalio.model.product.slots.HorizontalAlignment
import fr.tordalio.tordalio.model.product.slots.PhotoSlot
import fr.tordalio.tordalio.model.product.slots.TextSlot
import fr.tordalio.tordalio.utils.CardLineSpan
import fr.tordalio.tordalio.utils.CardSpan
import fr.tordalio.tordalio.utils.DispatchGroup
import fr.tordalio.tordalio.utils.mapper
import java.io.File
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Card(val modelId: Int,
           tordalioId: Int?,
           name: String,
           modelName: String,
           price: Float,
           themeId: Int,
           size: ProductSize,
           val color: Int): Product(name, modelName, themeId, price, size, tordalioId) {

    var foldingType: RMFoldingType? = null
    var thumbBackgroundUrl: Uri? = null
    var paper: CardPaper? = null
    var isFreeBAT: Boolean = false
    var envelope: RMEnvelope? = null

    var fontArray = ArrayList<RMCardFont>()
    var fontColorArray = ArrayList<Int>()
    var fontRecommendedColorArray = ArrayList<Int>()
    var pageArray = ArrayList<CardPage>()
    var themeArray = ArrayList<RMCardTheme>()

    private var cachedTordalioId: Int? = null
    /**
     * Setting the id to null also clears tordalioId on every page, so pages and card lose their
     * server identity together; a non-null value is not pushed down to the pages.
     */
    override var tordalioId: Int?
        get() = super.tordalioId
        set(value) {
            cachedTordalioId = value
            super.tordalioId = value
            if (value == null) {
                pageArray.forEach {
                    it.tordalioId = null
                }
            }
        }

    @get:JsonIgnore
    val cardFullPrice: Float
        get() = unitPrice * quantity
    /**
     * Rounded corners are read from the first page only and cost 0.15 per card; with no pages the
     * charge is 0.
     */
    @get:JsonIgnore
    val cornersUnitPrice: Float
        get() {
            return if (pageArray.firstOrNull()?.roundedCorners == true) 0.15f else 0f
        }

    @get:JsonIgnore
    val cornersFullPrice: Float
        get() = cornersUnitPrice * quantity

    @get:JsonIgnore
    val envelopesFullPrice: Float
        get() = (envelope?.price ?: 0f) * quantity

    // All textSlots contains a value that is not the defaultValue
    @JsonIgnore
    fun isCorrectlyFilled(): Boolean {
        // Returns false on the first text slot, on any page, whose text still equals its default
        // value; a card with no pages or no text slots counts as filled.
        pageArray.forEach { page ->
            val containsDefaultValue = page.textSlotArray.any { slot ->
                slot.text.isDefaultValue()
            }
            if (containsDefaultValue) {
                return false
            }
        }
        return true
    }

    /**
     * Records the id that the Product constructor received, since the overridden setter is not run
     * for the constructor argument.
     */
    init {
        cachedTordalioId = super.tordalioId
    }

    /**
     * A free BAT zeroes the whole unit price, envelope and corners included. Otherwise, e.g.
     * unitPrice 2.0 with a 0.3 envelope and rounded corners gives 2.0 + 0.3 + 0.15 = 2.45.
     */
    @get:JsonIgnore
    override val fullUnitPrice: Float
        get() {
            if (isFreeBAT) return 0f
            val basicPrice = this.unitPrice + (this.envelope?.price ?: 0f)
            return basicPrice + this.cornersUnitPrice
        }

    // All page assets (background, cut marks, foil mask) are present in the cache directory
    @JsonIgnore
    fun isCorrectlyDownloaded(): Boolean {
        // A URL with no last path segment counts as present, and an empty page list yields true.
        // File names match those written by downloadAssetsIfNeeded.
        return this.pageArray.all { page ->
            listOfNotNull(page.backgroundURL,
                page.cutMarksURL,
                page.foilMaskURL).all {
                it.lastPathSegment?.let { pathSegment ->
                    File(App.context.cacheDir, pathSegment).exists()
                } ?: true
            }
        }
    }

    /**
     * Requires at least one page and one theme in rmCard, since the card size comes from the first
     * page and the color from the first theme's colorHex; first() throws otherwise. The price
     * starts at 0.
     */
    constructor(rmCard: RMCard) : this(
        rmCard.params.modelId,
        rmCard.params.modelUserId,
        rmCard.params.name ?: "",
        rmCard.params.modelName,
        0f,
        rmCard.params.modelThemeId,
        ProductSize(rmCard.pages.first().width.toFloat(), rmCard.pages.first().height.toFloat(), 0f, 0f),
        rmCard.data.themes.first().colorHex.hexStringToColor(-1)
    ) {
        this.quantity = -1
        // Fonts must be parsed before the pages, because text spans resolve their font through
        // findFontFromName on fontArray.
        computeFontArray(rmCard.data.fonts, rmCard.data.fontsReco)
        this.fontColorArray = ArrayList(rmCard.data.themes[0].fontColors.others.map {
            it.hexStringToColor()
        })
        this.fontRecommendedColorArray = ArrayList(rmCard.data.themes[0].fontColors.recommended.map {
            it.hexStringToColor()
        })
        this.thumbBackgroundUrl = rmCard.params.thumbBackgroundUrl
        this.foldingType = rmCard.params.foldingType
        // Photos must be in photoArray before instantiatePhotoSlotsArray runs, since slots look
        // their photo up there by tordalioId.
        rmCard.data.medias.forEach { mediaItem ->
            val photo = Photo(mediaItem)
            this.photoArray.add(photo)
        }

        // pageIndex drives the left/right side of each page.
        var pageIndex = 0
        for (rmPage in rmCard.pages) {
            val photoSlots = instantiatePhotoSlotsArray(rmPage.elements)
            val textSlots = instantiateTextSlotsArray(rmPage.elements)
            val theme = rmCard.data.themes.firstOrNull {
                it.themeId == rmPage.themeId
            }
            // When the page's theme is found, one of its pages must carry the same
            // modelThemePageId, or first throws; with no theme, themePage, foilMask and foil are
            // all null.
            val themePage = theme?.pages?.first {
                it.modelThemePageId == rmPage.modelThemePageId
            }
            val foil = rmCard.data.foils.firstOrNull {
                it.id == themePage?.foil
            }
            val foilMask = themePage?.foilMask
            // Gutters are stored as a fraction of the page: the gutter in mm is converted to
            // pixels and divided by the page width or height.
            val pageSize = ProductSize(rmPage.width.toFloat(),
                rmPage.height.toFloat(),
                rmPage.gutterSize.mmToPx / rmPage.width,
                rmPage.gutterSize.mmToPx / rmPage.height)
            // Even pages are on the right, odd pages on the left
            val side = if (pageIndex % 2 == 0) PageSide.RIGHT else PageSide.LEFT
            this.pageArray.add(CardPage(
                rmPage.modelId,
                rmPage.themeId,
                rmPage.modelThemePageId,
                rmPage.modelUserId,
                rmPage.backgroundId,
                rmPage.thumbnailId,
                rmPage.name,
                pageSize,
                rmPage.gutterSize,
                photoSlots,
                textSlots,
                side,
                rmPage.background,
                rmPage.cutMarks,
                rmPage.cornerRadius,
                rmPage.roundedCorners,
                rmPage.cornerType,
                rmPage.translucent,
                foilMask,
                foil
            ))
            pageIndex++
        }
        // Text default values are captured only after every page exists, so each slot's initial
        // text becomes its default.
        this.themeArray.addAll(rmCard.data.themes)
        setUpTextDefaultValues()
        // The sync date becomes the modification date too, so a freshly built card has no local
        // edits newer than its sync.
        rmCard.data.lastSyncDate?.let { syncDate ->
            this.lastSyncDate = Date().iso8601Google(syncDate)
            this.lastModificationDate = this.lastSyncDate
        }
    }

    private fun setUpTextDefaultValues() {
        this.pageArray.forEach { page ->
            page.textSlotArray.forEach { textSlot ->
                textSlot.text.defaultValue = textSlot.text.value
            }
        }
    }

    /**
     * Each field of fontNode must carry id, name, min_size and ttf_url; a missing field makes
     * Jackson's get return null and the resulting exception stops the loop, keeping the fonts
     * parsed so far. Fonts with a name already seen are dropped, the first one winning.
     */
    private fun computeFontArray(fontNode: ObjectNode, recommendedFonts: ArrayList<Int>) {

        try {
            for (fieldName in fontNode.fieldNames()) {
                val json = fontNode.get(fieldName)
                val id = json.get("id").asInt()
                val name = json.get("name").asText()
                val minSize = json.get("min_size").asInt()
                val isRecommended = recommendedFonts.contains(json.get("id").asInt())
                val asset = json.get("ttf_url").asText()
                val font = RMCardFont(id, name, minSize, isRecommended, asset)
                if (this.fontArray.none { it.name == font.name }) {
                    this.fontArray.add(font)
                }
            }
            // Sorting by name and then by the recommended flag relies on Kotlin's stable sort:
            // recommended fonts come first, each group staying alphabetical.
            if (this.fontArray.size > 1) {
                this.fontArray.sortBy { it.name }
            }
            if (this.fontArray.size > 1) {
                this.fontArray.sortByDescending { font -> font.isRecommended }
            }
        } catch (e: Exception) {
            Log.e("Invitation", "fail to compute font : ${e.message}")
        }
    }

    /**
     * Builds one slot per PICTURE element in element order. An element without mediaId, or whose
     * mediaId matches no photo, gets a slot with a null photo.
     */
    private fun instantiatePhotoSlotsArray(elementsArray: ArrayList<RMCardElement>): ArrayList<PhotoSlot> {
        val slotArray = ArrayList<PhotoSlot>()
        val pictureArray = elementsArray.filter {
            it.type == RMElementType.PICTURE
        }

        pictureArray.forEach { cardPhoto ->
            var photo: Photo? = null
            cardPhoto.mediaId?.let { mediaId ->

                photo = this.photoArray.firstOrNull {
                    it.tordalioId == mediaId
                }?.copy() // ⚠️ Need a copy, otherwise photos are instantiated in slots as is in photoArray
                photo?.isMirrored = cardPhoto.mirror ?: false
                photo?.orientation = PhotoOrientation.valueFor(cardPhoto.rotation)
                // Greyscale takes precedence when both greyscale and sepia are set; with neither,
                // the copied photo's filter is left as is.
                if (cardPhoto.greyscale == true) {
                    photo?.filter = RMPhotoFilter.GREYSCALE
                } else if (cardPhoto.sepia == true) {
                    photo?.filter = RMPhotoFilter.SEPIA
                }
                // The version id is kept only when the photo comes from a remote source that lists
                // a version with the element's mediaVersionId; otherwise it becomes null.
                photo?.mediaVersionId = (photo?.source as? PhotoSource.RemoteSource)?.versions?.firstOrNull {
                    it.mediaVersionId == cardPhoto.mediaVersionId
                }?.mediaVersionId
            }

            val slot = PhotoSlot(
                photo,
                cardPhoto
            )
            slotArray.add(slot)
        }
        return slotArray
    }

    /**
     * Only TEXT elements with a non-empty texts list produce slots, so the slot count can be
     * smaller than the number of text elements.
     */
    private fun instantiateTextSlotsArray(elementsArray: ArrayList<RMCardElement>): ArrayList<TextSlot> {
        val slotArray = ArrayList<TextSlot>()

        elementsArray.filter {
            it.type == RMElementType.TEXT && !it.texts.isNullOrEmpty()
        }.forEach { cardText ->
            val rmText = instantiateSpannable(cardText.texts!!)
            val text = Text(rmText, CustomFont.CASSANDRE)
            val slot = TextSlot(
                cardText.modelThemePageElementId,
                text,
                cardText.topPercentage,
                cardText.leftPercentage,
                cardText.widthPercentage,
                cardText.heightPercentage
            )
            slotArray.add(slot)
        }
        return slotArray
    }

    /**
     * Paragraphs with a lineHeight of 0 are skipped. Within the rest, consecutive letters sharing
     * size, color, font, spacing and baseline share one CardSpan. Example: letters H and i at size
     * 12 then ! at size 14: H opens span A at 0, i changes nothing, ! closes A over 0..2 and opens
     * B at 2, and B is closed at the end over 2..length.
     */
    private fun instantiateSpannable(cardTextArray: ArrayList<RMCardText>): SpannableStringBuilder {

        val spannableString = SpannableStringBuilder("")
        var charFormat: CardSpan? = null
        var startIndex = 0
        val paragraphSpans = mutableMapOf<Pair<Int, Int>, CardLineSpan>()

        cardTextArray.filter {
            it.lineHeight != 0.0f
        }.forEachIndexed { paragraphIndex, paragraph ->

            val paragraphStartIndex = spannableString.length

            paragraph.letters.forEach { letter ->
                spannableString.append(letter.content)
                // Index of the character just appended, used as the boundary between the previous
                // run and the new one.
                val nextIndex = spannableString.lastIndex

                val color = letter.color?.hexStringToColor() ?: Color.BLACK
                val letterFont = findFontFromName(letter.font)
                val letterSize = letter.size
                val letterSpacing = letter.letterSpacing
                val baseline = letter.baseline

                // A new character span starts whenever one of the letter attributes changes
                if (charFormat == null
                    || (letterSize != charFormat?.size)
                    || (color != charFormat?.color)
                    || (letterFont != charFormat?.font)
                    || (letterSpacing != charFormat?.letterSpacing)
                    || (baseline != charFormat?.baseline)) {

                    // Each span runs up to the start of the next run, so the paragraph newline
                    // falls inside whichever span is open at that point.
                    if (charFormat != null) {
                        spannableString.setSpan(charFormat, startIndex, nextIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }

                    // A null letter color falls back to black, and a missing baseline to 0.
                    charFormat = CardSpan(size = letter.size,
                        color = color,
                        font = letterFont,
                        letterSpacing = letter.letterSpacing,
                        baseline = baseline ?: 0f)
                    startIndex = nextIndex
                }
            } // letters forEach

            // The count repeats the filter above, so the newline is omitted after the last kept
            // paragraph, not after the last raw one.
            if (paragraphIndex != cardTextArray.count { it.lineHeight != 0.0f } - 1) spannableString.append("\n") // except for last index

            // The tallest letter sets the paragraph scale; with no letters or a non-positive size
            // the scale is 1.
            val lineSpanSize = (paragraph.letters.maxOfOrNull { it.size } ?: 1f).let {
                if (it <= 0f) 1f else it
            }
            // The bottom margin is relative to that scale: 0.5 with a tallest letter of 24 gives
            // 12.
            val marginBottom = (paragraph.marginBottom * lineSpanSize).roundToInt()

            // Only LEFT and RIGHT are mapped explicitly; every other alignment centers the
            // paragraph.
            val lineAlignment = when (paragraph.align) {
                HorizontalAlignment.LEFT -> Layout.Alignment.ALIGN_NORMAL
                HorizontalAlignment.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
                else -> Layout.Alignment.ALIGN_CENTER
            }
            // A null lineHeight passes the filter above and defaults to 1.5, giving 36 for a
            // tallest letter of 24.
            val lineSpanPercentage = (paragraph.lineHeight ?: 1.5f)
            val lineSpan = CardLineSpan(lineHeight = lineSpanPercentage * lineSpanSize,
                marginBottom = marginBottom,
                alignment = lineAlignment)

            // Add lineSpan to array to apply it later
            paragraphSpans[Pair(paragraphStartIndex, spannableString.length)] = lineSpan
        } // paragraphArray forEach

        // Closes the last open run; when no paragraph has letters, charFormat is still null here.
        spannableString.setSpan(charFormat, startIndex, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        // ⚠️ apply all lineSpan at the end of the spannableString build
        paragraphSpans.forEach { (paragraphRange, lineSpan) ->
            spannableString.setSpan(lineSpan, paragraphRange.first, paragraphRange.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    /**
     * Falls back to the first recommended font when no name matches, and returns null when there
     * is none, so a span can carry no font.
     */
    private fun findFontFromName(fontName: String?): RMCardFont? {
        return fontArray.firstOrNull {
            fontName == it.name
        } ?: return fontArray.firstOrNull {
            it.isRecommended
        }
    }

    /**
     * Takes the other card's photo list itself, not a copy, then syncs pages by index.
     */
    fun syncWithContentOf(card: Card) {
        this.photoArray = card.photoArray
        // The return inside the lambda leaves syncWithContentOf entirely, so extra pages in the
        // other card are ignored.
        card.pageArray.forEachIndexed { index, cardPage ->
            if (this.pageArray.size <= index) return
            this.pageArray[index].syncWithContentOf(cardPage)
        }
    }

    /**
     * Downloads are skipped only when every asset is already cached; otherwise all three assets of
     * every page are fetched again.
     */
    fun downloadAssetsIfNeeded(completion: (Boolean) -> Unit) {
        val dispatchGroup = DispatchGroup()

        if (!this.isCorrectlyDownloaded()) {
            // Each enter is balanced by a leave in the save callback, so notify waits until every
            // image is written.
            pageArray.forEach { cardPage ->
                cardPage.backgroundURL?.let { url ->
                    dispatchGroup.enter()
                    ImageManager.downloadImage(url) { drawable, _ ->
                        val finalDrawable = ImageManager.reduce(drawable, 764f)

                        // Saved under the URL's last path segment, which is the name
                        // isCorrectlyDownloaded checks for.
                        ImageManager.saveInCacheDirectory(finalDrawable, url.lastPathSegment, Bitmap.CompressFormat.PNG) {
                            dispatchGroup.leave()
                        }
                    }
                }
                cardPage.cutMarksURL?.let { url ->
                    dispatchGroup.enter()
                    ImageManager.downloadImage(url) { drawable, _ ->
                        val finalDrawable = ImageManager.reduce(drawable, 764f)

                        ImageManager.saveInCacheDirectory(finalDrawable, url.lastPathSegment, Bitmap.CompressFormat.PNG) {
                            dispatchGroup.leave()
                        }
                    }
                }
                cardPage.foilMaskURL?.let { url ->
                    dispatchGroup.enter()
                    ImageManager.downloadImage(url) { drawable, _ ->
                        val finalDrawable = ImageManager.reduce(drawable, 764f)

                        ImageManager.saveInCacheDirectory(finalDrawable, url.lastPathSegment, Bitmap.CompressFormat.PNG) {
                            dispatchGroup.leave()
                        }
                    }
                }
            }
        }

        // Success is not taken from the individual downloads but re-checked on disk once all have
        // finished.
        dispatchGroup.notify {
            completion(
                this.isCorrectlyDownloaded()
            )
        }
    }

    override fun syncConfiguration(completion: (Boolean) -> Unit) {
        // Decoding and building the remote Card run on the IO dispatcher; page changes and the
        // completion run on Main.
        RMHttpRequestManager.request("/theme/${this.themeId}", "/tordalio/api/editor/v2") { response, error ->
            if (error == null && response != null) {
                // Reuses the secondary constructor to parse the response into a full Card, whose
                // pages supply the fresh assets.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val rmCard = mapper().readValue(response.toString(), RMCard::class.java)
                        val remoteCard = Card(rmCard)
                        withContext(Dispatchers.Main) {
                            // The theme carries no price: the card keeps the one its paper gave it.
                            // Local pages are matched to remote ones by pageId, and pages with no
                            // match stay unchanged. The side is recomputed from the local index.
                            pageArray.forEachIndexed { index, cardPage ->
                                val remoteCardPage = remoteCard.pageArray.firstOrNull {
                                    it.pageId == cardPage.pageId
                                }
                                remoteCardPage?.let {
                                    cardPage.background = remoteCardPage.background
                                    cardPage.cutMarks = remoteCardPage.cutMarks
                                    cardPage.foilMask = remoteCardPage.foilMask
                                    cardPage.cornerType = remoteCardPage.cornerType
                                    cardPage.side = if (index % 2 == 0) {
                                        PageSide.RIGHT
                                    }
                                    else {
                                        PageSide.LEFT
                                    }
                                }
                            }
                            completion(true)
                        }
                    } catch (e: Exception) {
                        withContext(Dispatchers.Main) {
                            completion(false)
                        }
                        Log.e("syncConfiguration", "Error while decoding RMCard: ${e.message}")
                    }
                }
            }
            else {
                // Request failures report false on the callback's own thread, not through Main.
                completion(false)
            }
        }
    }

    /**
     * Runs on the Default dispatcher. Every page in allPageArray must be a CardPage, and with
     * onlyFirst the list must not be empty, since first() throws.
     */
    fun downloadFontsInPages(onlyFirst: Boolean = false, completion: (() -> Unit)) {
        CoroutineScope(Dispatchers.Default).launch {
            val dispatchGroup = DispatchGroup()

            val slotsArray = if (!onlyFirst) {
                this@Card.allPageArray.map {
                    (it as CardPage).textSlotArray
                }.flatten()
            }
            else {
                (this@Card.allPageArray.first() as CardPage).textSlotArray
            }
            // A download is requested for each span that has a font, so a font used by several
            // spans is requested several times.
            slotsArray.map { slot ->
                slot.text.value.getSpans(0, slot.text.value.length, CardSpan::class.java)
            }.forEach { spanArray ->
                spanArray?.forEach { span ->
                    span.font?.let { font ->
                        dispatchGroup.enter()
                        font.downloadFont {
                            dispatchGroup.leave()
                        }
                    }
                }
            }
            // The completion always runs on Main, whatever thread the last font callback finished
            // on.
            dispatchGroup.notify {
                CoroutineScope(Dispatchers.Main).launch {
                    completion()
                }
            }
        }
    }

    /**
     * Reports true if either the configuration sync or the asset check succeeded; font downloads
     * do not affect the result.
     */
    override fun initializeProduct(completion: (Boolean) -> Unit) {
        this.syncConfiguration { success ->
            this.downloadAssetsIfNeeded { assetsSuccess ->
                this.downloadFontsInPages(false) {
                    completion(success || assetsSuccess)
                }
            }
        }
    }

    /**
     * Marks the current texts as defaults, after which isCorrectlyFilled treats them as unfilled
     * until the user edits them.
     */
    override fun setTextsDefaultValues() {
        this.pageArray.forEach { cardPage ->
            cardPage.textSlotArray.forEach { slot ->
                slot.text.defaultValue = slot.text.value
            }
        }
    }

    /**
     * Built through the primary constructor, so the secondary constructor's parsing is not
     * repeated.
     */
    override fun copy(): Card {
        val card = Card(
            modelId = modelId,
            tordalioId = tordalioId,
            name = name,
            modelName = modelName,
            price = unitPrice,
            themeId = themeId,
            size = size,
            color = color
        )

        card.foldingType = this.foldingType
        card.thumbBackgroundUrl = this.thumbBackgroundUrl
        card.internalId = this.internalId
        card.quantity = this.quantity
        card.paper = this.paper
        // The font, color and theme lists are assigned, not copied, so both cards share the same
        // list instances.
        card.fontArray = this.fontArray
        card.fontColorArray = this.fontColorArray
        card.fontRecommendedColorArray = this.fontRecommendedColorArray
        card.themeArray = this.themeArray
        card.associatedInstructions = this.associatedInstructions
        card.envelope = this.envelope
        // Pages and photos are copied one by one, so edits to the copy's pages or photos do not
        // reach this card.
        card.pageArray = ArrayList(this.pageArray.map {
            it.copy()
        })
        card.photoArray = ArrayList(this.photoArray.map {
            it.copy()
        })
        card.lastModificationDate = this.lastModificationDate
        card.lastSyncDate = this.lastSyncDate

        card.isReorder = this.isReorder
        card.reorderAvailable = reorderAvailable
        card.modifyAvailable = modifyAvailable

        return card
    }
}
