/*
 * Shows one card model's details and lets the user pick a theme color and open that theme in the
 * editor. onViewCreated observes the view model's card model; each non-empty delivery stores it in
 * cardModelFull, settles currentCardTheme, rebuilds the four lists and the texts, then switches
 * the root from loader to content. A swipe listener animates a guideline to expand or collapse the
 * details panel, and a back press collapses the panel before leaving the screen. Validating
 * fetches the full theme over HTTP, builds a Card, downloads fonts and then assets, logs analytics
 * events and navigates to the editor; every failure puts the content back and reports an error.
 * Tapping a related model reloads the view model, while a color tap rebuilds only the
 * theme-dependent lists.
 */
package fr.tordalio.tordalio.fragments.catalog.cards

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import fr.tordalio.tordalio.FragmentBackPressed
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.databinding.FragmentCardDetailsBinding
import fr.tordalio.tordalio.extensions.getPriceString
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.extensions.setProductToEdit
import fr.tordalio.tordalio.fragments.catalog.albums.adapters.AlbumDetailsImageItemDecoration
import fr.tordalio.tordalio.fragments.catalog.cards.adapters.CardCatalogAdapter
import fr.tordalio.tordalio.fragments.catalog.cards.adapters.CardCatalogDetailsDecoration
import fr.tordalio.tordalio.fragments.catalog.cards.adapters.CardDetailsColorAdapter
import fr.tordalio.tordalio.fragments.catalog.cards.adapters.CardDetailsColorListener
import fr.tordalio.tordalio.fragments.catalog.cards.adapters.CardDetailsImageAdapter
import fr.tordalio.tordalio.fragments.catalog.cards.viewModels.CardDetailsViewModel
import fr.tordalio.tordalio.fragmentsParent.CustomFragment
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.FavoritesManager
import fr.tordalio.tordalio.managers.HTTPMethod
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.managers.TordalioParamsError
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.model.product.card.RMModel.RMCard
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardModel
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardModelTheme
import fr.tordalio.tordalio.utils.OnSwipeTouchListener
import fr.tordalio.tordalio.utils.RMAnim
import fr.tordalio.tordalio.utils.Utilities
import fr.tordalio.tordalio.utils.mapper

import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent

/**
 * Acts as listener for its catalog adapters, which call onThemeTap, and for the color adapter,
 * which calls onColorThemeTap.
 */
class CardDetailsFragment : CustomFragment(), FragmentBackPressed, CardCatalogListener, CardDetailsColorListener {
    private companion object {
        /**
         * Child indices for bind.root.displayedChild in setLoader: 0 shows the loader, 1 shows the
         * content.
         */
        @Deprecated("") const val LOADER = 0
        @Deprecated("") const val CONTENT = 1
    }

    private lateinit var bind: FragmentCardDetailsBinding

    private val viewModel: CardDetailsViewModel by viewModels()
    /**
     * Assigned on each valid delivery from the view model; every setUp function reads it, so they
     * may only run after that assignment.
     */
    private lateinit var cardModelFull: RMCardModel
    /**
     * The selected theme: drives the image and same-range lists and supplies the id requested when
     * the user validates.
     */
    private lateinit var currentCardTheme: RMCardModelTheme

    private lateinit var imagesAdapter: CardDetailsImageAdapter
    private lateinit var colorsAdapter: CardDetailsColorAdapter
    private lateinit var sameRangeAdapter: CardCatalogAdapter
    private lateinit var sameStyleAdapter: CardCatalogAdapter

    /**
     * Holds the state setExtended is moving towards; it is set before the animation starts, so
     * onAnimationEnd and the swipe handlers see the requested state.
     */
    private var isExtended = false
    /**
     * Limits the warning dialog to one showing per fragment instance, so a recreated view does not
     * show it again.
     */
    private var warningAlertAlreadyShowed = false

    private inner class CardDetailsTouchListener(context: Context) : OnSwipeTouchListener(context, false) {
        override fun onSwipeToTop() {
            if (!isExtended) {
                setExtended(true)
            }
        }

        override fun onSwipeToBottom() {
            // canScrollVertically(-1) is false only when the details are scrolled to the top, so a
            // downward swipe inside scrolled content scrolls it instead of collapsing the panel.
            if (!bind.scrollDetails.canScrollVertically(-1) && isExtended) {
                setExtended(false)
            }
        }
    }

