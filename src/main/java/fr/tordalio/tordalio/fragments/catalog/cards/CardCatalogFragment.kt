/*
 * Shows a two-column grid of cards that pages in more as the user scrolls, backed by the view
 * model's live data, with filter and search dialogs that call back into applySearch. Each observed
 * batch is appended to the list shared with the adapter, minus any ids already shown, and a
 * flipper switches between loader, content and empty-result children. Reaching the bottom asks for
 * the next page only while the view model holds a positive pagination id. isFetching blocks new
 * requests from applySearch until a batch arrives. Selected sub-filters are sent with the search
 * text as a JSON string keyed by section.
 */
package fr.tordalio.tordalio.fragments.catalog.cards

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentCardCatalogBinding
import fr.tordalio.tordalio.extensions.avoidBlink
import fr.tordalio.tordalio.extensions.lifecycleActivity
import fr.tordalio.tordalio.extensions.displayChildWithoutBlink
import fr.tordalio.tordalio.extensions.safeAddItemDecoration
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragments.catalog.cards.adapters.AlbumListItemDecoration
import fr.tordalio.tordalio.fragments.catalog.cards.adapters.CardCatalogAdapter
import fr.tordalio.tordalio.fragments.catalog.cards.viewModels.CardCatalogViewModel
import fr.tordalio.tordalio.fragmentsParent.CustomFragment
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardFilter
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardModel
import org.json.JSONArray
import org.json.JSONObject

class CardCatalogFragment : CustomFragment(), CardCatalogListener {

    private lateinit var bind: FragmentCardCatalogBinding
    private val model: CardCatalogViewModel by viewModels()
    /**
     * The adapter holds this same list, so every change to it must be followed by a notify call on
     * cardCatalogAdapter.
     */
    private val cardModelArray = arrayListOf<RMCardModel>()
    private lateinit var cardCatalogAdapter: CardCatalogAdapter
    /**
     * Also handed to the filters dialog, so the isSelected flags it sets are what
     * createFiltersParams and updateFilterCount read.
     */
    private val filtersArray = arrayListOf<RMCardFilter>()
    private var filtersDialogFragment: CardFiltersDialogFragment? = null
    private var searchDialogFragment: CardSearchDialogFragment? = null
    private var searchValue: String? = null
    /**
     * Set when applySearch starts a request and cleared only when a non-null batch is observed;
     * until then further applySearch calls return at once.
     */
    private var isFetching = false

    private companion object {

        const val CONTENT = 1
        const val EMPTY_RESULT = 2
        const val LOADER = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bind = FragmentCardCatalogBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideBottomBarNavigation(true)
        setUpRecycler()
        bind.backButton.setOnClickListener { findNavController().safePopBackStack() }
        bind.filtersButton.setOnClickListener { openFilters() }
        bind.searchButton.setOnClickListener { openSearch() }
        bind.searchCross.setOnClickListener { applySearch(load = true) }

        model.filtersArray.observe(viewLifecycleOwner) {
            // Only the first non-empty emission is copied, so later emissions cannot overwrite the
            // selections kept in this list.
            if (filtersArray.isEmpty()) {
                if (!it.isNullOrEmpty())
                    filtersArray.addAll(it)
            }
        }

        model.cardModelArray.observe(viewLifecycleOwner) { data ->
            if (data == null) {
                // A null value shows the loader and leaves the list and isFetching untouched.
                setLoader(true)
                return@observe
            }
            if (cardModelArray.isNotEmpty()) {
                bind.canScrollIcon.visibility = View.VISIBLE
                bind.loadMore.visibility = View.GONE
            }
            // Insert start for the adapter: with 20 cards shown and a batch of 20 holding 2 known
            // ids, 18 items are added at positions 20 to 37.
            val lastPos = cardModelArray.size
            // Skip cards that are already displayed
            val itemsToAdd = data.filter { newModel ->
                cardModelArray.none { existing -> existing.id == newModel.id }
            }
            cardModelArray.addAll(itemsToAdd)
            cardCatalogAdapter.notifyItemRangeInserted(lastPos, itemsToAdd.size)
            setLoader(false)
            // Only now can the scroll listener or a dialog trigger another fetch.
            isFetching = false
        }

        model.fetchCatalog()
    }

