/*
 * Edits a Card product: its pages scroll horizontally in a snapping RecyclerView kept in step with
 * a tab strip, a photo tray shows unused and in-card photos, and a collapsible options panel
 * switches between a photo pane and a corner-style pane. onViewCreated gives up and restarts the
 * app unless the shared product is a Card, and otherwise wires the toolbar, tabs, pages, tray and
 * options in that order. Dropping a tray photo on a slot copies it into the slot and rebuilds the
 * tray. The Done button runs content checks before the options dialog opens. Saving posts the card
 * as two JSON strings and copies server ids back by modelId, while uploads run one photo at a time
 * behind a latch.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor

import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.FragmentBackPressed
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.slotViews.PhotoDragListener
import fr.tordalio.tordalio.customViews.slotViews.PhotoSlotView
import fr.tordalio.tordalio.databinding.FragmentCardEditorBinding
import fr.tordalio.tordalio.extensions.avoidBlink
import fr.tordalio.tordalio.extensions.dpToPx
import fr.tordalio.tordalio.extensions.getMainActivity
import fr.tordalio.tordalio.extensions.safeAddItemDecoration
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.slideToChild
import fr.tordalio.tordalio.extensions.url
import fr.tordalio.tordalio.fragments.editors.EditorFragment
import fr.tordalio.tordalio.fragments.editors.NameEditorListener
import fr.tordalio.tordalio.fragments.editors.albumEditor.UploadDialogListener
import fr.tordalio.tordalio.fragments.editors.albumEditor.adapters.EditorPhotoAdapter
import fr.tordalio.tordalio.fragments.editors.albumEditor.adapters.PageEditorItemDecoration
import fr.tordalio.tordalio.fragments.editors.albumEditor.adapters.PageEditorListener
import fr.tordalio.tordalio.fragments.editors.cardEditor.adapters.CardEditorAdapter
import fr.tordalio.tordalio.fragments.editors.cardEditor.options.CardOptionsDialogFragment
import fr.tordalio.tordalio.fragments.editors.cardEditor.variants.CardVariantsDialogFragment
import fr.tordalio.tordalio.fragments.editors.photoPicker.PhotoPickerListener
import fr.tordalio.tordalio.managers.AwsManager
import fr.tordalio.tordalio.managers.HTTPMethod
import fr.tordalio.tordalio.managers.RMHttpRequestError
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.product.MediaVersion
import fr.tordalio.tordalio.model.product.Photo
import fr.tordalio.tordalio.model.product.PhotoSource
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.model.product.card.RMModel.RMCard
import fr.tordalio.tordalio.model.product.slots.PhotoSlot
import fr.tordalio.tordalio.model.product.slots.TextSlot
import fr.tordalio.tordalio.utils.PhotoDragData
import fr.tordalio.tordalio.utils.RMAnim
import fr.tordalio.tordalio.utils.SimpleItemDecoration
import fr.tordalio.tordalio.utils.mapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.CountDownLatch

/**
 * Implements the page, picker, drag, name, card and upload listener interfaces so adapters and
 * dialogs call back into this fragment.
 */
