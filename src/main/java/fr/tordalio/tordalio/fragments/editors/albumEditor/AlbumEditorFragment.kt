/*
 * Runs the album editing screen, where a two-position ViewPager2 switches between a page organizer
 * and a page editor. Each switch is animated with a snapshot bitmap taken from the current
 * sub-fragment, which the sub-fragment registers through setCurrentFragment. onViewCreated checks
 * that the product is an Album and resolves a missing cover before it attaches the pager adapter.
 * The toolbar and tabs drive navigation, tutorials and naming. The done button chains the content
 * checks, a loading view, a server check for lost photos and then the next screen, while the
 * upload and save overrides push photos and the album configuration to the server.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.animation.doOnEnd
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.FragmentBackPressed
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.dialogs.TutoDialog
import fr.tordalio.tordalio.extensions.dpToPx
import fr.tordalio.tordalio.extensions.enableUserInteraction
import fr.tordalio.tordalio.extensions.mainActivity
import fr.tordalio.tordalio.extensions.priceString
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.timeIntervalSince1970
import fr.tordalio.tordalio.extensions.url
import fr.tordalio.tordalio.fragments.editors.EditorFragment
import fr.tordalio.tordalio.fragments.editors.NameEditorListener
import fr.tordalio.tordalio.fragments.editors.albumEditor.albumEditorSubFragments.AlbumEditorAdapter
import fr.tordalio.tordalio.fragments.editors.albumEditor.albumEditorSubFragments.PageEditorSubFragment
import fr.tordalio.tordalio.fragments.editors.albumEditor.albumEditorSubFragments.PageOrganizerSubFragment
import fr.tordalio.tordalio.fragments.editors.photoPicker.PhotoPickerListener
import fr.tordalio.tordalio.managers.AwsManager
import fr.tordalio.tordalio.managers.HTTPMethod
import fr.tordalio.tordalio.managers.RMHttpRequestError
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.other.TutoItem
import fr.tordalio.tordalio.model.product.MediaVersion
import fr.tordalio.tordalio.model.product.PhotoSource
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.album.RMModel.RMAlbumFullObject
import fr.tordalio.tordalio.model.product.slots.PhotoSlot
import fr.tordalio.tordalio.model.product.slots.TextSlot
import fr.tordalio.tordalio.utils.mapper
import fr.tordalio.tordalio.utils.viewPagerTransformers.FadePageTransformer

import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Acts as the upload-dialog listener, back-press handler and name-editor listener for the album
 * editor, on top of the shared EditorFragment behaviour.
 */
