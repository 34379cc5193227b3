/*
 * Lets the user pick a paper and a number of copies for the card being edited, shows each paper's
 * price for that quantity, and then moves on to the envelopes step. When the view is created it
 * asks the view model for prices by the card's model id. When usable prices arrive, it fills the
 * paper list, the quantity spinner and the incentive banner. Spinner choices write card.quantity
 * and card.isFreeBAT and rewrite every paper's price, while adapter taps write card.paper;
 * validation reads both. The incentive dialog calls back to move the spinner to the discount's
 * minimum quantity.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.options

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.LoadingView
import fr.tordalio.tordalio.customViews.TordalioButton
import fr.tordalio.tordalio.databinding.FragmentCardPapersBinding
import fr.tordalio.tordalio.extensions.avoidBlink
import fr.tordalio.tordalio.extensions.getMainActivity
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragments.editors.cardEditor.options.adapters.CardPapersAdapter
import fr.tordalio.tordalio.fragments.editors.cardEditor.options.adapters.CardPapersListener
import fr.tordalio.tordalio.fragments.editors.cardEditor.options.viewModels.CardPapersViewModel
import fr.tordalio.tordalio.fragmentsParent.CardEditorParentFragment
import fr.tordalio.tordalio.model.product.card.CardPaper
import fr.tordalio.tordalio.model.product.card.CardPaperPrice
import fr.tordalio.tordalio.model.product.card.RMCardIncentiveDiscount

class CardPapersFragment : CardEditorParentFragment(),
    CardPapersListener,
    AdapterView.OnItemSelectedListener,
    IncentiveListener {
    companion object {
        private const val TAG = "CardPapersFragment"
    }

    // Variables
    private val paperList = ArrayList<CardPaper>()
    /**
     * Set from the card's stored paper in setUpRecycler or by selectPaper; validation needs it to
     * be non-null.
     */
    private var selectedPaper: CardPaper? = null
    /**
     * Kept so repeated taps reuse one dialog instance and so onPause can dismiss it.
     */
    private var paperDialog: PaperDescriptionDialogFragment? = null

    // Binding
    private lateinit var bind: FragmentCardPapersBinding

    // Adapters
    private lateinit var paperAdapter: CardPapersAdapter

    // ViewModel
    private val cardPapersVM: CardPapersViewModel by viewModels()

    // Views
    private lateinit var loadingView: LoadingView

    //********************************************************************************************//
    // LifeCycle
    //********************************************************************************************//

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses the fragment's own layoutInflater rather than the parameter; bind is reassigned
        // each time the view is created.
        bind = FragmentCardPapersBinding.inflate(layoutInflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Check if card exist or restart
        if (!cardIsInitialized) {
            // Returns before loadingView and paperAdapter are assigned, so nothing below may run
            // on this path.
            getMainActivity()?.restartApp()
            return
        }

        // Init Loading View
        loadingView = LoadingView(requireContext())
        loadingView.addToView(bind.root)
        // The loader stays up until the observer gets usable prices; on the error path the
        // fragment pops back instead.
        loadingView.play(false)

        // Init Listeners
        bind.backButton.setOnClickListener { findNavController().safePopBackStack() }
        bind.paperButton.setOnClickListener { showPaperDescription() }
        bind.validateButton.setOnClickListener { onValidateButtonTap() }

        // Init prices
        cardPapersVM.getPrices(card.modelId)
        cardPapersVM.pricesInfo.observe(viewLifecycleOwner) {
            // A null result, no papers or no quantities all count as a failure, because the
            // spinner and list cannot be built from them.
            if (it == null || it.papers.isEmpty() || it.quantities.isEmpty()) {
                Toast.makeText(requireContext(), App.context.getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
                findNavController().safePopBackStack()
                return@observe
            }

            // Init Recycler
            setUpRecycler(it.papers)

            // Init Spinner
            setUpSpinner(it.quantities)

            // Init incentive view
            setUpIncentiveView(it.incentiveDiscount)

            // Stop loading
            loadingView.stop()
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            paperDialog?.dismiss()
            paperDialog = null
        } catch (e: RuntimeException) {
            Log.w(TAG, "Fail to dismiss paperDialog : ${e.message}")
        }
    }


    //********************************************************************************************//
    // Class functions
    //********************************************************************************************//

    private fun setUpSpinner(quantities: List<CardPaperPrice>) {
        // Init list of quantities
        val quantityList = quantities
            .map {
                // Quantities above one get a copy-count label; a single copy is labelled as a free
                // proof when the view model reports one available.
                if (it.quantity > 1) {
                    getString(R.string.x_copies, it.quantity)
                } else {
                    val freeBAT = cardPapersVM.freeBATAvailable
                    if (freeBAT) getString(R.string.free_bat)
                    else getString(R.string.one_copy)
                }
            }.toMutableList()
        // The placeholder at index 0 shifts every real quantity by one, so spinner position p maps
        // to quantities[p - 1].
        quantityList.add(0, getString(R.string.number_of_copies))

        // Init Spinner
        val adapter: ArrayAdapter<String> = object : ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_dropdown_item, quantityList) {
            override fun isEnabled(position: Int): Boolean {
                // The placeholder cannot be picked from the dropdown.
                return position != 0
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getDropDownView(position, convertView, parent)
                val tv = view as? TextView
                tv?.setTextColor(requireContext().getColor(if (position == 0) R.color.tordalioGrey1 else R.color.tordalioBlue))
                return view
            }
        }
        bind.quantitySpinner.adapter = adapter
        bind.quantitySpinner.onItemSelectedListener = this

        // Init default selection
        if (card.quantity > 0) {
            // With quantities [1, 10, 50] and card.quantity 10, the index is 1, so position 2 is
            // selected. An unknown quantity gives -1, so the selection falls back to the
            // placeholder.
            val index = quantities.indexOfFirst { it.quantity == card.quantity }
            bind.quantitySpinner.setSelection(index + 1)
        }
    }

    private fun setUpRecycler(papers: List<CardPaper>) {
        // Get Index of default selected paper
        var indexOfSelectedPaper = papers.indexOfFirst { it.id == card.paper?.id }
        // The index is -1 when the card has no paper or its paper is not offered. In that case
        // selectedPaper is left unchanged and the adapter receives -1.
        if (indexOfSelectedPaper > -1) {
            selectedPaper = papers[indexOfSelectedPaper]
        }

        // Init adapter
        paperAdapter = CardPapersAdapter(papers, this, card.cornersFullPrice, indexOfSelectedPaper)

        // Init recycler display
        bind.paperRecycler.layoutManager = LinearLayoutManager(bind.paperRecycler.context)
        bind.paperRecycler.adapter = paperAdapter
        bind.paperRecycler.avoidBlink()

        // Init paper list for paper description
        paperList.clear()
        // Copied so the description dialog shows the same papers as the list.
        paperList.addAll(papers)
    }

    private fun setUpIncentiveView(incentiveDiscount: RMCardIncentiveDiscount?) {
        // The banner is shown only when a discount exists and starts completed if the card already
        // meets its minimum quantity.
        incentiveDiscount?.let {
            bind.incentiveView.init(
                it.mediaThumbUrl,
                it.description,
                it.descriptionQuantityReached,
                card.quantity >= it.minQuantity
            )
            bind.incentiveView.visibility = View.VISIBLE
            bind.incentiveView.setOnClickListener {
                // Once the minimum is reached, taps do nothing.
                if (!bind.incentiveView.isCompleted) {
                    IncentiveDialogFragment.newInstance(incentiveDiscount)
                        .apply {
                            // The dialog reports back through onIncentiveButtonTap.
                            listener = this@CardPapersFragment
                        }.show(parentFragmentManager, "IncentiveDialogFragment")
                }
            }
        } ?: kotlin.run {
            bind.incentiveView.visibility = View.GONE
        }
    }

    private fun onValidateButtonTap() {
        if (card.quantity > 0 && selectedPaper != null) {
            // updatePaperPrice stores the total for the chosen quantity in each paper's price, so
            // this division gives the unit price. For example, 24.0 for 10 copies gives 2.4, and a
            // free proof gives 0.
            card.unitPrice = selectedPaper!!.price / card.quantity
            findNavController().safeNavigate(CardPapersFragmentDirections.actionCardPapersFragmentToCardEnvelopesFragment())
        } else if (card.quantity == -1) {
            Toast.makeText(requireContext(), getString(R.string.please_select_quantity), Toast.LENGTH_SHORT).show()
        } else if (selectedPaper == null) {
            Toast.makeText(requireContext(), getString(R.string.please_select_paper), Toast.LENGTH_SHORT).show()
        }
    }

    private fun updatePaperPrice(paperPrice: CardPaperPrice, quantity: Int) {
        // Prices are written into the view model's paper objects, which are the same list handed
        // to the adapter, so a full refresh redraws them.
        val pricesInfo = cardPapersVM.pricesInfo.value ?: return
        pricesInfo.papers.forEach {
            // A single copy with a free proof available costs 0 for every paper.
            val price = if (quantity == 1 && cardPapersVM.freeBATAvailable) {
                0f
            } else {
                (paperPrice.amount[it.id] ?: -1f) * quantity
            }
            it.price = price
        }

        paperAdapter.notifyDataSetChanged()
    }

    private fun showPaperDescription() {
        if (paperDialog == null)
            paperDialog = PaperDescriptionDialogFragment.newInstance(paperList)
        // The isAdded check stops the same instance from being shown twice.
        if (paperDialog?.isAdded != true)
            paperDialog?.show(parentFragmentManager, "paper_dialog")
    }

    private fun showFoilWarningIfNeeded() {
        // Shown for fewer than 10 copies when any page has a foil mask; it runs after every real
        // spinner choice, so it can appear repeatedly.
        if (card.quantity < 10 && card.pageArray.any { it.foilMask != null }) {
            val dialog = AlertDialog
                .Builder(requireContext())
                .setView(R.layout.dialog_bat_foil)
                .show()

            // The button is looked up after show() so the dialog's layout exists. A null result
            // leaves the button without a handler.
            dialog.findViewById<TordalioButton>(R.id.bat_validation)?.setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    //********************************************************************************************//
    // Adapters implementations
    //********************************************************************************************//

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Does nothing until prices have loaded.
        cardPapersVM.pricesInfo.value?.quantities?.let { quantities ->
            if (position - 1 >= 0) {
                val quantity = quantities[position - 1].quantity

                // Prices are recomputed before card.quantity changes, using the quantity taken
                // from the spinner row.
                updatePaperPrice(quantities[position - 1], quantity)

                card.quantity = quantity
                // A free proof applies only to a single copy.
                card.isFreeBAT = cardPapersVM.freeBATAvailable && quantity == 1

                cardPapersVM.pricesInfo.value?.incentiveDiscount?.let {
                    // Marks the banner complete once the quantity reaches the discount minimum,
                    // which also turns off the banner's dialog tap.
                    bind.incentiveView.isCompleted = card.quantity >= it.minQuantity
                }

                showFoilWarningIfNeeded()
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Nothing
    }

    /**
     * Called by the adapter when a paper is tapped. It writes straight to the card so the choice
     * survives leaving this screen.
     */
    override fun selectPaper(paper: CardPaper) {
        selectedPaper = paper
        card.paper = paper
    }

    override fun onIncentiveButtonTap() {
        val pricesInfo = cardPapersVM.pricesInfo.value ?: return
        // Falls back to 80 when there is no discount. If that quantity is not offered, the index
        // is -1 and the placeholder is selected, which onItemSelected ignores.
        val quantity = pricesInfo.incentiveDiscount?.minQuantity ?: 80
        val spinnerIndex = pricesInfo.quantities.indexOfFirst { it.quantity == quantity }
        // The selection change reaches onItemSelected, which applies the price, quantity and
        // banner updates.
        bind.quantitySpinner.setSelection(spinnerIndex + 1)
    }
}