class CardEditorFragment : EditorFragment(),
    PageEditorListener,
    PhotoPickerListener,
    PhotoDragListener,
    NameEditorListener,
    CardEditorListener,
    UploadDialogListener,
    FragmentBackPressed {
    private lateinit var bind: FragmentCardEditorBinding

    private lateinit var card: Card
    private var optionsDialog: CardOptionsDialogFragment? = null
    private lateinit var cardAdapter: CardEditorAdapter
    private val snapHelper = CardEditorSnapHelper(0.1f)

    /**
     * Holds exactly two lists after updatePhotosRecycler: index 0 is the card's unused photos and
     * index 1 its in-product photos newest first; the adapter reads this same list, so the tray is
     * refreshed by clearing it, refilling it and notifying.
     */
    private val sortedPhotoArray = arrayListOf<ArrayList<Photo>>()
    private lateinit var photoAdapter: EditorPhotoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers with the process-wide lifecycle, so this fragment also receives app foreground
        // and background events.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater and without attaching to the container;
        // the root is returned for the framework to attach.
        bind = FragmentCardEditorBinding.inflate(layoutInflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before any lateinit field is set; on this early return card, cardAdapter and
        // photoAdapter stay uninitialized, which is why onDestroy checks cardAdapter first.
        if(!productIsInitialized || product !is Card) {
            getMainActivity()?.restartApp()
            return
        }

        card = product as Card

        // isFromCart keeps its inherited value when the fragment has no arguments.
        arguments?.let { CardEditorFragmentArgs.fromBundle(it).isFromCart }?.let {
            this.isFromCart = it
        }
        setOptionDirection(
            CardEditorFragmentDirections.actionCardEditorFragmentToCardOptionGraph()
        )

        this.setUpToolbar()

        // One tab is created per page, so tab positions match page positions for the scroll and
        // tab listeners below.
        this.setUpTabPage()
        this.setUpPageRecycler()

        this.setUpPhotoRecycler()
        this.setUpOptions()
        this.setUpCornerButtons()

        bind.editorLayout.setOnClickListener {
            this.tapOnEmptyArea()
        }
        bind.addPhotoButton.setOnClickListener {
            openPhotoPicker()
        }

        // The flag is consumed here, so only the first open of a flagged card sets uploadContext
        // to BEFORE_CLOSE_EDITOR.
        if (card.syncNeeded) {
            card.syncNeeded = false
            uploadContext = UploadContext.BEFORE_CLOSE_EDITOR
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes the options dialog whenever the fragment pauses.
        optionsDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Posted so it runs after layout; NO_POSITION falls back to 0, so the first page's tab is
        // chosen before any snap has happened. The custom view is styled by hand because select()
        // on a tab that is already selected goes to onTabReselected, which does nothing.
        bind.tabPage.post {
            val currentSnapPosition = snapHelper.snapPosition.takeIf { it != RecyclerView.NO_POSITION } ?: 0
            val tab = bind.tabPage.getTabAt(currentSnapPosition)
            tab?.apply {
                select()
                customView?.apply {
                    findViewById<TextView>(R.id.tab_text).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.tab_icon).isSelected = true
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onViewCreated can return before the adapter is built, and touching an uninitialized
        // lateinit would throw.
        if(::cardAdapter.isInitialized) {
            cardAdapter.cleanListeners()
        }
        optionsDialog = null
    }

    /**
     * Goes through the same handler as the toolbar back button.
     */
    override fun onBackPressed(completion: (Boolean) -> Unit) {
        onBackMenuTap()
    }

    private fun setUpToolbar() {
        bind.toolbarTitle.text = card.name
        bind.toolbarTitle.setOnClickListener {
            this.openNameEditorDialog(this)
        }
        bind.backButton.setOnClickListener {
            onBackMenuTap()
        }
        bind.validateButton.setOnClickListener {
            this.onDoneButtonTap()
        }
    }

    /**
     * Also called after a variant is chosen, so it always builds a fresh adapter from whatever
     * card currently holds.
     */
    private fun setUpPageRecycler() {
        cardAdapter = CardEditorAdapter(
            card,
            this,
            this
        )

        val listener = CardEditorScrollListener(
            this.snapHelper,
            this
        )

        bind.cardRecycler.apply {
            adapter = cardAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            setItemViewCacheSize(5)
            avoidBlink()
            safeAddItemDecoration(PageEditorItemDecoration(0.1f))
            snapHelper.attachToRecyclerView(this)
            addOnScrollListener(listener)
        }
    }

    private fun setUpTabPage() {
        // Labels are 1-based: the page at index 0 gets tab "1", index 2 gets "3".
        for (i in card.pageArray.indices) {
            bind.tabPage.newTab().apply {
                setCustomView(R.layout.layout_card_tab)
                customView?.findViewById<TextView>(R.id.tab_text)?.apply {
                    text = "${(i + 1)}"
                }
                bind.tabPage.addTab(this)
            }
        }
        bind.tabPage.requestLayout()

        bind.tabPage.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    customView?.findViewById<TextView>(R.id.tab_text)?.visibility = View.VISIBLE
                    customView?.findViewById<ImageView>(R.id.tab_icon)?.isSelected = true
                    // Selecting a tab scrolls the pages to the same index, while scrollDidEnd
                    // selects the tab after a swipe; together they keep tabs and pages in step in
                    // both directions.
                    bind.cardRecycler.smoothScrollToPosition(position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.apply {
                    findViewById<TextView>(R.id.tab_text).visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.tab_icon).isSelected = false
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun setUpPhotoRecycler() {
        // The adapter is set only on the path below, which also initializes photoAdapter, so a
        // later call only needs to notify.
        if (bind.photoRecycler.adapter != null) {
            photoAdapter.notifyDataSetChanged()
            return
        }
        photoAdapter = EditorPhotoAdapter(
            sortedPhotoArray
        )
        bind.photoRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = photoAdapter
            safeAddItemDecoration(SimpleItemDecoration(1.dpToPx))
        }
        updatePhotosRecycler()
    }

    private fun setUpOptions() {
        // Expands only a hidden panel; when it is already open, a tab tap just switches the
        // flipper child (0 is photos, 1 is corners).
        val expand = {
            if (bind.optionsFlipper.visibility == View.GONE) {
                RMAnim.expand(bind.optionsFlipper)
            }
        }

        // The photo tab is hidden when no page has a single photo slot.
        if (card.pageArray.any { it.photoSlotArray.any() }.not()) {
            bind.photoTab.visibility = View.GONE
        } else {
            bind.photoTab.setOnClickListener {
                onOptionsTabTap(it as Button)
                bind.optionsFlipper.slideToChild(0)
                expand.invoke()
            }
        }

        // The corner tab is shown only if at least one page has a cornerRadius above 0.
        if (card.pageArray.firstOrNull { it.cornerRadius > 0 } == null) {
            bind.cornerTab.visibility = View.GONE
        } else {
            bind.cornerTab.setOnClickListener {
                onOptionsTabTap(it as Button)
                bind.optionsFlipper.slideToChild(1)
                expand.invoke()
            }
        }

        // The variants tab is shown only when at least one theme differs from the card's current
        // themeId.
        if (card.themeArray.filter { it.themeId != card.themeId }.any().not()) {
            bind.variantsTab.visibility = View.GONE
        } else {
            bind.variantsTab.setOnClickListener {
                this.openVariantsDialog()
            }
        }
    }

    private fun setUpCornerButtons() {
        // Button state is read from the first page only; roundCorner sets every page to the same
        // value, so the first page stands for all of them.
        bind.normalCorner.isSelected = !card.pageArray.first().roundedCorners
        bind.roundedCorner.isSelected = card.pageArray.first().roundedCorners

        bind.normalCorner.setOnClickListener {
            roundCorner(false)
            // Re-running the setup refreshes both buttons' selected state after the change.
            setUpCornerButtons()
        }
        bind.roundedCorner.setOnClickListener {
            roundCorner(true)
            setUpCornerButtons()
        }
    }

    private fun openVariantsDialog() {
        val dialog = CardVariantsDialogFragment()
        dialog.card = this.card
        dialog.listener = this
        dialog.show(parentFragmentManager, "variant_dialog")
    }

    private fun onDoneButtonTap() {
        // The options dialog opens only once every content warning has been passed or accepted.
        this.checkProductContent {
            this.optionsDialog = CardOptionsDialogFragment(this.card, this)
            optionsDialog?.show(parentFragmentManager, "options_dialog")
        }
    }

    override fun navigateToPapers() {
        super.proceedToNextFragment()
    }

    override fun saveProductOnServer(completion: (Any?, RMHttpRequestError?) -> Unit) {
        super.saveProductOnServer(completion)
        // RMCard.with builds the server model; its params and pages are serialized separately
        // below.
        val rmCard = RMCard.with(card)
        try {
            val mapper = mapper()
            val paramsString = mapper.writeValueAsString(rmCard.params)
            val pageArrayString = mapper.writeValueAsString(rmCard.pages)
            // Both parts go as JSON strings under the keys "params" and "pages" in a POST to the
            // /theme route.
            val params = hashMapOf(
                "params" to paramsString,
                "pages" to pageArrayString
            )
            val route = "/theme"
            RMHttpRequestManager.request(
                route,
                "/tordalio/api/editor/v2",
                params,
                HTTPMethod.POST
            ) { result, error ->
                if (!isVisible) return@request

                // A missing or unparseable "config" gives null data, and the request error is
                // passed through unchanged.
                val config = result?.optJSONObject("config")
                val resultData =
                    if (config == null) null
                    else {
                        try {
                            mapper.readValue(config.toString(), RMCard::class.java)
                        } catch (ex: Exception) {
                            null
                        }
                    }
                completion(resultData, error)
            }
        } catch (ex: Exception) {
            Log.e("saveProductOnServer", "An error occurred while encoding RMAlbumFO: ${ex.message}")
            completion(null, null)
        }
    }

    override fun applyTordalioConfig(tordalioConfig: Any, completion: () -> Unit) {
        // Expects the RMCard produced by saveProductOnServer.
        val rmCard = tordalioConfig as RMCard
        card.tordalioId = rmCard.params.modelUserId
        // Pages are matched by modelId: a server page with modelId 7 gives its modelUserId to
        // every local page with modelId 7, and unmatched local pages keep their tordalioId.
        rmCard.pages.forEach { page ->
            card.pageArray.forEach {
                if (it.modelId == page.modelId) {
                    it.tordalioId = page.modelUserId
                }
            }
        }
        super.applyTordalioConfig(tordalioConfig, completion)
    }

    override fun checkProductContent(completion: () -> Unit) {
        // Second check, run after the blank-page check; it stops quietly if the fragment is no
        // longer visible, for example when the first dialog was answered after leaving.
        val contentCheckBlock = fun() {
            if (!this.isVisible) return
            if (card.isCorrectlyFilled().not()) {
                AlertDialog.Builder(requireContext())
                    .setMessage(getString(R.string.card_text_not_personalized))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setPositiveButton(getString(R.string.keep_current_state)) { _, _ ->
                        completion()
                    }
                    .show()
            } else {
                completion()
            }
        }

        // Checks run in sequence: a card with one blank page and unedited text shows the photo
        // warning, then the text warning, and completion runs only if "keep current state" is
        // chosen both times; "cancel" stops at either step.
        if (card.blankPageCount > 0) {
            AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.card_photo_not_filled))
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.keep_current_state)) { _, _ ->
                    contentCheckBlock.invoke()
                }
                .show()
        } else {
            contentCheckBlock.invoke()
        }
    }

    private fun roundCorner(round: Boolean) {
        // Returns early when the state is unchanged, so tapping the already selected corner style
        // starts no animation.
        if (round == card.pageArray.first().roundedCorners) return

        card.pageArray.forEach { it.roundedCorners = round }
        // Only the page views held in the adapter's holderList are animated.
        cardAdapter.holderList.entries.forEach {
            it.value.pageView.animateCorners()
        }
    }

    private fun updatePhotosRecycler() {
        sortedPhotoArray.clear()
        sortedPhotoArray.add(card.unusedPhotoArray)
        sortedPhotoArray.add(ArrayList(card.inProductPhotoArray.reversed()))

        photoAdapter.notifyDataSetChanged()
    }

    private fun onOptionsTabTap(it: Button) {
        // Only the photo and corner tabs are styled here; the tapped one turns white and bold, the
        // other goes back to the grey colour and normal weight.
        val unselectedOptionTabColor = ContextCompat.getColor(requireContext(), R.color.tordalioGreyDark1)

        bind.photoTab.setTextColor(if (it == bind.photoTab) Color.WHITE else unselectedOptionTabColor)
        bind.photoTab.setTypeface(bind.photoTab.typeface, if (it == bind.photoTab) Typeface.BOLD else Typeface.NORMAL)

        bind.cornerTab.setTextColor(if (it == bind.cornerTab) Color.WHITE else unselectedOptionTabColor)
        bind.cornerTab.setTypeface(bind.cornerTab.typeface, if (it == bind.cornerTab) Typeface.BOLD else Typeface.NORMAL)
    }

    override fun uploadPhotos(uploadBlock: () -> Unit) {
        // The block runs inside the base class's upload, where isActive is available, so
        // cancellation can be checked between photos.
        super.uploadPhotos {
            // Iterates over a copy, so changes to photosToUploadArray during the upload do not
            // affect the loop.
            for (photo in ArrayList(photosToUploadArray)) {
                // One latch per photo makes uploads strictly sequential: await below blocks until
                // the completion counts down, and every path in the completion does so.
                val latch = CountDownLatch(1)
                // After cancellation the loop stops before starting the next photo.
                if (!isActive) {
                    latch.countDown()
                    break
                }

                RMHttpRequestManager.upload(
                    photo = photo,
                    completion = fun(obj) {
                        // If the fragment is no longer visible, the photo is left unchanged but
                        // the latch is still released so the loop can continue.
                        if (!isVisible) {
                            latch.countDown()
                            return
                        }

                        // Each field is kept only when the key is present and not JSON null; if
                        // any one of the four is missing, the photo is left untouched and the loop
                        // moves on.
                        val id = obj?.takeIf { json -> !json.isNull("id") }?.optInt("id")
                        val thumbPath = obj?.takeIf { json -> !json.isNull("thumbpath") }?.optString("thumbpath")
                        val webPath = obj?.takeIf { json -> !json.isNull("webpath") }?.optString("webpath")
                        val fullPath = obj?.takeIf { json -> !json.isNull("fullpath") }?.optString("fullpath")

                        if (id == null || thumbPath == null || webPath == null || fullPath == null) {
                            latch.countDown()
                            return
                        }

                        photo.tordalioId = id
                        photo.uploadProgress = 100.0
                        val remoteSource =
                            PhotoSource.RemoteSource(
                                arrayListOf(
                                    MediaVersion(
                                        sourceResURL = Uri.parse("${Constants.Tordalio.URL}/$fullPath"),
                                        mediumResURL = webPath.url,
                                        lowResURL = thumbPath.url
                                    )
                                )
                            )
                        // A local photo keeps its source and gets the uploaded version as fallback
                        when (photo.source) {
                            is PhotoSource.RemoteSource -> photo.source = remoteSource
                            is PhotoSource.LocalSource -> photo.fallbackSource = remoteSource
                            else -> Unit
                        }
                        // The progress dialog is updated on the main dispatcher because it is a UI
                        // change made from the upload completion.
                        CoroutineScope(Dispatchers.Main).launch {
                            uploadProgressDialog?.progress = card.uploadProgress
                        }
                        latch.countDown()
                    })

                // Blocks the thread running this loop until this photo's completion has fired.
                latch.await()
            }
        }
    }

    /**
     * Besides the base stop, every running AwsManager process is cancelled.
     */
    override fun stopUpload() {
        super.stopUpload()
        AwsManager.cancelAllProcess()
    }

    ///////////////////////////////////////////
    // PAGE EDITOR LISTENER ///////////////////
    ///////////////////////////////////////////
    override fun onTextSlotTap(textSlot: TextSlot?) {
        // A null slot does nothing; otherwise the slot is passed to the text editor.
        textSlot?.apply {
            findNavController().safeNavigate(
                CardEditorFragmentDirections.actionCardEditorFragmentToCardTextEditorFragment(
                    this
                )
            )
        }
    }

    override fun onPhotoSlotTap(allowedRatio: Float, photoSlot: PhotoSlot?) {
        // A slot holding a photo opens the photo editor with the allowed ratio; an empty slot
        // opens the picker when the card has no photos at all, and otherwise opens the options
        // panel, since tapOnEmptyArea expands it when collapsed.
        photoSlot?.photo?.apply {//slot has photo
            findNavController().safeNavigate(
                CardEditorFragmentDirections.actionCardEditorFragmentToPhotoEditorFragment2(photoSlot, allowedRatio)
            )
            return
        } ?: run {//slot has no photo
            if(card.photoArray.isEmpty()) {//product has no photo
                openPhotoPicker()
            } else {//product has photos
                if(bind.optionsFlipper.visibility == View.GONE) {
                    tapOnEmptyArea()
                }
            }
        }
    }

    override fun scrollDidEnd(newPosition: Int) {
        // Selecting the tab also fires onTabSelected, which smooth-scrolls to the position the
        // pages have already reached.
        bind.tabPage.getTabAt(newPosition)?.select()
    }

    override fun tapOnEmptyArea() {
        // Toggles the options panel and rebinds all pages once the animation finishes.
        if (bind.optionsFlipper.visibility == View.GONE) {
            RMAnim.expand(bind.optionsFlipper) {
                cardAdapter.notifyDataSetChanged()
            }
        } else {
            RMAnim.collapse(bind.optionsFlipper) {
                cardAdapter.notifyDataSetChanged()
            }
        }
    }

    ///////////////////////////////////////////
    // PHOTO DRAG LISTENER ////////////////////
    ///////////////////////////////////////////
    override fun onPhotoDrag(v: View, event: DragEvent): Boolean {
        // A null event matches no branch and is simply accepted.
        when (event?.action) {
            DragEvent.ACTION_DRAG_ENTERED -> {
                (v as PhotoSlotView).showBlueLayer(true)
            }

            DragEvent.ACTION_DROP -> {
                // The drag's local state is expected to be a PhotoDragData.
                val dragData = event.localState as PhotoDragData

                (v as PhotoSlotView).apply {
                    // Framing is cleared before the new photo is set, so the old crop is not
                    // applied to it, and the slot gets its own copy of the dragged photo.
                    slot?.photoFraming = null
                    hideImageView(false)
                    slot?.photo = dragData.photo.copy()

                    loadPhoto()
                }
                // The tray lists are derived from the card, so rebuilding them moves the photo
                // between the unused and in-product groups.
                updatePhotosRecycler()
            }

            DragEvent.ACTION_DRAG_EXITED, DragEvent.ACTION_DRAG_ENDED -> {
                (v as PhotoSlotView).showBlueLayer(false)
            }
        }

        // Returning true for every event keeps this view receiving the rest of the drag, including
        // the drop.
        return true
    }

    ///////////////////////////////////////////
    // CARD EDITOR LISTENER ///////////////////
    ///////////////////////////////////////////
    override fun cardVariantDidSelect(variant: Card) {
        // The variant first takes over the current card's content, then replaces card both here
        // and in the base class before the pages are rebuilt.
        variant.syncWithContentOf(card)
        card = variant
        setProductToEdit(variant)

        setUpPageRecycler()
    }

    ///////////////////////////////////////////
    // IMAGE PICKER LISTENER //////////////////
    ///////////////////////////////////////////
    override fun onPhotoPickerDismiss() {
        // Refreshes the tray with the picked photos, then starts uploading them.
        this.updatePhotosRecycler()
        this.startUpload()
    }

    ///////////////////////////////////////////
    // NAME EDITOR LISTENER //////////////////
    ///////////////////////////////////////////
    override fun editProductName(name: String) {
        // Updates both the model and the toolbar title so they keep showing the same name.
        card.name = name
        bind.toolbarTitle.text = name
    }
}
