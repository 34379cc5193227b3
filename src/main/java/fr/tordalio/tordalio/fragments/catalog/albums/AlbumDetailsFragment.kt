/*
 * Shows one album design and lets the user choose a colour and a size before opening the album
 * editor. onViewCreated reads designId from the arguments, builds both recyclers, attaches the
 * observers and only then asks AlbumDetailsViewModel for the albums. LiveData results are copied
 * into local lists that back the adapters, so every update clears a list and refills it in place.
 * A colour tap asks the view model for that colour's albums, which flow back through
 * albumsByColorArray. The size dialog reports back through selectAlbum, and the validate button
 * needs that choice before it downloads covers and navigates to the editor.
 */
package fr.tordalio.tordalio.fragments.catalog.albums

import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.LoadingView
import fr.tordalio.tordalio.databinding.FragmentAlbumDetailsBinding
import fr.tordalio.tordalio.extensions.avoidBlink
import fr.tordalio.tordalio.extensions.safeAddItemDecoration
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.extensions.setProductToEdit
import fr.tordalio.tordalio.fragments.catalog.albums.adapters.AlbumDetailsImageAdapter
import fr.tordalio.tordalio.fragments.catalog.albums.adapters.AlbumDetailsImageItemDecoration
import fr.tordalio.tordalio.fragments.catalog.albums.viewModels.AlbumDetailsViewModel
import fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.adapters.ColorSelectionAdapter
import fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.adapters.ColorSelectionListener
import fr.tordalio.tordalio.fragments.editors.viewModels.EditorViewModel
import fr.tordalio.tordalio.fragments.other.SelectAlbumDialogFragment
import fr.tordalio.tordalio.fragments.other.SelectAlbumDialogListener
import fr.tordalio.tordalio.fragmentsParent.CustomFragment
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.TordalioParamsError
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.utils.Utilities

/**
 * Implements both listener interfaces so that the size dialog and the colour adapter can call back
 * into this fragment.
 */
class AlbumDetailsFragment : CustomFragment(), SelectAlbumDialogListener, ColorSelectionListener {

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    lateinit var bind: FragmentAlbumDetailsBinding

    private val data: AlbumDetailsViewModel by viewModels()
    /**
     * Scoped to the activity rather than to this fragment.
     */
    val model: EditorViewModel by activityViewModels()

    /**
     * Stays -1 when the fragment has no arguments, and that value then reaches getAlbums and the
     * dialog.
     */
    private var designId = -1

    /**
     * Built on the first format tap, reused on later taps and released in onDestroy.
     */
    private var selectDialog: SelectAlbumDialogFragment? = null

    /**
     * Holds the last non-empty album list for the current colour, and this same list object is
     * handed to the dialog.
     */
    private val albumList = arrayListOf<Album>()
    /**
     * Null means no size is chosen yet, and validation then refuses to continue.
     */
    internal var selectedAlbum: Album? = null

    private val colorArray = arrayListOf<Int>()
    /**
     * Position in colorArray of the highlighted colour; it starts at the first colour.
     */
    private var selectedColorIndex = 0

    private val featuringImageURLArray = ArrayList<Uri>()

    private lateinit var imagesAdapter: AlbumDetailsImageAdapter
    private lateinit var colorsSelectionAdapter: ColorSelectionAdapter

    internal lateinit var loadingView: LoadingView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bind = FragmentAlbumDetailsBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideBottomBarNavigation(true)

        bind.backButton.setOnClickListener { findNavController().safePopBackStack() }

        arguments?.let {
            val args = AlbumDetailsFragmentArgs.fromBundle(it)
            designId = args.designId
        }

        bind.formatButton.setOnClickListener { onFormatButtonTap() }
        bind.validateButton.setOnClickListener { onValidateButtonTap() }

        loadingView = LoadingView(requireContext()).apply {
            addToView(bind.root)
            play(false)
        }

        // Must run before setUpObservers because the observers call into both lateinit adapters.
        setUpRecyclers()
        setUpObservers()

