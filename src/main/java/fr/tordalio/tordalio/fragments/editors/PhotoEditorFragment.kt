/*
 * Lets the user adjust how one photo sits in a product slot: zoom and pan it inside a crop hole of
 * a fixed aspect ratio, rotate it, mirror it, and pick either a colour filter or a preset version
 * of the source. onViewCreated reads the slot and ratio from the arguments, sizes the crop area
 * and loads the image. setUpPhoto then restores the photo's saved state into local fields and
 * fills the filter strip. Each edit changes only those fields and the displayed drawable. Nothing
 * reaches the Photo or PhotoSlot until the validate button calls applyModifications, and the back
 * button discards all edits.
 */
package fr.tordalio.tordalio.fragments.editors

import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.otaliastudios.zoom.ZoomApi
import com.otaliastudios.zoom.ZoomEngine
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentPhotoEditorBinding
import fr.tordalio.tordalio.extensions.mainActivity
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.extensions.setStatusBarColor
import fr.tordalio.tordalio.fragments.editors.albumEditor.adapters.PhotoFilterAdapter
import fr.tordalio.tordalio.fragmentsParent.ProductEditorFragment
import fr.tordalio.tordalio.managers.ImageManager
import fr.tordalio.tordalio.model.product.ImageSize
import fr.tordalio.tordalio.model.product.MediaPreset
import fr.tordalio.tordalio.model.product.Photo
import fr.tordalio.tordalio.model.product.PhotoOrientation
import fr.tordalio.tordalio.model.product.RMModel.RMPhotoFilter
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.model.product.slots.PhotoFraming
import fr.tordalio.tordalio.model.product.slots.PhotoSlot
import fr.tordalio.tordalio.utils.GlideApp
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serves as the item click listener of the filter strip, so onClick receives the strip's tapped
 * views.
 */
class PhotoEditorFragment : ProductEditorFragment(), View.OnClickListener {

    private lateinit var bind : FragmentPhotoEditorBinding
    /**
     * Width-to-height ratio of the crop area, replaced by the navigation argument before any
     * sizing is done.
     */
    private var allowedRatio : Float = 0.8f
    private var photoSlot : PhotoSlot? = null
    private var photoToEdit : Photo? = null
    private var imageToEdit : Drawable? = null
    /**
     * Counts mirror taps, and only its parity matters: an odd count means the saved photo is
     * mirrored.
     */
    private var mirrorCount : Int = 0
    /**
     * Stays within 0, 90, 180 and 270 because rotateImage wraps it and mirrorImage only swaps 90
     * and 270.
     */
    private var rotationAngle : Int = 0
    private var filterSelected : RMPhotoFilter? = null
    private var presetSelected : MediaPreset? = null

    /**
     * Mutable list: setUpRecyclerView appends SEPIA for cards, and that entry stays in the field
     * afterwards.
     */
    private val filtersEnabledArray = arrayListOf(
        RMPhotoFilter.ORIGINAL,
        RMPhotoFilter.GREYSCALE
    )

    private val presetsEnabledArray = arrayListOf(
        MediaPreset.GREYSCALE,
        MediaPreset.BLACK_WHITE
    )

    private val mainDispatcher : CoroutineDispatcher = Dispatchers.Main
    private val defaultDispatcher : CoroutineDispatcher = Dispatchers.Default
    private val ioDispatcher : CoroutineDispatcher = Dispatchers.IO

    /**
     * Keeps photoToEdit as the slot's own Photo object, so applyModifications mutates what the
     * slot holds.
     */
    private fun setPhotoSlot(value: PhotoSlot?) {
        photoSlot = value
        photoToEdit = value?.photo
    }

    /**
     * Stores and shows the drawable in one step; the disk cache is off because the drawable exists
     * only in memory and changes with each edit.
     */
    private fun setImageToEdit(value: Drawable?) {
        imageToEdit = value
        GlideApp.with(requireContext())
            .load(imageToEdit)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(bind.mainImageView)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = FragmentPhotoEditorBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!productIsInitialized){  // if current product is not initialized -> something went wrong
            mainActivity?.restartApp() // so, we restart the app
            return
        }

        bind.backButton.setOnClickListener { findNavController().safePopBackStack() }
        // Modifications are written before popping, because leaving the screen discards the local
        // edit fields.
        bind.validateButton.setOnClickListener {
            applyModifications()
            findNavController().safePopBackStack()
        }

        setUpBottomMenu()

        val args = PhotoEditorFragmentArgs.fromBundle(requireArguments())
        setPhotoSlot(args.photoSlot)
        allowedRatio = args.allowedRatio

        bind.mainImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        // The loader stays visible until setUpPhoto has the image and, if needed, has restored the
        // saved framing.
        setImageLoading(true)
        setUpCropLayout()

