/*
 * Shows the home product page for one album cover type taken from the navigation arguments. The
 * page's title, price, description, image carousel, accordion and delivery view are filled
 * according to that type. Hard and fabric covers need the user to pick a format or colour in a
 * SelectAlbumDialogFragment, which calls back selectAlbum to store the choice. The design button
 * then downloads that album's covers, logs analytics events, hands a copy to the editor and
 * navigates there. Soft covers skip selection, and the design button opens the album catalogue
 * instead.
 */
package fr.tordalio.tordalio.fragments.home

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.facebook.appevents.AppEventsLogger
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.CurrencyType
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentHomeAlbumBinding
import fr.tordalio.tordalio.extensions.getPriceString
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.extensions.setProductToEdit
import fr.tordalio.tordalio.fragments.home.adapters.ImagesPageAdapter
import fr.tordalio.tordalio.fragments.home.classes.AccordionHandler
import fr.tordalio.tordalio.fragments.other.SelectAlbumDialogFragment
import fr.tordalio.tordalio.fragments.other.SelectAlbumDialogListener
import fr.tordalio.tordalio.fragmentsParent.CustomFragment
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.TordalioParamsError
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.album.CoverType
import fr.tordalio.tordalio.utils.Utilities

class HomeAlbumFragment : CustomFragment(), SelectAlbumDialogListener {

    private lateinit var bind: FragmentHomeAlbumBinding
    /**
     * Kept between taps so one dialog instance is reused; cleared once the editor has been opened.
     */
    private var selectDialog: SelectAlbumDialogFragment? = null
    /**
     * Last album reported by the dialog; null until a choice is made or when the dialog reports no
     * album, and navigateToEditor refuses to continue while it is null.
     */
    private var selectedAlbum: Album? = null
    /**
     * Set only from the navigation arguments; with no arguments the first read in the when below
     * throws, because the property is lateinit.
     */
    private lateinit var coverType: CoverType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FragmentHomeAlbumBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideBottomBarNavigation(true)

        arguments?.let {
            val args = HomeAlbumFragmentArgs.fromBundle(it)
            coverType = args.coverType
        }

        // Both values are assigned exactly once in each branch of the when over coverType, which
        // lets them stay val.
        val price: Float
        val imagesIds: Array<Int>

        when (coverType) {
            CoverType.HARD -> {
                bind.albumTitle.text = getString(R.string.hard_cover)
                // The price depends on the app currency: a hard cover shows 35 for euro and 36 for
                // any other currency.
                price = if (Constants.Global.APP_CURRENCY == CurrencyType.EURO) 35f else 36f
                bind.albumDescription.text = getString(R.string.hard_album_description)
                bind.designButton.text = getString(R.string.create_my_album)
                imagesIds = arrayOf(
                    R.drawable.home_hard_cover_1,
                    R.drawable.home_hard_cover_2,
                    R.drawable.home_hard_cover_3,
                    R.drawable.home_hard_cover_4,
                    R.drawable.home_hard_cover_5,
                    R.drawable.home_hard_cover_6
                )
                bind.hardAccordion.root.visibility = View.VISIBLE
                AccordionHandler.initAccordion(bind.hardAccordion.root)
                // selectButton switches between child views; for hard covers it shows the format
                // picker at index SELECT_FORMAT, which is 0.
                bind.selectButton.displayedChild = SELECT_FORMAT
            }
            CoverType.FABRIC -> {
                price = if (Constants.Global.APP_CURRENCY == CurrencyType.EURO) 70f else 85f
                bind.albumTitle.text = getString(R.string.fabric_home_title)
                bind.albumDescription.text = getString(R.string.fabric_album_description)
                bind.designButton.text = getString(R.string.create_my_album)
                imagesIds = arrayOf(
                    R.drawable.home_fabric_cover_1,
                    R.drawable.home_fabric_cover_2,
                    R.drawable.home_fabric_cover_3,
                    R.drawable.home_fabric_cover_4,
                    R.drawable.home_fabric_cover_5
                )
                bind.fabricAccordion.root.visibility = View.VISIBLE
                AccordionHandler.initAccordion(bind.fabricAccordion.root)
                bind.selectButton.displayedChild = SELECT_COLOR
            }
            CoverType.SOFT -> {
                price = 15f
                imagesIds = arrayOf(
                    R.drawable.home_soft_cover_1,
                    R.drawable.home_soft_cover_2,
                    R.drawable.home_soft_cover_3,
                    R.drawable.home_soft_cover_4,
                    R.drawable.home_soft_cover_5
                )
                bind.softAccordion.root.visibility = View.VISIBLE
                AccordionHandler.initAccordion(bind.softAccordion.root)
                // Soft covers have nothing to select, so the picker is hidden and the design
                // button leads to the catalogue instead.
                bind.selectButton.visibility = View.GONE
            }
        }