    /**
     * The qualified super call picks the CardCatalogListener body for this inherited member.
     */
    override fun applySearch(search: String?, next: Boolean, load: Boolean) {
        super<CardCatalogListener>.applySearch(search, next, load)
    }

    private fun setExtended(value: Boolean) {
        // Returns early on a repeated request so no second animation runs over the first.
        if (isExtended == value) { return }
        isExtended = value
        // The guideline fraction is 0.7 when collapsed and 0 when extended; extending animates 0.7
        // to 0 over the 200 ms set below, pulling the panel up to the top.
        val animator = if (value) ValueAnimator.ofFloat(0.7f, 0f) else ValueAnimator.ofFloat(0f, 0.7f)
        animator.addUpdateListener { valueAnimator: ValueAnimator ->
            bind.bottomGuideline.setGuidelinePercent(valueAnimator.animatedValue as Float)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            // Reads isExtended at the end rather than capturing value, so if the state was flipped
            // during the animation the final visibility follows the latest request.
            override fun onAnimationEnd(animator: Animator) {
                if (isExtended) {
                    bind.closeButton.visibility = View.VISIBLE
                    bind.scrollIndicator.visibility = View.GONE
                    bind.layoutDescription.visibility = View.VISIBLE
                    bind.scrollDetails.isScrollEnabled = true
                } else if (!isExtended) {
                    bind.closeButton.visibility = View.GONE
                    bind.scrollIndicator.visibility = View.VISIBLE
                    bind.layoutDescription.visibility = View.INVISIBLE
                    bind.scrollDetails.isScrollEnabled = false
                    // Resets the scroll so the next extension starts from the top of the details.
                    bind.scrollDetails.scrollY = 0
                }
            }
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        animator.duration = 200
        animator.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FragmentCardDetailsBinding.inflate(layoutInflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideBottomBarNavigation(true)

        // One listener instance serves both the scroll view and its background, so a swipe on
        // either moves the panel.
        val scrollDetailsTouchListener = CardDetailsTouchListener(requireContext())
        bind.scrollDetails.setOnTouchListener(scrollDetailsTouchListener)
        bind.scrollDetailsBackground.setOnTouchListener(scrollDetailsTouchListener)

        val modelId = CardDetailsFragmentArgs.fromBundle(requireArguments()).modelId
        // Bound to viewLifecycleOwner, so a recreated view gets the last value again and the block
        // below rebuilds the screen from it.
        viewModel.cardModel.observe(viewLifecycleOwner) { cardModel ->
            if (cardModel == null || cardModel.themes.isNullOrEmpty()) {
                // Leaves the screen when there is no model or no theme, since themes.first() below
                // needs at least one.
                findNavController().safePopBackStack()
                return@observe
            }

            // The same model delivered again to a recreated view keeps the selected theme.
            val keepTheme = this::cardModelFull.isInitialized && cardModelFull === cardModel && this::currentCardTheme.isInitialized
            cardModelFull = cardModel
            // The first theme is the default for a newly loaded model.
            if (!keepTheme)
                currentCardTheme = cardModelFull.themes.first()

            // These calls read cardModelFull and currentCardTheme, so they must stay after both
            // are set.
            setUpFavoritesButton()
            setUpImagesRecycler()
            setUpColorsRecycler()
            setUpSameRangeRecycler()
            setUpSameStyleRecycler()
            updateContent()

            // Brings the content back after a reload started by onThemeTap put up the loader.
            setLoader(false)
        }
        // Fetches only when the view model holds nothing, so a recreated view reuses the loaded
        // model instead of requesting it again.
        if (viewModel.cardModel.value == null)
            viewModel.fetchDetails(modelId)

        bind.backButton.setOnClickListener { findNavController().safePopBackStack() }
        bind.closeButton.setOnClickListener { if (isExtended) setExtended(false) }

        // Each section row toggles its own content text; its status label is switched between the
        // plus and less strings.
        bind.retouchLayout.setOnClickListener { onDetailsDescriptionTap(bind.retouchStatus, bind.retouchContent) }
        bind.envelopeLayout.setOnClickListener { onDetailsDescriptionTap(bind.envelopeStatus, bind.envelopeContent) }
        bind.deliveryLayout.setOnClickListener { onDetailsDescriptionTap(bind.deliveryStatus, bind.deliveryContent) }
        bind.paperLayout.setOnClickListener { onDetailsDescriptionTap(bind.paperStatus, bind.paperContent) }

        bind.validateButton.setOnClickListener { onValidateButtonTap() }

        showCardWarningAlert()
        // On a fresh instance isExtended is already false, so this call returns at the guard
        // without animating.
        setExtended(false)
    }

    /**
     * While the panel is extended, a back press only collapses it; otherwise it pops this screen.
     */
    override fun onBackPressed(completion: (popEnabled: Boolean) -> Unit) {
        if (isExtended) {
            setExtended(false)
        } else {
            findNavController().safePopBackStack()
        }
    }

    /*  Functions  */

    private fun setUpFavoritesButton() {
        // The favorite toggle is shown only to a logged-in user.
        bind.cardFav.visibility = if (RMHttpRequestManager.isLoggedIn()) View.VISIBLE else View.GONE
        // Detach the previous listener so restoring the state does not toggle the favorite
        bind.cardFav.setOnCheckedChangeListener(null)
        bind.cardFav.isChecked = FavoritesManager.isInFavorites(cardModelFull.modelId)
        // Calls addOrRemove on every change without reading the checked value, so the toggle and
        // the favorites list stay paired only because the initial state was set with no listener
        // attached.
        bind.cardFav.setOnCheckedChangeListener { _, _ ->
            FavoritesManager.addOrRemove(cardModelFull.modelId)
        }
    }

    private fun setUpImagesRecycler() {
        // A new adapter is built on each call from the current theme, so after a color tap the
        // images show the new theme's thumbnails and foils.
        imagesAdapter = CardDetailsImageAdapter(currentCardTheme.thumbArray, cardModelFull.backgroundUrl, cardModelFull.foldingType, cardModelFull.pageCount, currentCardTheme.foils, currentCardTheme.foilMaskArray)

        bind.imagesRecycler.layoutManager = LinearLayoutManager(requireContext())
        // The setUp functions run on every model delivery and color tap; adding the decoration
        // only once keeps the spacing from stacking.
        if (bind.imagesRecycler.itemDecorationCount == 0)
            bind.imagesRecycler.addItemDecoration(AlbumDetailsImageItemDecoration(2))
        bind.imagesRecycler.adapter = imagesAdapter
        (bind.imagesRecycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    private fun setUpColorsRecycler() {
        // Passing this makes a color tap reach onColorThemeTap.
        colorsAdapter = CardDetailsColorAdapter(cardModelFull.themes, this)
        bind.colorsRecycler.layoutManager = LinearLayoutManager(requireContext())
        bind.colorsRecycler.adapter = colorsAdapter
        (bind.colorsRecycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // Selecting the index of currentCardTheme keeps the highlighted color in line with it.
        colorsAdapter.selectItemAt(cardModelFull.themes.indexOf(currentCardTheme).coerceAtLeast(0))
    }

    private fun setUpSameRangeRecycler() {
        // Taken from the theme, not the model, so this list changes when another color is picked.
        val list = currentCardTheme.sameRangeModel
        sameRangeAdapter = CardCatalogAdapter(list, this)
        bind.sameRangeRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        if (bind.sameRangeRecycler.itemDecorationCount == 0)
            bind.sameRangeRecycler.addItemDecoration(CardCatalogDetailsDecoration())
        bind.sameRangeRecycler.adapter = sameRangeAdapter
        (bind.sameRangeRecycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // Hides the whole same-range section when the theme has no such models, null included.
        bind.sameRange.visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun setUpSameStyleRecycler() {
        // Depends only on the model, so a color tap does not rebuild it.
        sameStyleAdapter = CardCatalogAdapter(cardModelFull.sameStyleModels, this)
        bind.sameStyleRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        if (bind.sameStyleRecycler.itemDecorationCount == 0)
            bind.sameStyleRecycler.addItemDecoration(CardCatalogDetailsDecoration())
        bind.sameStyleRecycler.adapter = sameStyleAdapter
        (bind.sameStyleRecycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    /*  Texts  */

    private fun showCardWarningAlert() {
        if (warningAlertAlreadyShowed) { return }
        Utilities.showRMAlertDialog(requireContext(), "warningToastCount", getString(R.string.card_warning_info), maxCount = 4)
        warningAlertAlreadyShowed = true
    }

    private fun updateContent() {
        bind.cardName.text = cardModelFull.name
        bind.cardEvent.text = cardModelFull.event
        // The size is shown with a literal cm unit after it.
        bind.cardSize.text = "${cardModelFull.size} cm"
        bind.cardPrice.text = getString(R.string.starting_at, getPriceString(cardModelFull.price))
    }

    private fun onDetailsDescriptionTap(status: TextView, content: TextView) {
        // The expanded state is read from the content's visibility, so each row needs no flag of
        // its own.
        if (content.visibility == View.VISIBLE) {
            status.text = getString(R.string.plus)
            RMAnim.collapse(content)
        } else {
            status.text = getString(R.string.less)
            RMAnim.expand(content)
        }
    }

    /*  Loader  */

    fun setLoader(load: Boolean) {
        // Showing the loader collapses the panel first, so the content comes back in its collapsed
        // layout.
        val index = if (load) {
            if (isExtended)
                setExtended(false)
            LOADER
        } else
            CONTENT

        // Assigns only on a change, so repeated calls with the same state leave the shown child
        // untouched.
        if (bind.root.displayedChild != index)
            bind.root.displayedChild = index
    }

    private fun onValidateButtonTap() {
        // The loader stays up for the whole request; each failure branch below switches back to
        // content.
        setLoader(true)

        // Fetches the full data of the selected theme with a GET on the editor host.
        RMHttpRequestManager.request(
            path = "/theme/${currentCardTheme.id}",
            host = "/tordalio/api/editor/v2",
            method = HTTPMethod.GET
        ) { response, error ->
            if (!isVisible) {
                // Stops when the fragment is no longer visible, because the steps below use the
                // binding and requireContext.
                return@request
            }
            if (error != null) {
                ErrorManager.handleError(error, requireContext())
                setLoader(false)
                return@request
            }

            if (response == null) {
                setLoader(false)
                Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
                return@request
            }

            try {
                // Parses the JSON response into an RMCard and wraps it in a Card; a parse error
                // lands in the catch below.
                val card = Card(mapper().readValue(response.toString(), RMCard::class.java))
                card.setTextsDefaultValues()

                // Fonts are downloaded first and then the assets; only the asset step reports
                // success, so the branch below waits for both.
                card.downloadFontsInPages {
                    card.downloadAssetsIfNeeded { success ->
                        if (!isVisible) {
                            // Checked again because the downloads may finish after the user has
                            // left this screen.
                            return@downloadAssetsIfNeeded
                        }

                        if (success) {
                            // The card is stored with setProductToEdit before navigating to the
                            // editor graph.
                            setProductToEdit(card)

                            // Logs the start of a new creation to Firebase and to the Facebook
                            // event logger, with the same name and category in both.
                            FirebaseAnalytics.getInstance(App.context).logEvent(FirebaseAnalytics.Event.VIEW_PROMOTION) {
                                param(FirebaseAnalytics.Param.QUANTITY, 1L)
                                param(FirebaseAnalytics.Param.ITEM_ID, card.name)
                                param(FirebaseAnalytics.Param.ITEM_NAME, card.modelName)
                                param(FirebaseAnalytics.Param.ITEM_CATEGORY, "faire-part")
                            }
                            AppEventsLogger.newLogger(App.context).logEvent("new_creation", Bundle().apply {
                                putString(FirebaseAnalytics.Param.ITEM_NAME, card.name)
                                putString("item_model_name", card.modelName)
                                putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "faire-part")
                                putInt("item_theme_id", card.themeId)
                            })

                            findNavController().safeNavigate(CardDetailsFragmentDirections.actionCardDetailsFragmentToCardEditorGraph())
                        } else {
                            // The error passed on names the theme id and model name, e.g. "42 -
                            // Model" for theme 42.
                            setLoader(false)
                            ErrorManager.handleError(TordalioParamsError("${card.themeId} - ${card.modelName}"), requireContext())
                        }
                    }
                }
            }
            catch (e: Exception) {
                // A failure while parsing or setting up the card returns to the content view with
                // a generic message and logs the exception text.
                setLoader(false)
                Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
                Log.e("onThemeTap", e.message.toString())
            }
        }
    }

    /*  Listeners  */

    override fun onThemeTap(cardModel: RMCardModel) {
        // The observer hides the loader when the new model arrives; since it is a different
        // object, keepTheme is false and the first theme is selected.
        setLoader(true)
        viewModel.fetchDetails(cardModel.id)
    }

    override fun onColorThemeTap(theme: RMCardModelTheme) {
        // Only the theme-dependent lists are rebuilt; the color adapter, the same-style list and
        // the texts keep their state because they depend on the model.
        currentCardTheme = theme

        setUpImagesRecycler()
        setUpSameRangeRecycler()
    }
}