        // If loading fails, the slot's photo and framing are cleared so the slot does not keep a
        // photo that could not be edited.
        try {
            setUpPhoto()
        } catch (e : Exception) {
            photoSlot?.photo = null
            photoSlot?.photoFraming = null
            Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
            findNavController().safePopBackStack()
        }
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.tordalioBlueDark)
    }

    override fun onPause() {
        super.onPause()
        setStatusBarColor(android.R.color.white)
    }

    private fun setUpBottomMenu() {
        bind.croppingMenuLayout.apply { layoutParams.width = App.screenWidth }

        bind.filtersRecycler.layoutParams.width  = App.screenWidth

        with(bind){
            settingsButton.setOnClickListener {
                settingsButton.alpha = 1f
                filtersButton.alpha = 0.5f
                menuScrollViewScrollAt(0)
            }
            filtersButton.setOnClickListener {
                settingsButton.alpha = 0.5f
                filtersButton.alpha = 1f
                menuScrollViewScrollAt(1)
            }
            rotateRightButton.setOnClickListener { rotateImage() }
            rotateLeftButton.setOnClickListener { rotateImage(false) }
            mirrorButton.setOnClickListener { mirrorImage() }
        }
    }

    /**
     * Posted so the layout has been measured. Example: a 1000x800 area with ratio 0.8 gives 1.25
     * >= 0.8, so height stays 800 and width becomes 640.
     */
    private fun setUpCropLayout() {
        bind.cropLayout.post {
            val width: Int
            val height: Int
            if (bind.cropLayout.measuredWidth / bind.cropLayout.measuredHeight.toFloat() >= allowedRatio) {
                height = bind.cropLayout.measuredHeight
                width = (height * allowedRatio).toInt()
            } else {
                width = bind.cropLayout.measuredWidth
                height = (width / allowedRatio).toInt()
            }
            bind.cropLayout.layoutParams.width = width
            bind.cropLayout.layoutParams.height = height
            // Assigning the same params back makes the view request a new layout with the new
            // size.
            bind.cropLayout.layoutParams = bind.cropLayout.layoutParams
            // Centres the mask's hole on the crop area: a 1080-wide mask with a 640-wide crop
            // gives left = 220 and right = 860.
            val left = ((bind.maskView.measuredWidth - width) / 2).toFloat()
            val top = ((bind.maskView.measuredHeight - height) / 2).toFloat()
            val right = bind.maskView.measuredWidth - left
            val bottom = bind.maskView.measuredHeight - top
            bind.maskView.holeRect = RectF(left, top, right, bottom)
        }
    }

    /**
     * Must run after imageToEdit is set, because the minimum zoom is derived from its size.
     */
    internal fun setUpMainImageView(){
        computeMinZoomScale()
        // Each zoom or pan update re-checks whether the current zoom is still within the slot's
        // quality limits.
        bind.mainImageView.engine.addListener(object: ZoomEngine.Listener {
            override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {
                showNOKImageViewIfNeeded()
            }
            override fun onIdle(engine: ZoomEngine) {}
        })
    }

    private fun setUpPhoto() {
        // The callback can arrive after the user has left the screen, so it does nothing once the
        // fragment is no longer visible.
        photoToEdit?.loadImage(ImageSize.Large, true){ image, _ ->
            if (!isVisible) return@loadImage
            setImageToEdit(image)
            // When a saved framing exists, the loader is hidden later, inside the posted moveTo
            // block, so the user never sees the unframed image.
            if (image == null || photoSlot?.photoFraming == null) setImageLoading(false)
            image?.let { drawable ->
                setUpRecyclerView(drawable)

                // Restores the edit state from the photo: rotation comes from its orientation, and
                // the preset comes from the version whose id matches mediaVersionId.
                photoToEdit!!.let { photo ->

                    if (photo.isMirrored){
                        mirrorCount = 1
                    }

                    rotationAngle = photo.orientation.degree

                    filterSelected = photo.filter

                    val mediaVersion = photo.source.versionsArray.firstOrNull { it.mediaVersionId ==  photo.mediaVersionId }

                    presetSelected = mediaVersion?.preset

                    setUpMainImageView()

                    GlideApp.with(requireContext())
                        .load(imageToEdit)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(bind.mainImageView)

                    // Pan is stored as a fraction of the drawable's intrinsic size, so panX 0.25
                    // on a 2000-pixel-wide image moves to x = 500. The move is posted so the view
                    // already has its size.
                    photoSlot?.photoFraming?.let { photoFraming ->
                        bind.mainImageView.post {
                            try {
                                bind.mainImageView.moveTo(
                                    zoom = photoFraming.zoom,
                                    x = photoFraming.panX * drawable.intrinsicWidth,
                                    y = photoFraming.panY * drawable.intrinsicHeight,
                                    animate = false
                                )
                            } catch (e: IllegalArgumentException){
                                Log.e("setUpPhoto", "Error while moveTo : ${e.message}")
                            }
                            setImageLoading(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds pairs of a key and a thumbnail off the main thread. The key is a MediaPreset when the
     * source has several versions and an RMPhotoFilter otherwise; onClick reads the tapped item's
     * tag on the same basis. selectedIndex stays -1 when nothing matches.
     */
    internal fun setUpRecyclerView(image : Drawable) = lifecycleScope.launch(ioDispatcher) {

        val filtersArray = ArrayList<Pair<Any?, Drawable>>()

        var selectedIndex = -1

        if (product is Card){
            presetsEnabledArray.add(MediaPreset.SEPIA)
            filtersEnabledArray.add(RMPhotoFilter.SEPIA)
        }

        // Only versions with no preset or an enabled preset are listed, and each thumbnail URL
        // prefers low, then medium, then source resolution. selectedIndex uses the position in
        // filtersArray, not the loop index, because versions with no URL or image are skipped.
        photoToEdit?.source?.takeIf { it.hasMultipleVersions() }?.let { source ->
            source.versionsArray.filter { it.preset == null || presetsEnabledArray.contains(it.preset) }.forEachIndexed { index, mediaVersion ->
                val thumbUrl = mediaVersion.lowResURL ?: mediaVersion.mediumResURL ?: mediaVersion.sourceResURL
                thumbUrl?.let {
                    ImageManager.getImage(it, 100f)?.let { thumbnail ->
                        filtersArray.add(Pair(mediaVersion.preset, thumbnail))
                        if (photoToEdit?.mediaVersionId == mediaVersion.mediaVersionId) selectedIndex = filtersArray.lastIndex
                    }
                }
            }
        } ?: run {
            ImageManager.reduce(image, 100f, false)?.let { lowRes ->
                filtersEnabledArray.forEachIndexed { index, rmPhotoFilter ->
                    val filteredImage = lowRes.constantState!!.newDrawable().mutate()
                    filteredImage.colorFilter = ImageManager.getFilter(rmPhotoFilter)
                    filtersArray.add(Pair(rmPhotoFilter, filteredImage))
                    // Here index matches the list position, since every filter adds exactly one
                    // entry.
                    if (photoToEdit?.filter == rmPhotoFilter) selectedIndex = index
                }
            }
        }

        if (filtersArray.isNotEmpty()){

            // The adapter is attached on the main thread, and only when at least one thumbnail was
            // built.
            withContext(mainDispatcher) {
                val adapter = PhotoFilterAdapter(
                    filtersArray = filtersArray,
                    itemClickListener = this@PhotoEditorFragment,
                    selectedPosition = selectedIndex
                )

                bind.filtersRecycler.apply {
                    layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                    this.adapter = adapter
                }
            }
        }
    }

    /**
     * Sets the minimum zoom to how far the image's aspect differs from the crop's, which is always
     * at least 1. For example, 4000x3000 with ratio 0.8 gives 1.333 / 0.8 = 1.667, and 3000x4000
     * gives 0.8 / 0.75 = 1.067.
     */
    private fun computeMinZoomScale(){
        imageToEdit?.let { image ->
            val width = image.intrinsicWidth.toFloat()
            val height = image.intrinsicHeight.toFloat()
            var maxToMinRatio = width / height
            if (maxToMinRatio >= allowedRatio){
                maxToMinRatio /= allowedRatio
            } else {
                maxToMinRatio = allowedRatio / maxToMinRatio
            }
            try {
                bind.mainImageView.setMinZoom(maxToMinRatio, ZoomApi.TYPE_ZOOM)
            } catch (e : Exception) {
                Log.e("computeMinZoomScale", "Fail to set min zoom : ${e.message}")
            }
        }
    }

    /**
     * Each menu page is one scroll view width wide, so index 1 scrolls to the second page.
     */
    private fun menuScrollViewScrollAt(index: Int){
        with(bind.bottomMenuScrollView){
            smoothScrollTo(index * width, 0)
        }
    }

    /**
     * The rotated drawable takes over the current colour filter. The angle wraps around, so -90
     * becomes 270 and 360 becomes 0, and the minimum zoom is recomputed because width and height
     * swap.
     */
    private fun rotateImage(clockWise : Boolean = true) {
        val rotationDegrees = if (clockWise) 90 else -90
        setImageToEdit(ImageManager.rotate(imageToEdit, rotationDegrees)?.apply {
            this.colorFilter = this@PhotoEditorFragment.imageToEdit?.colorFilter
        })
        rotationAngle = if (clockWise) rotationAngle+90 else rotationAngle-90
        if (rotationAngle < 0) rotationAngle = 270
        if (rotationAngle > 270) rotationAngle = 0
        computeMinZoomScale()
    }

    private fun mirrorImage() {
        // The mirrored drawable keeps the colour filter, as in rotateImage.
        setImageToEdit(ImageManager.mirror(imageToEdit)?.apply {
            this.colorFilter = this@PhotoEditorFragment.imageToEdit?.colorFilter
        })
        mirrorCount++
        when (rotationAngle){
            90 -> rotationAngle = 270
            270 -> rotationAngle = 90
        }
    }

    /**
     * Above the slot's medium-quality zoom the bad icon shows, above its good-quality zoom the
     * medium icon shows, and otherwise the icon fades out.
     */
    private fun showNOKImageViewIfNeeded() {
        imageToEdit?.let {
            val performantZoom = photoSlot!!.maxScaleForGoodQuality
            val mediumZoom = photoSlot!!.maxScaleForMediumQuality

            val drawable = context?.let {
                when {
                    bind.mainImageView.zoom > mediumZoom -> ContextCompat.getDrawable(it, R.drawable.nok_bad)
                    bind.mainImageView.zoom > performantZoom -> ContextCompat.getDrawable(it, R.drawable.nok_medium)
                    else -> null
                }
            }

            drawable?.let {
                bind.nokImageView.setImageDrawable(it)
                bind.nokImageView.animate().alpha(1f)
            } ?: bind.nokImageView.animate().alpha(0f)

        }
    }

    /**
     * Turns the local edit state into photo fields: the parity of mirrorCount, the angle mapped to
     * an orientation, and the first version whose preset equals the selected one. A null preset
     * matches a version that has no preset.
     */
    private fun applyModifications() {
        photoToEdit?.apply {
            isMirrored = mirrorCount % 2 == 1
            when (rotationAngle){
                0 -> orientation = PhotoOrientation.TOP
                90 -> orientation = PhotoOrientation.RIGHT
                180 -> orientation = PhotoOrientation.BOTTOM
                270 -> orientation = PhotoOrientation.LEFT
            }
            filter = filterSelected

            val mediaVersion = source.versionsArray.firstOrNull { it.preset ==  presetSelected }
            this.mediaVersionId = mediaVersion?.mediaVersionId

            bind.mainImageView.drawable?.let { drawable ->
                photoSlot?.apply {
                    // Pan is divided by intrinsic size, which is the inverse of the restore in
                    // setUpPhoto, so the framing does not depend on the drawable's pixel size.
                    val panX = bind.mainImageView.panX / drawable.intrinsicWidth
                    val panY = bind.mainImageView.panY / drawable.intrinsicHeight
                    val zoom = bind.mainImageView.zoom
                    photoFraming = PhotoFraming(panX, panY, zoom)
                }
            }
        }
    }

    internal fun setImageLoading(load : Boolean){
        if (load) {
            // Brought to the front so the loader draws above the image and mask.
            bind.imageLoader.bringToFront()
            bind.imageLoader.visibility = View.VISIBLE
        } else {
            bind.imageLoader.visibility = View.GONE
        }
    }

    /**
     * With a single version, the tag is an RMPhotoFilter that is applied as a colour filter to the
     * current drawable. Otherwise, the tag's preset selects a version, and filterSelected follows
     * that preset.
     */
    override fun onClick(v: View?) {
        if (photoToEdit?.source?.hasMultipleVersions() == false) {
            filterSelected = v?.tag as? RMPhotoFilter
            imageToEdit?.colorFilter = ImageManager.getFilter(filterSelected!!)
            setImageToEdit(imageToEdit)
        } else lifecycleScope.launch(defaultDispatcher) {

            presetSelected = v?.tag as? MediaPreset

            val mediaVersion = photoToEdit?.source?.versionsArray?.firstOrNull { it.preset ==  presetSelected }

            filterSelected = when (mediaVersion?.preset){
                MediaPreset.GREYSCALE,
                MediaPreset.BLACK_WHITE -> RMPhotoFilter.GREYSCALE
                MediaPreset.SEPIA -> RMPhotoFilter.SEPIA
                else -> null
            }

            // The fetched version is unedited, so the current mirror parity and rotation are
            // applied again before it is shown on the main thread.
            mediaVersion?.sourceResURL?.let { sourceUrl ->
                var image = ImageManager.getImage(sourceUrl)
                if (mirrorCount % 2 == 1) image = ImageManager.mirror(image)
                if (rotationAngle != 0) image = ImageManager.rotate(image, rotationAngle)
                withContext(mainDispatcher) {
                    setImageToEdit(image)
                }
            }
        }
    }
}