        // The formatted price is inserted into the "starting at" string, so the label shows the
        // lowest price rather than an exact one.
        bind.albumPrice.text = getString(R.string.starting_at, price.getPriceString())
        setUpImagesPager(imagesIds)
        bind.selectButton.setOnClickListener { onSelectButtonTap() }
        bind.designButton.setOnClickListener { onChooseDesignButtonTap() }
        bind.backButton.setOnClickListener { findNavController().safePopBackStack() }
        // The delivery view receives a single product type, derived from the cover type.
        bind.deliveryView.productTypesArray = listOf(coverType.toRMProductType)
    }

    override fun onPause() {
        super.onPause()
        // A RuntimeException raised while dismissing the dialog is only logged, so pausing the
        // fragment does not crash on it.
        try {
            selectDialog?.dismiss()
        } catch (e: RuntimeException) {
            Log.w("HomeAlbumFragment", "line 212 : ${e.message}")
        }
    }

    private fun setUpImagesPager(imagesArray: Array<Int>) {
        bind.imagesPager.imagesViewPager.adapter = ImagesPageAdapter(this, imagesArray)

        // The mediator creates one indicator tab per pager page and keeps the two in sync; the
        // empty lambda gives the tabs no text or icon.
        TabLayoutMediator(
            bind.imagesPager.imagesIndicator,
            bind.imagesPager.imagesViewPager
        ) { _, _ -> }.attach()
    }

    private fun onSelectButtonTap() {
        // Fabric covers pass 17 to the dialog and every other cover type passes 26.
        val designId = if (coverType == CoverType.FABRIC) 17 else 26

        if (selectDialog == null) {
            selectDialog = SelectAlbumDialogFragment(designId)
        }

        // The isAdded check stops the reused dialog from being shown a second time when it is
        // already on screen.
        if (selectDialog?.isAdded != true) {
            selectDialog?.show(parentFragmentManager, "select_format")
        }
    }

    private fun openAlbumEditor() {
        // The loading child stays visible during the download; only the failure branch switches it
        // back, while success leaves the fragment.
        setLoadingMode(true)
        selectedAlbum!!.downloadAllCovers { success ->
            if (!isVisible) return@downloadAllCovers
            if (success) {
                // The editor works on a copy with default texts filled in, so selectedAlbum itself
                // is not modified.
                val album = selectedAlbum!!.copy()
                album.setTextsDefaultValues()

                // A Firebase "view_promotion" event records quantity 1 together with the album's
                // name, model name and cover type.
                val eventParams = ParametersBuilder()
                eventParams.param(FirebaseAnalytics.Param.QUANTITY, 1L)
                eventParams.param(FirebaseAnalytics.Param.ITEM_ID, album.name)
                eventParams.param(FirebaseAnalytics.Param.ITEM_NAME, album.modelName)
                eventParams.param(FirebaseAnalytics.Param.ITEM_CATEGORY, album.cover.type.toJsonValue())
                FirebaseAnalytics.getInstance(App.context).logEvent("view_promotion", eventParams.bundle)

                // The same item data, plus the theme id, is sent as a Facebook "new_creation" app
                // event.
                val logger = AppEventsLogger.newLogger(App.context)
                val bundle = Bundle()
                bundle.putString("item_name", album.name)
                bundle.putString("item_model_name", album.modelName)
                bundle.putString("item_category", album.cover.type.toJsonValue())
                bundle.putInt("item_theme_id", album.themeId)
                logger.logEvent("new_creation", bundle)

                setProductToEdit(album)
                findNavController().safeNavigate(HomeAlbumFragmentDirections.actionAlbumFragmentToEditorGraph())
                // Dropping the dialog means a new one is built the next time the select button is
                // tapped.
                selectDialog = null
            } else {
                setLoadingMode(false)
                // The error text joins the theme id and model name, for example "12 - A4", so the
                // failing album can be identified.
                val error = TordalioParamsError("${selectedAlbum?.themeId} - ${selectedAlbum?.modelName}")
                ErrorManager.handleError(error, requireContext())
            }
        }
    }

    private fun navigateToEditor() {
        // With no selection, the toast asks for a colour on fabric covers and for a format size
        // otherwise.
        if (selectedAlbum == null) {
            if (coverType == CoverType.FABRIC)
                Toast.makeText(context, getString(R.string.please_choose_a_color), Toast.LENGTH_SHORT).show()
            else
                Toast.makeText(context, getString(R.string.please_select_format_size), Toast.LENGTH_SHORT).show()
        } else {
            openAlbumEditor()
        }
    }

    private fun onChooseDesignButtonTap() {
        // Soft covers go straight to the catalogue; every other type needs a selected album before
        // the editor can open.
        when (coverType) {
            CoverType.SOFT -> {
                findNavController().safeNavigate(HomeAlbumFragmentDirections.actionAlbumCatalogFragment())
            }
            else -> navigateToEditor()
        }
    }

    private fun setLoadingMode(load: Boolean) {
        // Child 1 of homeFlipper is the loading view and child 0 is the page content.
        bind.homeFlipper.displayedChild = if (load) 1 else 0
    }

    /**
     * Called by the dialog. A null description or album resets the labels to their prompt text,
     * and the previous selection is replaced in every case.
     */
    override fun selectAlbum(description: String?, album: Album?) {
        selectedAlbum = album

        if (coverType == CoverType.HARD) {
            bind.formatText.text = description ?: getString(R.string.select_format)
            // A chosen format is shown in bold, and the placeholder prompt in normal weight.
            bind.formatText.setTypeface(null, if (description == null) Typeface.NORMAL else Typeface.BOLD)
        } else {
            if (album != null) {
                // Any cover type other than hard uses the colour swatch, tinted with the album's
                // colour value.
                bind.colorImage.backgroundTintList = ColorStateList.valueOf(album.color)
                bind.colorImage.visibility = View.VISIBLE
                bind.colorImageBackground.visibility = View.VISIBLE
                bind.colorText.text = album.colorName
                bind.colorText.setTypeface(null, Typeface.BOLD)
            } else {
                bind.colorImage.visibility = View.GONE
                bind.colorImageBackground.visibility = View.GONE
                bind.colorText.text = getString(R.string.fabric_color)
                bind.colorText.setTypeface(null, Typeface.NORMAL)
            }
        }

        // The album's warning, if any, is shown in an alert after the labels are updated.
        if (album?.warning != null) {
            Utilities.showRMAlertDialog(requireContext(), "warningAlbum", album.warning)
        }
    }

    private companion object {
        /**
         * Child indices of selectButton: 0 is the format picker and 1 is the colour picker.
         */
        const val SELECT_FORMAT = 0
        const val SELECT_COLOR = 1
    }
}