class AlbumEditorFragment : EditorFragment(), UploadDialogListener, FragmentBackPressed,
    NameEditorListener {

    /**
     * Set only in onViewCreated, after the product has been checked to be an Album; every method
     * that reads it relies on that check having passed.
     */
    private lateinit var album: Album
    private lateinit var albumEditorAdapter: AlbumEditorAdapter
    private lateinit var editorPager: ViewPager2
    private lateinit var editorTab: ImageView
    private lateinit var organizerTab: ImageView
    /**
     * Held weakly so that this host does not keep a sub-fragment alive. It stays null until a
     * sub-fragment calls setCurrentFragment, and while it is null page switches happen without
     * animation.
     */
    private var currentFragmentRef: WeakReference<Fragment>? = null
    /**
     * One-shot switch for the automatic photo picker. It is cleared the first time the picker
     * opens by itself, or when the album needs a sync on entry.
     */
    private var autoPhotoPickerEnabled = true
    private lateinit var subTitle: TextView
    private lateinit var title: TextView
    private lateinit var imageAnim: ImageView
    private lateinit var backButton: TextView
    private lateinit var validateButton: TextView
    private lateinit var tutoButton: TextView

    companion object {
        const val LOADER = 0
        const val CONTENT = 1
        /**
         * These are pager positions.
         */
        const val ORGANIZER = 0
        const val EDITOR = 1
        /**
         * Shared-preference keys that record whether each tab's tutorial has already been shown.
         */
        const val ORGANIZE_TUTO_KEY = "organizeTutorialShown"
        const val EDIT_TUTO_KEY = "editTutorialShown"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // All views are bound here, before onViewCreated and onResume use them. If onViewCreated
        // bails out early, the views still exist for onResume.
        val view = inflater.inflate(R.layout.fragment_album_editor, container, false)
        backButton = view.findViewById(R.id.back_button)
        title = view.findViewById(R.id.toolbar_title)
        subTitle = view.findViewById(R.id.toolbar_subtitle)
        validateButton = view.findViewById(R.id.validate_button)
        editorPager = view.findViewById(R.id.editor_pager)
        tutoButton = view.findViewById(R.id.tuto_button)
        organizerTab = view.findViewById(R.id.organizer_tab)
        editorTab = view.findViewById(R.id.editor_tab)
        imageAnim = view.findViewById(R.id.double_page_image)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without an initialized Album the screen cannot work, so the app restarts and nothing
        // below runs, which leaves album and the adapter uninitialized.
        if (!productIsInitialized || product !is Album) {
            mainActivity?.restartApp()
            return
        }

        album = product as Album

        // The arguments are optional; without them, setFromCart is never called from here.
        arguments?.let {
            val safeArgs = AlbumEditorFragmentArgs.fromBundle(it)
            setFromCart(safeArgs.isFromCart)
        }

        setOptionDirection(AlbumEditorFragmentDirections.actionAlbumEditorFragmentToOptionsFragment())

        setUpToolbar()
        setUpTabs()
        updatePriceLabel()
        tutoButton.setOnClickListener {
            showTutorial()
        }

        // The adapter is attached only once the cover check completes. If the cover had to be
        // replaced, that happens after the user dismisses the warning dialog, so the pager stays
        // empty until then.
        solveAlbumCoverMissingIfNeeded {
            albumEditorAdapter = AlbumEditorAdapter(this)
            editorPager.adapter = albumEditorAdapter
            // Swiping is turned off, so the page only changes through the tabs and the back
            // handling, which both run the animated transitions below.
            editorPager.setUserInputEnabled(false)

            // Animation
            editorPager.setPageTransformer(FadePageTransformer())

            // Sync Album if needed
            if (album.syncNeeded) {
                // Clearing the flag first makes this branch run once. Turning off the automatic
                // picker stops it from opening during this visit.
                album.syncNeeded = false
                uploadContext = UploadContext.BEFORE_CLOSE_EDITOR
                autoPhotoPickerEnabled = false
            }
        }
    }

    /**
     * Restores the tab highlight from the pager position, for example after coming back from a
     * child editor screen.
     */
    override fun onResume() {
        super.onResume()

        // Setup tab selection
        if (editorPager.currentItem == ORGANIZER) {
            organizerTab.isSelected = true
        } else {
            editorTab.isSelected = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the sub-fragment reference so that a later transition cannot use a destroyed
        // fragment.
        currentFragmentRef = null
    }

    private fun setUpToolbar() {
        title.text = album.name
        // The new name comes back through editProductName.
        title.setOnClickListener {
            openNameEditorDialog(this)
        }

        backButton.setOnClickListener {
            onBackMenuTap()
        }

        validateButton.setOnClickListener {
            onDoneButtonTap()
        }
    }

    /**
     * On the organizer, back behaves like the toolbar back button. On the editor, it returns to
     * the organizer instead.
     */
    override fun onBackPressed(completion: (Boolean) -> Unit) {
        if (editorPager.currentItem == ORGANIZER) {
            onBackMenuTap()
        } else {
            navigateToPageOrganizer()
        }
    }

    private fun setUpTabs() {
        organizerTab.setOnClickListener {
            // A tap on the tab that is already selected does nothing, so the transition cannot
            // restart.
            if (organizerTab.isSelected) return@setOnClickListener
            navigateToPageOrganizer()
        }

        editorTab.setOnClickListener {
            if (editorTab.isSelected) return@setOnClickListener
            // A current page index of 0 is moved to 1 before entering the editor. Index 1 is odd,
            // so the transition's xTarget uses the 15% branch.
            if (model.currentPageIndex == 0) {
                model.currentPageIndex++
            }
            navigateToPageEditor()
        }
    }

    /**
     * These navigation helpers go through safeNavigate with generated directions, passing the slot
     * or ratio the target editor needs.
     */
    fun navigateToCoverEditor() {
        findNavController().safeNavigate(R.id.actionCoverEditorFragment)
    }

    fun navigateToTextEditor(textSlot: TextSlot) {
        val direction =
            AlbumEditorFragmentDirections.actionAlbumEditorFragmentToAlbumTextEditorFragment(
                textSlot
            )
        findNavController().safeNavigate(direction)
    }

    fun navigateToPhotoEditor(allowedRatio: Float, photoSlot: PhotoSlot) {
        val direction =
            AlbumEditorFragmentDirections.actionAlbumEditorFragmentToPhotoEditorFragment(
                photoSlot,
                allowedRatio
            )
        findNavController().safeNavigate(direction)
    }

    /**
     * Switches the pager to the editor. If the organizer supplies a snapshot with a bitmap and
     * both coordinates, it first animates that snapshot into place. Each inner let returns the
     * listener from doOnEnd, so the elvis branch runs block at once only when the snapshot or any
     * of its parts is null.
     */
    fun navigateToPageEditor() {
        val block = {
            organizerTab.isSelected = false
            editorTab.isSelected = true
            editorPager.currentItem = EDITOR
            showTutorial(true)
        }

        // User interaction stays off after this method returns. Within this file, only
        // hideImageAnim turns it back on.
        enableUserInteraction(false)
        (currentFragment as? PageOrganizerSubFragment)?.hideRecycler()

        (currentFragment as? PageOrganizerSubFragment)?.generateImageForAnim()?.let { (bmp, x, y) ->
            bmp?.let { bitmap ->
                x?.let { x ->
                    y?.let { y ->

                        imageAnim.visibility = View.VISIBLE
                        imageAnim.setImageBitmap(bitmap)

                        // Makes the overlay draw the bitmap at its own pixel size. For example, a
                        // 600 px bitmap in a 300 px wide view gives scaleX 2.
                        imageAnim.scaleX = bitmap.width.toFloat() / imageAnim.width
                        imageAnim.scaleY = bitmap.height.toFloat() / imageAnim.height

                        imageAnim.x = x
                        imageAnim.y = y

                        // A top-left pivot makes scaling grow right and down from (x, y), so the x
                        // and y targets below are the image's top-left corner.
                        imageAnim.pivotX = 0F
                        imageAnim.pivotY = 0F

                        // The snapshot is a double page, so half its width is scaled to 70% of the
                        // screen. For example, with a 1080 px screen and an 800 px bitmap, scale =
                        // 756 / 400 = 1.89, and each half-page ends up 756 px wide.
                        val scale = (App.screenWidth * 0.7F) / (bitmap.width / 2F)

                        val scaleXAnim = ObjectAnimator.ofFloat(
                            imageAnim,
                            "scaleX",
                            imageAnim.scaleX,
                            imageAnim.scaleX * scale
                        )

                        val scaleYAnim = ObjectAnimator.ofFloat(
                            imageAnim,
                            "scaleY",
                            imageAnim.scaleY,
                            imageAnim.scaleY * scale
                        )

                        // Both targets center one half-page on screen. For an odd index the left
                        // edge sits at 0.15W, so the left page spans 0.15W to 0.85W. For an even
                        // index the left edge sits at -0.55W, so the right page starts at -0.55W +
                        // 0.7W = 0.15W.
                        val xTarget = if (model.currentPageIndex % 2 != 0) {
                            (App.screenWidth * .15F)
                        } else {
                            -(App.screenWidth * .55F)
                        }

                        val xAnim = ObjectAnimator.ofFloat(imageAnim, "x", imageAnim.x, xTarget)

                        // Centers the scaled bitmap height vertically within the pager height
                        // minus 138 dp.
                        val yAnim = ObjectAnimator.ofFloat(
                            imageAnim,
                            "y",
                            imageAnim.y,
                            ((editorPager.height - 138.dpToPx) - (bitmap.height * scale)) / 2
                        )

                        val set = AnimatorSet()
                        set.playTogether(
                            scaleXAnim,
                            scaleYAnim,
                            xAnim,
                            yAnim
                        )

                        // All four animations run together for 300 ms, and the pager switch in
                        // block runs when the set ends.
                        set.duration = 300L
                        set.start()

                        set.doOnEnd { block() }
                    }
                }
            }
        } ?: run {
            block()
        }
    }

    private fun navigateToPageOrganizer() {

        // A switch is refused while the editor is scrolling. This check comes before interaction
        // is disabled, so nothing needs restoring.
        if (model.editorIsScrolling) {
            return
        }

        // Mirrors navigateToPageEditor: block selects the organizer tab, moves the pager and shows
        // the tutorial if it has not been seen. It runs at once when the editor gives no complete
        // snapshot.
        val block = {
            organizerTab.isSelected = true
            editorTab.isSelected = false
            editorPager.currentItem = ORGANIZER
            showTutorial(true)
        }

        enableUserInteraction(false)
        (currentFragment as? PageEditorSubFragment)?.hideRecycler()

        (currentFragment as? PageEditorSubFragment)?.generateImageForAnim()?.let { (bmp, x, y) ->
            bmp?.let { bitmap ->
                x?.let { x ->
                    y?.let { y ->

                        imageAnim.visibility = View.VISIBLE
                        imageAnim.setImageBitmap(bitmap)

                        imageAnim.scaleX = bitmap.width.toFloat() / imageAnim.width
                        imageAnim.scaleY = bitmap.height.toFloat() / imageAnim.height

                        imageAnim.x = x
                        imageAnim.y = y

                        imageAnim.pivotX = 0F
                        imageAnim.pivotY = 0F

                        // The editor snapshot is a single image, and its full width is scaled to
                        // 90% of the screen. Together with the 5% x target, this leaves a 5%
                        // margin on each side.
                        val scale = (App.screenWidth * 0.9F) / bitmap.width

                        val scaleXAnim = ObjectAnimator.ofFloat(
                            imageAnim,
                            "scaleX",
                            imageAnim.scaleX,
                            imageAnim.scaleX * scale
                        )

                        val scaleYAnim = ObjectAnimator.ofFloat(
                            imageAnim,
                            "scaleY",
                            imageAnim.scaleY,
                            imageAnim.scaleY * scale
                        )

                        val xAnim =
                            ObjectAnimator.ofFloat(
                                imageAnim,
                                "x",
                                imageAnim.x,
                                (App.screenWidth * 0.05F)
                            )

                        // The y target centers, within the pager height, a height of bitmap.height
                        // * 0.9 / 1.4 minus 20 dp.
                        val yAnim = ObjectAnimator.ofFloat(
                            imageAnim,
                            "y",
                            imageAnim.y,
                            (editorPager.height - ((bitmap.height * 0.9F) / 1.4F - 20.dpToPx)) / 2F
                        )

                        val set = AnimatorSet()
                        set.playTogether(
                            scaleXAnim,
                            scaleYAnim,
                            xAnim,
                            yAnim
                        )

                        set.duration = 300L
                        set.start()

                        set.doOnEnd { block() }
                    }
                }
            }
        } ?: run {
            block()
        }
    }

    /**
     * Hides the overlay and restores interaction 200 ms later, after the new page has had time to
     * appear. Because the navigate methods leave interaction off, this method must be called after
     * each switch.
     */
    fun hideImageAnim() {
        imageAnim.postDelayed({
            imageAnim.visibility = View.INVISIBLE
            enableUserInteraction(true)
        }, 200)
    }

    /**
     * Serializes the whole album into the config parameter and POSTs it to /save.
     * instance_timestamp is lastSyncDate's timeIntervalSince1970, or "0" when there is no sync
     * date. If the fragment is no longer visible when the response arrives, completion is never
     * called.
     */
    override fun saveProductOnServer(completion: (Any?, RMHttpRequestError?) -> Unit) {
        super.saveProductOnServer(completion)
        val rmAFO = RMAlbumFullObject(album)

        try {
            val config = mapper().writeValueAsString(rmAFO)

            val parameters = hashMapOf(
                "config" to config,
                "instance_timestamp" to (
                        album.lastSyncDate?.timeIntervalSince1970 ?: 0L
                        ).toString()
            )

            RMHttpRequestManager.request(
                "/save",
                parameters = parameters,
                method = HTTPMethod.POST
            ) { result, error ->
                if (isVisible) {
                    // The response's albumuser_id is passed on as the result.
                    completion(result?.optInt("albumuser_id"), error)
                }
            }

        } catch (e: Exception) {
            Log.e("saveProductOnServer", "An error occurred while encoding RMAlbumFO: ${e.message}")
            // An encoding failure reports neither a result nor an error, and no request is sent.
            completion(null, null)
        }
    }

    override fun applyTordalioConfig(tordalioConfig: Any, completion: () -> Unit) {
        // A config that is not an Int clears tordalioId.
        album.tordalioId = tordalioConfig as? Int
        super.applyTordalioConfig(tordalioConfig, completion)
    }

    override fun uploadPhotos(uploadBlock: () -> Unit) {
        // The loop iterates over a copy of photosToUploadArray, so changes to the list during
        // uploads do not affect which photos are handled. isActive stops the loop before the next
        // upload once the coroutine is cancelled.
        super.uploadPhotos {
            // Photos are uploaded one after the other, waiting for each upload to finish
            for (photo in ArrayList(photosToUploadArray)) {
                // latch.await at the end of each iteration blocks until completionHandler counts
                // down, so only one photo upload is in flight at a time.
                val latch = CountDownLatch(1)
                if (!isActive) {
                    latch.countDown()
                    break
                }
                AwsManager.uploadImageFrom(
                    photo,
                    progressHandler = {
                        CoroutineScope(Dispatchers.Main).launch {
                            photo.uploadProgress = it
                            if (!isVisible) return@launch
                            uploadProgressDialog?.progress = album.uploadProgress
                            uploadProgressDialog?.backgroundPhoto = photo
                        }
                    },
                    completionHandler = {
                        if (!isVisible) {
                            latch.countDown()
                            return@uploadImageFrom
                        }

                        val id = it?.takeIf { json -> !json.isNull("id") }?.optInt("id")
                        val thumbPath = it?.takeIf { json -> !json.isNull("thumbpath") }?.optString("thumbpath")
                        val smallPath = it?.takeIf { json -> !json.isNull("webpath") }?.optString("webpath")
                        val largePath = it?.takeIf { json -> !json.isNull("path") }?.optString("path")
                        val pagePath = it?.takeIf { json -> !json.isNull("pagepath") }?.optString("pagepath")
                        if (id != null && thumbPath != null && smallPath != null && largePath != null && pagePath != null) {
                            photo.tordalioId = id
                            val thumbURL = thumbPath.url
                            val smallURL = smallPath.url
                            val largeURL = largePath.url
                            val pageURL = pagePath.url

                            // The server's four renditions become one remote MediaVersion: path
                            // maps to source, webpath to medium, thumbpath to low and pagepath to
                            // page resolution.
                            val source = PhotoSource.RemoteSource(
                                arrayListOf(
                                    MediaVersion(
                                        sourceResURL = largeURL,
                                        mediumResURL = smallURL,
                                        lowResURL = thumbURL,
                                        pageResURL = pageURL
                                    )
                                )
                            )

                            // A remote photo has its source replaced. A local photo keeps its
                            // local source and gets the remote one as fallback. Any other source
                            // kind is left as it is.
                            when (photo.source) {
                                is PhotoSource.RemoteSource -> {
                                    photo.source = source
                                }
                                is PhotoSource.LocalSource -> {
                                    photo.fallbackSource = source
                                }
                                else -> Unit
                            }

                        } else {
                            // An incomplete response resets the progress to 0 and leaves
                            // tordalioId and the source unchanged.
                            photo.uploadProgress = 0.0
                        }
                        latch.countDown()
                    }
                )
                latch.await()
            }
        }
    }

    /**
     * Called by the name editor; it updates both the model and the toolbar title.
     */
    override fun editProductName(name: String) {
        album.name = name
        title.text = name
    }

    /**
     * With ifNeedOnly false (the tutorial button), it shows the current tab's tutorial even if it
     * was seen before. With true (after a tab switch), it shows it only once. When the organizer
     * is shown, the early return skips the editor branch. On the editor tab, the first branch is
     * passed over and the second one handles it.
     */
    private fun showTutorial(ifNeedOnly: Boolean = false) {
        val showedTuto = App.sharedPreferences.getBoolean(ORGANIZE_TUTO_KEY, false)
        if (!showedTuto || !ifNeedOnly) {
            if (editorPager.currentItem == ORGANIZER) {
                TutoDialog(this).apply {
                    setTutoItemList(
                        arrayListOf(
                            TutoItem(
                                getString(R.string.tuto_2_title_1),
                                getString(R.string.tuto_2_desc_1),
                                R.drawable.tuto_2_page_1
                            ),
                            TutoItem(
                                getString(R.string.tuto_2_title_2),
                                getString(R.string.tuto_2_desc_2),
                                R.drawable.tuto_2_page_2
                            )
                        )
                    )
                }.also {
                    it.create().show()
                    App.sharedPreferences.edit().putBoolean(ORGANIZE_TUTO_KEY, true)
                        .apply()
                }
                return
            }
        }

        val showedTuto2 = App.sharedPreferences.getBoolean(EDIT_TUTO_KEY, false)
        if (!showedTuto2 || !ifNeedOnly) {
            if (editorPager.currentItem == EDITOR) {
                TutoDialog(this).apply {
                    setTutoItemList(
                        arrayListOf(
                            TutoItem(
                                getString(R.string.tuto_1_title_1),
                                getString(R.string.tuto_1_desc_1),
                                R.drawable.tuto_1_page_1
                            ),
                            TutoItem(
                                getString(R.string.tuto_1_title_2),
                                getString(R.string.tuto_1_desc_2),
                                R.drawable.tuto_1_page_2
                            ),
                            TutoItem(
                                getString(R.string.tuto_1_title_3),
                                getString(R.string.tuto_1_desc_3),
                                R.drawable.tuto_1_page_3
                            ),
                            TutoItem(
                                getString(R.string.tuto_1_title_4),
                                getString(R.string.tuto_1_desc_4),
                                R.drawable.tuto_1_page_4
                            ),
                            TutoItem(
                                getString(R.string.tuto_1_title_5),
                                getString(R.string.tuto_1_desc_5),
                                R.drawable.tuto_1_page_5
                            )
                        )
                    )
                }.also {
                    it.create().show()
                    App.sharedPreferences.edit().putBoolean(EDIT_TUTO_KEY, true).apply()
                }
            }
        }
    }

    /**
     * Runs up to two confirmations in order, blank pages first and then the cover. completion runs
     * only when there is no problem or the user keeps the current state; cancel ends the chain
     * without calling it.
     */
    override fun checkProductContent(completion: () -> Unit) {
        fun coverCheckBlock() {
            // The cover step is skipped entirely if the fragment is no longer visible, and
            // completion is then never called.
            if (!isVisible) return

            if (!album.cover.isCompletelyFilled) {
                AlertDialog.Builder(requireContext())
                    .setMessage(getString(R.string.cover_not_customized))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setPositiveButton(getString(R.string.keep_current_state)) { _, _ ->
                        completion()
                    }
                    .show()
            } else {
                completion()
            }
        }

        // The count goes into the message. For example, 3 blank pages gives one dialog, and
        // confirming it moves on to the cover check.
        if (album.blankPageCount > 0) {
            AlertDialog.Builder(requireContext())
                .setMessage(
                    getString(
                        R.string.book_contains_blank_pages,
                        album.blankPageCount
                    )
                )
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.keep_current_state)) { _, _ ->
                    coverCheckBlock()
                }.show()
        } else {
            coverCheckBlock()
        }
    }

    /**
     * Asks the server which already uploaded photos, those with a tordalioId, are listed in its
     * medias response, and passes those ids to removeRMIdsInPhotos. completion is always called,
     * whether the request succeeds, fails or cannot be encoded. With no uploaded photos, an empty
     * list is still sent.
     */
    fun checkPhotosNotLost(completion: () -> Unit) {
        // Only photos that have already been uploaded, and so have a tordalioId, are sent to be
        // checked.
        val photoRMIds = album.photoArray.filter { photo ->
            photo.tordalioId != null
        }.map { photo ->
            photo.tordalioId!!
        }

        try {
            val serializedIds = mapper().writeValueAsString(photoRMIds)

            val parameters = hashMapOf(
                "medias" to serializedIds
            )

            RMHttpRequestManager.request(
                "/medias/checkexist",
                parameters = parameters,
                method = HTTPMethod.POST
            ) { result, error ->

                val rmIds = result?.optJSONArray("medias")
                    ?.let { jsonArray ->
                        val ids = arrayListOf<Int>()
                        for (i in 0 until jsonArray.length()) {
                            jsonArray.get(i)?.let { id ->
                                ids.add(id as Int)
                            }
                        }
                        ids
                    }

                // A null result, a missing array or an empty one removes nothing.
                if (rmIds?.isNotEmpty() == true) {
                    album.removeRMIdsInPhotos(rmIds)
                }

                completion()
            }
        } catch (e: Exception) {
            completion()
        }
    }

    /**
     * The order is content checks, then the loading view, then the lost-photo check, then the next
     * screen. Cancelling a content dialog stops the chain before the loading view starts.
     */
    private fun onDoneButtonTap() {
        checkProductContent {

            loadingView.play {
                checkPhotosNotLost {
                    proceedToNextFragment()
                }
            }
        }
    }

    /**
     * When the album's cover id is no longer in coverArray, the cover is replaced by a copy of the
     * first listed cover. It takes the old front page's texts and photos and the back page's
     * texts, is auto-saved, and a warning dialog is shown. Dismissing the dialog calls
     * completion(true). Otherwise, including when coverArray is empty, completion(false) runs at
     * once.
     */
    private fun solveAlbumCoverMissingIfNeeded(completion: (Boolean) -> Unit) {
        val existCoverInArray = album.coverArray.firstOrNull { coverInArray ->
            coverInArray.coverId == album.cover.coverId
        }

        val alternativeCover = album.coverArray.firstOrNull()?.copy()

        if (existCoverInArray == null && alternativeCover != null) {
            // -- Fill an alternative cover with texts and photos
            alternativeCover.frontPage.fillWithTextsOf(album.cover.frontPage)
            alternativeCover.frontPage.fillWithPhotosOf(album.cover.frontPage)

            alternativeCover.backPage.fillWithTextsOf(album.cover.backPage)

            album.cover = alternativeCover
            autoSaveProduct()

            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.warning))
                .setMessage(getString(R.string.cover_no_longer_available))
                .setNeutralButton(getString(R.string.continue_action), null)
                .setOnDismissListener { completion(true) }
                .show()

        } else {
            completion(false)
        }
    }

    /**
     * Opens the picker automatically at most once, when the album has fewer photos than
     * minPageCount and no picker is open. For example, with 10 photos and a minimum of 24 it
     * opens. The current sub-fragment becomes the listener only if it implements
     * PhotoPickerListener.
     */
    fun openPhotoPickerIfNeeded() {
        if (album.photoArray.size < album.minPageCount && photoPickerDialog == null
            && autoPhotoPickerEnabled
        ) {
            autoPhotoPickerEnabled = false
            openPhotoPicker(true, currentFragment as? PhotoPickerListener)
        }
    }

    /**
     * Returns null when no sub-fragment has registered, after onDestroy, or once the fragment has
     * been garbage-collected.
     */
    private val currentFragment: Fragment?
        get() = currentFragmentRef?.get()

    fun setCurrentFragment(fragment: Fragment) {
        currentFragmentRef = WeakReference(fragment)
    }

    /**
     * Refreshes the subtitle with the album's full unit price, so it must be called again after
     * any change that affects the price.
     */
    fun updatePriceLabel() {
        subTitle.text = album.fullUnitPrice.priceString
    }
}