    override fun onResume() {
        super.onResume()
        // Keeps the window from resizing or panning for the keyboard while this screen is visible;
        // onPause switches it back to pan mode.
        lifecycleActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onPause() {
        super.onPause()
        lifecycleActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    private fun setUpRecycler() {
        cardCatalogAdapter = CardCatalogAdapter(cardModelArray, this, true)

        bind.catalogRecycler.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            safeAddItemDecoration(AlbumListItemDecoration(2, 10))
            adapter = cardCatalogAdapter
            avoidBlink()
        }

        bind.catalogRecycler.apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    bind.canScrollIcon.visibility = View.GONE
                    // canScrollVertically(1) is false at the bottom edge; the view model's fetch
                    // is reached only when applySearch finds isFetching false.
                    if (!recyclerView.canScrollVertically(1) && model.nextPaginationId != null && model.nextPaginationId!! > 0) {
                        // next = true keeps the current list and search text, so the new page is
                        // appended instead of replacing it.
                        applySearch(searchValue, true)
                        bind.loadMore.visibility = View.VISIBLE
                    }
                }
            })
        }
    }

    private fun openFilters() {
        // Each dialog is built once and reused, so filter selections survive reopening; the
        // isAdded check prevents a second show, and the other dialog is dismissed so only one is
        // open.
        if (filtersDialogFragment == null)
            filtersDialogFragment = CardFiltersDialogFragment(filtersArray, this)
        filtersDialogFragment?.let {
            if (!it.isAdded) {
                searchDialogFragment?.dismiss()
                it.show(parentFragmentManager, "filter_dialog")
            }
        }
    }

    private fun openSearch() {
        if (searchDialogFragment == null)
            searchDialogFragment = CardSearchDialogFragment(this)
        searchDialogFragment?.let {
            if (!it.isAdded) {
                filtersDialogFragment?.dismiss()
                it.show(parentFragmentManager, "search_dialog")
            }
        }
    }

    private fun setLoader(load: Boolean) {
        // Flipper children: 0 = loader, 1 = content, 2 = empty result
        val toDisplay = if (!load) { if (cardModelArray.isEmpty()) EMPTY_RESULT else CONTENT } else LOADER
        bind.root.displayChildWithoutBlink(toDisplay)
    }

    private fun updateFilterCount(): Int {
        // Counts selected sub-filters across all sections: sections with 2 and 1 selected give a
        // badge of 3.
        val filterCount = filtersArray.sumOf { filter -> filter.subFilters.count { it.isSelected } }
        if (filterCount > 0) {
            bind.filterBadge.visibility = View.VISIBLE
            bind.filterCount.text = filterCount.toString()
        } else
            bind.filterBadge.visibility = View.GONE
        return filterCount
    }

    private fun createFiltersParams(): String? {
        // Also refreshes the badge as a side effect; no selection sends null instead of an empty
        // JSON object.
        if (updateFilterCount() == 0) return null
        val json = JSONObject()
        filtersArray.forEach { filter ->
            filter.subFilters.filter { it.isSelected }.takeIf { it.isNotEmpty() }?.let { selectedFilters ->
                json.put(filter.section, JSONArray().apply {
                    selectedFilters.forEach { subFilter -> put(subFilter.key) }
                })
            }
        }
        return json.toString()
    }

    private fun updateSearchLayout() {
        searchValue?.also {
            val template = getString(R.string.result_for)
            // The placeholder index is taken before removing it, so the bold search text lands
            // where it stood: "Results for SEARCH_WORD" gives index 12.
            val startIndex = template.indexOf("SEARCH_WORD")
            val textWithoutPlaceholder = template.replace("SEARCH_WORD", "")
            val style = SpannableString(it)
            style.setSpan(StyleSpan(Typeface.BOLD), 0, style.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val sb = SpannableStringBuilder(textWithoutPlaceholder)
            sb.insert(startIndex, style)
            bind.searchText.text = sb
            bind.searchLayout.visibility = View.VISIBLE
        } ?: run {
            bind.searchLayout.visibility = View.GONE
        }
    }

    private fun resetCatalog() {
        cardModelArray.clear()
        cardCatalogAdapter.notifyDataSetChanged()
        // Clearing the pagination id means the scroll listener cannot request a further page until
        // the view model sets it again.
        model.nextPaginationId = null
    }

    override fun applySearch(search: String?, next: Boolean, load: Boolean) {
        if (isFetching) {
            return
        }
        // Chooses the flipper child before fetching: the loader when load is true, otherwise
        // content or empty result from the current list.
        setLoader(load)
        isFetching = true
        searchValue = search
        if (!next)
            // A new search or filter change empties the list first, so duplicate-id filtering and
            // insert positions start from zero.
            resetCatalog()
        updateSearchLayout()
        model.fetchCatalog(next, searchValue, createFiltersParams())
    }

    override fun onThemeTap(cardModel: RMCardModel) {
        // Only the card id is passed to the details graph.
        findNavController().safeNavigate(CardCatalogFragmentDirections.actionCardCatalogFragmentToCardDetailsGraph(cardModel.id))
    }
}
