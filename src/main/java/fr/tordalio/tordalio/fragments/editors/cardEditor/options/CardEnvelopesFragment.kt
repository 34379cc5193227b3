/*
 * Lets the user pick an envelope for the card being edited, shows a price breakdown, and on
 * validation saves the card and adds it to the current order. The view model supplies the
 * envelopes for the card's paper and tordalio id. The first list that arrives builds a horizontal
 * carousel, and a default envelope is chosen if needed. Each pick from the adapter writes into the
 * shared card and refreshes the preview and prices. Validation saves on a background thread, then
 * returns to the main thread to add the card to the order and switch to the cart.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentCardEnvelopesBinding
import fr.tordalio.tordalio.extensions.clearProductToEdit
import fr.tordalio.tordalio.extensions.getMainActivity
import fr.tordalio.tordalio.extensions.getPriceString
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragments.editors.cardEditor.options.adapters.CardEnvelopeListener
import fr.tordalio.tordalio.fragments.editors.cardEditor.options.adapters.CardEnvelopesAdapter
import fr.tordalio.tordalio.fragments.editors.cardEditor.options.viewModels.CardEnvelopesViewModel
import fr.tordalio.tordalio.fragmentsParent.CardEditorParentFragment
import fr.tordalio.tordalio.managers.SQLiteManager
import fr.tordalio.tordalio.model.order.Order
import fr.tordalio.tordalio.model.product.card.RMModel.RMEnvelope
import fr.tordalio.tordalio.utils.GlideApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registers itself as the adapter's listener, so selections come back through onEnvelopSelected
 * and are stored on the card inherited from the parent fragment.
 */
class CardEnvelopesFragment: CardEditorParentFragment(), CardEnvelopeListener {

    private lateinit var bind: FragmentCardEnvelopesBinding
    private lateinit var envelopeAdapter: CardEnvelopesAdapter
    /**
     * viewModels() ties the view model to this fragment, so the observed envelope query lives as
     * long as the fragment does.
     */
    private val envelopesVM: CardEnvelopesViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bind = FragmentCardEnvelopesBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returns before anything reads card, because the lines below dereference its paper,
        // tordalioId and envelope.
        if (!cardIsInitialized) {
            getMainActivity()?.restartApp()
            return
        }

        bind.apply {
            backButton.setOnClickListener { findNavController().safePopBackStack() }
            priceLayout.setOnClickListener { showPriceDetails() }
            validateButton.setOnClickListener { onValidateButtonTap() }
        }

        // The loader stays visible until setUpRecycler receives a non-empty list and switches the
        // flipper to the content.
        setLoader(true)

