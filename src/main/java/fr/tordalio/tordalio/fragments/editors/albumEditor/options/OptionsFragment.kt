/*
 * Last album-editor screen, where the user picks a paper type and whether a photo check is
 * requested before adding the album to the current order. The album comes from
 * AlbumEditorParentFragment, and if it is not initialized the app is restarted instead of building
 * the screen. Changes from the switch and the paper list are written straight into the album.
 * Validating shows the loader, adds the album to Order.current, clears the product being edited,
 * pops back past the album editor and selects the cart tab.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentOptionsBinding
import fr.tordalio.tordalio.extensions.clearProductToEdit
import fr.tordalio.tordalio.extensions.getMainActivity
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragments.editors.albumEditor.options.adapters.PaperAdapter
import fr.tordalio.tordalio.fragments.editors.albumEditor.options.adapters.PaperListener
import fr.tordalio.tordalio.fragmentsParent.AlbumEditorParentFragment
import fr.tordalio.tordalio.model.order.Order

class OptionsFragment : AlbumEditorParentFragment(), PaperListener {

    companion object {
        /**
         * Child indices of optionsFlipper: the loader and the main content.
         */
        private const val LOADER = 0
        private const val CONTENT = 1
    }

    private lateinit var bind: FragmentOptionsBinding
    private lateinit var paperAdapter: PaperAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FragmentOptionsBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must return before any setup, since everything below reads album.
        if (!albumIsInitialized) {
            getMainActivity()?.restartApp()
            return
        }

        bind.backButton.setOnClickListener { findNavController().safePopBackStack() }

        setUpPaperRecycler()

        bind.checkPhotoSwitch.also{
            // The value is set before the listener is attached, so loading it does not write back
            // into the album.
            it.isChecked = album.checkPhotoRequested
            it.setOnCheckedChangeListener { _, isChecked ->
                album.checkPhotoRequested = isChecked
            }
        }

        bind.validateButton.setOnClickListener { addToCartAlbum() }

        bind.optionsFlipper.displayedChild = CONTENT
    }

    private fun navigateToCartFragment() {
        clearProductToEdit()
        // The inclusive flag also pops albumEditorFragment itself, leaving the editor flow
        // entirely.
        findNavController().safePopBackStack(R.id.albumEditorFragment, true)
        getMainActivity()?.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)?.selectedItemId = R.id.shopping_cart_graph
    }

    private fun setUpPaperRecycler() {
        paperAdapter = PaperAdapter(album.paperTypeArray, this)
        bind.paperRecycler.adapter = paperAdapter
        bind.paperRecycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // The match is by name, not identity, and gives -1 if no paper in the list matches.
        val selectedPaperPosition = album.paperTypeArray.indexOfFirst { it.name == album.paperType.name }
        paperAdapter.selectPaper(selectedPaperPosition)
    }

    private fun addToCartAlbum() {
        // The loader is shown before adding and navigating, so the form can't be used meanwhile.
        bind.optionsFlipper.displayedChild = LOADER
        Order.current.addProduct(album)
        navigateToCartFragment()
    }

    override fun onPaperClick(position: Int) {
        // The position indexes album.paperTypeArray, the same list given to the adapter.
        album.paperType = album.paperTypeArray[position]
    }
}
