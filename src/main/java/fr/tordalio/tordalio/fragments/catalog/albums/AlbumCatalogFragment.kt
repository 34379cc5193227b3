/*
 * Shows a two-column grid of album designs supplied by AlbumCatalogViewModel, swapping a flipper
 * between a loader and the grid depending on whether the observed catalog is null. The fragment
 * owns designArray, which is handed to the adapter once and then refilled in place on every
 * update. Because both the adapter and the binding are lateinit, the view must be inflated and the
 * recycler set up before the first observer callback arrives. Tapping a design navigates to the
 * details screen with that design's id.
 */
package fr.tordalio.tordalio.fragments.catalog.albums

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager

import fr.tordalio.tordalio.databinding.FragmentAlbumCatalogBinding
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragments.catalog.albums.viewModels.AlbumCatalogViewModel
import fr.tordalio.tordalio.fragments.catalog.cards.adapters.AlbumCatalogAdapter
import fr.tordalio.tordalio.fragments.catalog.cards.adapters.AlbumListItemDecoration
import fr.tordalio.tordalio.fragments.catalog.cards.adapters.SoftCatalogListener
import fr.tordalio.tordalio.fragmentsParent.CustomFragment
import fr.tordalio.tordalio.model.product.album.RMModel.RMDesign

class AlbumCatalogFragment : CustomFragment(), SoftCatalogListener {

    // ---------------------------------------------------------------------------------------------
    // Variables
    // ---------------------------------------------------------------------------------------------

    private val designViewModel: AlbumCatalogViewModel by viewModels()
    private lateinit var bind: FragmentAlbumCatalogBinding
    /**
     * Passed to the adapter by reference, so it must be mutated in place, never reassigned, or the
     * adapter would keep rendering the old list.
     */
    private val designArray: ArrayList<RMDesign> = arrayListOf()
    private lateinit var designAdapter: AlbumCatalogAdapter

    // ---------------------------------------------------------------------------------------------
    // Creating

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FragmentAlbumCatalogBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.hideBottomBarNavigation(true)

        bind.backButton.setOnClickListener {
            findNavController().safePopBackStack()
        }

        // Must run before the observer is registered, since updateRecycler uses the lateinit
        // designAdapter and a LiveData that already holds a value delivers it as soon as the view
        // is started.
        setUpRecycler()

        // Observing with viewLifecycleOwner ties delivery to the view, not the fragment, so
        // callbacks stop when the view is destroyed. A null value shows the loader. Any non-null
        // list, including an empty one, goes through updateRecycler and shows the content child.
        designViewModel.getCatalog().observe(viewLifecycleOwner, { data ->

            data?.apply {
                updateRecycler(this)
            } ?: run {
                setLoadingMode(true)
            }
        })
    }

    // ---------------------------------------------------------------------------------------------
    // Set views methods

    private fun setUpRecycler() {
        designAdapter = AlbumCatalogAdapter(designArray, this)
        bind.catalogRecycler.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            addItemDecoration(AlbumListItemDecoration(2, 10))
            adapter = designAdapter
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Update views methods

    private fun updateRecycler(albums: ArrayList<RMDesign>) {
        // The list is replaced wholesale, so a catalog of 3 designs followed by one of 5 leaves
        // exactly 5 items.
        designArray.clear()
        designArray.addAll(albums)
        // With no per-item diff, the whole grid is rebound.
        designAdapter.notifyDataSetChanged()

        setLoadingMode(false)
    }

    private fun setLoadingMode(load: Boolean) {
        bind.catalogFlipper.apply {
            // LOADER (0) and CONTENT (1) are child indexes of the flipper, so the layout's child
            // order must match them.
            displayedChild = if (load) LOADER else CONTENT
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Interface design tap

    override fun onDesignTap(design: RMDesign) {
        // Only the designId travels to the details screen, not the RMDesign object.
        findNavController().safeNavigate(
            AlbumCatalogFragmentDirections.actionAlbumDetailsFragment()
                .setDesignId(design.designId)
        )
    }

    // ---------------------------------------------------------------------------------------------

    private companion object {
        const val LOADER = 0
        const val CONTENT = 1
    }
}