        // paper and tordalioId must already be set on the card, or this throws. A non-empty list
        // builds the carousel, an empty list leaves the screen, and a null list keeps the loader
        // showing.
        card.paper!!.id.let { papersID ->
            card.tordalioId!!.let { rmId ->
                envelopesVM.getEnvelopes(papersID, rmId).observe(viewLifecycleOwner) { envelopes ->
                    if (envelopes.isNullOrEmpty().not()) setUpRecycler(envelopes!!)
                    else if (envelopes != null && envelopes.isEmpty()) findNavController().safePopBackStack()
                }
            }
        }
    }

    private fun setUpRecycler(envelopes: List<RMEnvelope>) {

        // An empty list only shows a toast and leaves the loader in place.
        if (envelopes.isEmpty()) {
            Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
        } else {
            bind.colorCount.text = "${getString(R.string.colours)} (${envelopes.size})"

            // indexOf compares with equals. If the card has no envelope, or one not in this list,
            // indexOf gives -1 and the first envelope becomes the selection at position 0.
            var selectedPos = envelopes.indexOf(card.envelope)
            if (selectedPos < 0) {
                card.envelope = envelopes[0]
                selectedPos = 0
            }
            // The start position lets the adapter highlight the current envelope, and isFreeBAT is
            // passed along with the list.
            envelopeAdapter = CardEnvelopesAdapter(envelopes, this, card.isFreeBAT, selectedPos)

            bind.envelopeRecycler.apply {
                adapter = envelopeAdapter
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            }

            // Runs after the default envelope may have been assigned, so the preview and prices
            // match the highlighted item.
            updateEnvelopeView()
            updatePrices()

            setLoader(false)
        }
    }

    private fun updateEnvelopeView() {
        // With a null envelope, the previous image and name stay on screen.
        card.envelope?.let { envelope ->
            GlideApp.with(requireContext()).load(envelope.imageUrl)
                .fitCenter().into(bind.envelopeImage)

            bind.envelopeName.text = envelope.title
        }
    }

    private fun showPriceDetails() {
        bind.detailsPriceLayout.apply {
            // Toggles the details panel, playing slide_down when hiding it and slide_up when
            // showing it.
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_down))
            } else {
                visibility = View.VISIBLE
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up))
            }
        }
    }

    private fun updatePrices() {
        bind.apply {
            // A quantity of 1 or less uses the singular text. A quantity of 3 formats x_copies
            // with 3.
            quantityText.text = if (card.quantity > 1) {
                getString(R.string.x_copies, card.quantity)
            } else {
                getString(R.string.one_copy)
            }

            envelopeQuantityText.text = if (card.quantity > 1) {
                getString(R.string.x_envelopes, card.quantity)
            } else {
                getString(R.string.one_envelope)
            }

            quantityPrice.apply {
                // A free BAT shows the free label here in place of the price, while totalPrice
                // below still shows fullPrice.
                text = if (card.isFreeBAT) getString(R.string.free) else card.cardFullPrice.getPriceString()
            }

            envelopeQuantityPrice.apply {
                text = if (card.isFreeBAT) getString(R.string.free) else card.envelopesFullPrice.getPriceString()
            }

            // Only the first page's roundedCorners flag is checked. This method never sets the
            // corner views back to visible.
            if (card.pageArray.first().roundedCorners && card.isFreeBAT.not()) {
                cornerPrice.text = card.cornersFullPrice.getPriceString()
            } else {
                cornersText.visibility = View.GONE
                cornerPrice.visibility = View.GONE
            }

            totalPrice.text = card.fullPrice.getPriceString()
        }
    }

    private fun setLoader(load: Boolean) {
        // Maps the flag to a flipper child index and assigns it only when it differs from the
        // current child.
        when (load) {
            true -> LOADER
            false -> CONTENT
        }.let { displayedChild ->
            if (bind.mainFlipper.displayedChild != displayedChild) bind.mainFlipper.displayedChild = displayedChild
        }
    }

    private fun onValidateButtonTap() {
        setLoader(true)
        // The save runs on IO. The callback moves to Main before touching the order and
        // navigation, so the card is added only after saveCustomProduct calls back.
        CoroutineScope(Dispatchers.IO).launch {
            SQLiteManager.saveCustomProduct(card) {
                CoroutineScope(Dispatchers.Main).launch {
                    Order.current.addProduct(card)
                    navigateToCartFragment()
                }
            }
        }
    }

    private fun navigateToCartFragment() {
        // Clears the product being edited before leaving the editor.
        clearProductToEdit()

        // Both pops are inclusive, removing the papers screen and then the editor itself. After
        // that, the bottom bar selects the cart graph.
        findNavController().safePopBackStack(R.id.cardPapersFragment, true)
        findNavController().safePopBackStack(R.id.cardEditorFragment, true)

        getMainActivity()?.findViewById<BottomNavigationView?>(R.id.bottom_navigation_bar)?.selectedItemId = R.id.shopping_cart_graph
    }

    /**
     * Called by the adapter when a different envelope is tapped, and redraws the preview and
     * prices for it.
     */
    override fun onEnvelopSelected(envelope: RMEnvelope) {
        card.envelope = envelope
        updateEnvelopeView()
        updatePrices()
    }

    companion object {
        // Children of the main flipper
        private const val LOADER = 0
        private const val CONTENT  = 1
    }
}