        // Called after the observers are attached so that its results reach them.
        data.getAlbums(designId)
    }

    override fun onPause() {
        super.onPause()

        // A RuntimeException from dismissing here is only logged and does not stop the pause.
        try {
            selectDialog?.dismiss()
        } catch (rte: RuntimeException) {
            Log.w("SoftDetailsFragment", "line 142 : ${rte.message}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        selectDialog = null
    }

    private fun setUpRecyclers() {

        imagesAdapter = AlbumDetailsImageAdapter(featuringImageURLArray)
        bind.imagesRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            safeAddItemDecoration(AlbumDetailsImageItemDecoration(2))
            adapter = imagesAdapter
            avoidBlink()
        }

        colorsSelectionAdapter = ColorSelectionAdapter(colorArray, this)
        bind.colorsRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = colorsSelectionAdapter
            avoidBlink()
        }
    }

    private fun setUpObservers() {
        // Rebinding with notifyDataSetChanged can drop the highlight, so the stored
        // selectedColorIndex is applied again after each refill.
        data.colorsArray.observe(viewLifecycleOwner, Observer { results ->
            results?.let {
                colorArray.clear()
                colorArray.addAll(results)
                colorsSelectionAdapter.notifyDataSetChanged()
                colorsSelectionAdapter.selectItemAt(selectedColorIndex)
            }
        })

        data.featuringImageURLArray.observe(viewLifecycleOwner, Observer { results ->
            results?.let {
                featuringImageURLArray.clear()
                featuringImageURLArray.addAll(results)
                imagesAdapter.notifyDataSetChanged()
            }
        })

        // Null is treated as still loading, an empty list as an error that closes the screen, and
        // any other list as the albums for the current colour.
        data.albumsByColorArray.observe(viewLifecycleOwner, Observer { results ->
            if (results == null) loadingView.play()
            else if (results.isEmpty()) {
                Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
                findNavController().safePopBackStack()
            } else {
                albumList.clear()
                albumList.addAll(results)

                // The toolbar title comes from the first album, which the non-empty branch
                // guarantees exists.
                bind.toolbarTitle.text = albumList.first().modelName

                loadingView.stop()

                // Keep the previously chosen size if it exists in the new list
                selectedAlbum = selectedAlbum?.let { album -> albumList.firstOrNull { it.sizeId == album.sizeId } }

                // For example, if size 3 was chosen and the new colour also offers size 3, that
                // album becomes the selection and the label stays; if not, the label resets.
                if (selectedAlbum == null) bind.formatText.text = getString(R.string.select_format)
            }
        })
    }

    private fun onFormatButtonTap() {
        // The dialog is built once, so designId and the list reference it receives are fixed from
        // the first tap.
        if (selectDialog == null) selectDialog = SelectAlbumDialogFragment(designId, albumList)
        selectDialog?.let {
            // The isAdded check keeps a quick second tap from showing the dialog twice.
            if (!it.isAdded) it.show(parentFragmentManager, "select_format")
        }
    }

    private fun openAlbumEditor() {
        // Covers are downloaded while the loader plays, and selectedAlbum is non-null here because
        // onValidateButtonTap checked it first.
        loadingView.play {
            selectedAlbum!!.downloadAllCovers { success ->
                if (!isVisible) return@downloadAllCovers
                if (success) {
                    // The editor receives selectedAlbum.copy() with default texts set, not the
                    // object held in albumList.
                    selectedAlbum!!.copy().apply {
                        setTextsDefaultValues()
                        // The same selection is logged to Firebase Analytics and to the Facebook
                        // events logger before the editor opens.
                        with(FirebaseAnalytics.getInstance(App.context)) {
                            logEvent(FirebaseAnalytics.Event.VIEW_PROMOTION) {
                                param(FirebaseAnalytics.Param.QUANTITY, 1L)
                                param(FirebaseAnalytics.Param.ITEM_ID, name)
                                param(FirebaseAnalytics.Param.ITEM_NAME, modelName)
                                param(FirebaseAnalytics.Param.ITEM_CATEGORY, cover.type.toJsonValue())
                            }
                        }
                        with(AppEventsLogger.newLogger(App.context)) {
                            logEvent("new_creation", Bundle().apply {
                                putString("item_name", name)
                                putString("item_model_name", modelName)
                                putString("item_category", cover.type.toJsonValue())
                                putInt("item_theme_id", themeId)
                            })
                        }
                        setProductToEdit(this)
                        // setProductToEdit must run before navigating so that the editor graph
                        // finds the product.
                        findNavController().safeNavigate(AlbumDetailsFragmentDirections.actionEditorGraph())
                    }
                } else {
                    // On failure the loader stops and an error carrying the theme id and model
                    // name is reported.
                    loadingView.stop()
                    Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
                    ErrorManager.handleError(TordalioParamsError("${selectedAlbum?.themeId} - ${selectedAlbum?.modelName}"), requireContext())
                }
            }
        }
    }

    private fun onValidateButtonTap() {
        if (selectedAlbum == null) Toast.makeText(context, getString(R.string.please_select_format_size), Toast.LENGTH_SHORT).show()
        else openAlbumEditor()
    }

    /**
     * A null description resets the label to its prompt in normal weight, and a chosen size is
     * shown in bold.
     */
    override fun selectAlbum(description: String?, album: Album?) {
        bind.formatText.apply {
            text = description ?: getString(R.string.select_format)
            setTypeface(null, if (description == null) Typeface.NORMAL else Typeface.BOLD)
        }
        selectedAlbum = album

        // A warning attached to the chosen album is shown as an alert right after it is selected.
        album?.warning?.let { Utilities.showRMAlertDialog(requireContext(), "warningAlbum", it) }
    }

    override fun onColorTap(color: Int) {
        // Tapping the colour that is already selected does nothing, so the albums are not computed
        // again.
        if (colorArray[selectedColorIndex] == color) return
        selectedColorIndex = colorArray.indexOf(color)
        colorsSelectionAdapter.selectItemAt(selectedColorIndex)
        // For example, with colours [red, blue] and red selected, tapping blue moves the index to
        // 1, highlights it, and asks for blue's albums, which arrive through albumsByColorArray.
        data.computeAlbumsByColor(color)
    }
}
