/*
 * Shows the user's favorite cards in a two-column grid and switches a flipper between loading,
 * empty and content views. A fetch shows the loader and asks MyFavoritesViewModel for favorites.
 * When cardModelArray emits, favoritesArray is refilled, the adapter is notified and the loader is
 * hidden. The adapter calls back through FavoriteListener to drop a card or open its details, and
 * setLoader, the adapter and these callbacks all read the same favoritesArray.
 */
package fr.tordalio.tordalio.fragments.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import fr.tordalio.tordalio.databinding.FragmentMyFavoritesBinding
import fr.tordalio.tordalio.extensions.avoidBlink
import fr.tordalio.tordalio.extensions.displayChildWithoutBlink
import fr.tordalio.tordalio.extensions.safeAddItemDecoration
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragments.account.adapters.FavoriteListener
import fr.tordalio.tordalio.fragments.account.adapters.FavoritesAdapter
import fr.tordalio.tordalio.fragments.account.viewModels.MyFavoritesViewModel
import fr.tordalio.tordalio.fragments.catalog.cards.adapters.AlbumListItemDecoration
import fr.tordalio.tordalio.fragmentsParent.CustomFragment
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardModel

class MyFavoritesFragment : CustomFragment(), FavoriteListener {

    // Properties
    private lateinit var bind: FragmentMyFavoritesBinding
    private val model: MyFavoritesViewModel by viewModels()
    private lateinit var favoritesAdapter: FavoritesAdapter
    /**
     * Held by the fragment rather than the view and handed to the adapter, then only cleared,
     * filled or trimmed in place, each change followed by an adapter notify call.
     */
    private val favoritesArray: ArrayList<RMCardModel> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = FragmentMyFavoritesBinding.inflate(layoutInflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back arrow
        bind.backButton.setOnClickListener {
            findNavController().safePopBackStack()
        }

        // Swipe to refresh action
        bind.swipeLayout.setOnRefreshListener {
            updateFavoritesList()
        }

        setUpRecycler()

        // Every emission ends a swipe refresh, even a null one; only a non-null list replaces the
        // contents and picks between the empty and content views.
        model.cardModelArray.observe(viewLifecycleOwner) { dataArray ->
            bind.swipeLayout.isRefreshing = false

            dataArray?.let {
                favoritesArray.clear()
                favoritesArray.addAll(it)
                favoritesAdapter.notifyDataSetChanged()
                setLoader(false)
            }
        }

        // Fetches only when nothing is held yet, so a rebuilt view whose fragment kept its list
        // shows those cards without a new request.
        if (favoritesArray.isEmpty()) updateFavoritesList()
    }

    private fun setUpRecycler() {
        // Create adapter
        favoritesAdapter = FavoritesAdapter(favoritesArray, this)
        // Set recycler view
        bind.favoritesRecycler.apply {
            // Set grid
            val gridCount = 2
            layoutManager = GridLayoutManager(requireContext(), gridCount)
            // Add adapter
            adapter = favoritesAdapter
            // Set item spacing
            safeAddItemDecoration(
                AlbumListItemDecoration(
                    spanCount = gridCount,
                    space = 10)
            )
            // Avoid item blink
            avoidBlink()
        }
    }

    /**
     * Picks the contentFlipper child: true shows LOADING; false shows EMPTY when favoritesArray
     * has no cards, else CONTENT, so removing the last favorite switches to the empty view.
     */
    private fun setLoader(load: Boolean) {
        if (load) {
            // Display loader and avoid blink
            bind.contentFlipper.displayChildWithoutBlink(LOADING)
        } else {
            if (favoritesArray.isEmpty()) { // Display empty view
                bind.contentFlipper.displayChildWithoutBlink(EMPTY)
            } else {
                bind.contentFlipper.displayChildWithoutBlink(CONTENT) // Display content
            }
        }
    }

    /** Fetch model list data */
    private fun updateFavoritesList() {
        // Display loader
        setLoader(true)
        // The loader stays until cardModelArray emits a non-null list.
        model.fetchFavorites()
    }

    /**  Callback */
    override fun removeFavorite(modelId: Int) {
        // Get index of the model to remove
        val idx = favoritesArray.indexOfFirst { it.modelId == modelId}
        // Remove model data from adapter
        if (idx in 0..favoritesArray.size) {
            // Reached only when a card matched, because indexOfFirst yields -1 otherwise and the
            // range check rejects it.
            favoritesArray.removeAt(idx)
            // A targeted notify lets only the removed item update.
            favoritesAdapter.notifyItemRemoved(idx)
            // Hide loader
            setLoader(false)
        }
    }

    /** Callback */
    override fun navigateToDetails(cardId: Int) {
        // The generated direction carries cardId as the argument to the card details graph.
        with(MyFavoritesFragmentDirections.actionFavoritesFragmentToCardDetailsGraph(cardId)) {
            findNavController().safeNavigate(this)
        }
    }

    companion object {
        /**
         * These values are child positions inside contentFlipper, so they must follow the order of
         * its children.
         */
        private const val CONTENT = 0
        private const val LOADING = 1
        private const val EMPTY = 2
    }
}
