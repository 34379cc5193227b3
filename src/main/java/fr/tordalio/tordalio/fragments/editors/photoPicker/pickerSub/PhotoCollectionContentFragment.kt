/*
 * Shows the photos of one collection in a three-column grid inside a parent PhotoPickerDialog,
 * which it reaches as listener for navigation back, selection state and photo taps. onViewCreated
 * reads model.photoCollection, builds the recycler, then either posts the gallery's own photos
 * into model.photoArray or asks the model to fetch Google photos. Each batch emitted by
 * model.photoArray is appended to the local photoArray and inserted into the adapter, after which
 * the flipper leaves the loading page. The select-all button is recomputed when no fetch is
 * running, after a bulk toggle, and on onClick. model must be assigned before the view is created.
 */
package fr.tordalio.tordalio.fragments.editors.photoPicker.pickerSub

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentPhotoCollectionContentBinding
import fr.tordalio.tordalio.extensions.containsId
import fr.tordalio.tordalio.extensions.displayChildWithoutBlink
import fr.tordalio.tordalio.fragments.editors.photoPicker.PhotoPickerDialog
import fr.tordalio.tordalio.fragments.editors.photoPicker.adapters.PhotoAdapter
import fr.tordalio.tordalio.fragments.editors.photoPicker.viewModels.PhotoCollectionContentViewModel
import fr.tordalio.tordalio.model.product.Photo
import fr.tordalio.tordalio.model.product.album.PhotoCollectionSource
import fr.tordalio.tordalio.utils.SimpleItemDecoration
import fr.tordalio.tordalio.utils.Utilities

class PhotoCollectionContentFragment : Fragment(), View.OnClickListener {

    /**
     * Page positions passed to displayChildWithoutBlink to choose what bind.photoFlipper shows.
     */
    companion object {
        private const val CONTENT_VIEW = 0
        private const val EMPTY_VIEW = 1
        private const val LOAD_VIEW = 2
    }

    private var listener: PhotoPickerDialog? = null
    private lateinit var bind: FragmentPhotoCollectionContentBinding
    private lateinit var photoAdapter: PhotoAdapter
    lateinit var model: PhotoCollectionContentViewModel
    /**
     * Backing list the adapter reads from; it only grows, by appending each batch the model emits,
     * so earlier adapter positions stay valid.
     */
    private val photoArray = arrayListOf<Photo>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast when not hosted as a child of PhotoPickerDialog, since selection and
        // navigation all go through it.
        listener = parentFragment as? PhotoPickerDialog ?: throw ClassCastException("$parentFragment  must be PhotoPickerDialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FragmentPhotoCollectionContentBinding.inflate(layoutInflater).also { bind = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Handle loader
        setLoader(true)
        // Handle Top bar
        val collection = model.photoCollection
        if (collection != null) {
            bind.arrowBackButton.setOnClickListener {
                listener?.popUpAlbum()
            }
            bind.arrowBackButton.text = collection.name
            setUpPhotoRecycler()
            // Gallery collections already hold their photos, so they go straight into the
            // LiveData; other sources are fetched with the Google token, and a missing token sends
            // the user back to the album list with an error toast.
            if (collection.source == PhotoCollectionSource.GALLERY) {
                model.photoArray.postValue(collection.photoArray)
            } else {
                // The select-all button is hidden only for the GOOGLE_GALLERY source.
                bind.selectAllButton.isVisible = collection.source != PhotoCollectionSource.GOOGLE_GALLERY
                if (model.googleToken != null) {
                    model.fetchGooglePhotos()
                } else {
                    listener?.popUpAlbum()
                    Toast.makeText(requireContext(), R.string.an_error_occured, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            listener?.popUpAlbum()
            Toast.makeText(requireContext(), R.string.an_error_occured, Toast.LENGTH_SHORT).show()
        }
        // Get new photos
        model.photoArray.observe(viewLifecycleOwner, object : Observer<ArrayList<Photo>?> {
            override fun onChanged(photos: ArrayList<Photo>?) {
                if (photos != null) {
                    // With 30 photos shown and a batch of 20 arriving, items 30 to 49 are
                    // inserted.
                    val insertStart = photoArray.size
                    photoArray.addAll(photos)
                    photoAdapter.notifyItemRangeInserted(insertStart, photos.size)
                    setLoader(false)
                    // Handle select button
                    if (!model.isFetching) {
                        setUpSelectAllButton()
                    }
                }
            }
        })
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun setUpPhotoRecycler() {
        photoAdapter = PhotoAdapter(photoArray, listener, this)
        bind.photoRecycler.let { recycler ->
            recycler.layoutManager = GridLayoutManager(requireContext(), 3)
            // The guard stops a second decoration being added when the recycler already has one,
            // which would double the 1dp spacing.
            if (recycler.itemDecorationCount == 0) {
                recycler.addItemDecoration(SimpleItemDecoration(Utilities.dpToPixels(1)))
            }
            recycler.setHasFixedSize(true)
            recycler.setItemViewCacheSize(20)
            recycler.adapter = photoAdapter
        }
    }

    private fun setUpSelectAllButton() {
        // Check if all photos are already selected
        var selectAll = true
        // return@forEach only ends the current lambda call, so the scan goes on, but selectAll
        // stays false once any unselected photo is found.
        photoArray.forEach { photo ->
            // If one photo can be added we can select all
            if (!listener!!.selectedPhotoArray.containsId(photo.originalId)) {
                selectAll = false
                return@forEach
            }
        }
        // When every photo is selected, which also holds for an empty list, the button offers to
        // unselect.
        if (selectAll) {
            // Change text to unselect
            bind.selectAllButton.text = getString(R.string.unselect)
            bind.selectAllButton.setOnClickListener {
                onSelectAllButtonTap(false)
            }
        } else {
            bind.selectAllButton.text = getString(R.string.select_all)
            bind.selectAllButton.setOnClickListener {
                onSelectAllButtonTap(true)
            }
        }
    }

    private fun onSelectAllButtonTap(selectAll: Boolean) {
        // Select all gathers photos not yet in the listener's selection and unselect gathers those
        // that are, each then passed once to onPhotoTap; with 5 of 8 selected, select all passes
        // the other 3.
        val photosToSelect = if (selectAll) {
            val array = arrayListOf<Photo>()
            photoArray.forEach { photo ->
                if (!listener!!.selectedPhotoArray.containsId(photo.originalId)) {
                    array.add(photo)
                }
            }
            array
        } else {
            val array = arrayListOf<Photo>()
            photoArray.forEach { photo ->
                if (listener!!.selectedPhotoArray.containsId(photo.originalId)) {
                    array.add(photo)
                }
            }
            array
        }
        photosToSelect.forEach { photo ->
            listener?.onPhotoTap(photo)
        }
        // Any cell's selection mark may have changed, so the whole grid is rebound before the
        // button is recomputed.
        photoAdapter.notifyDataSetChanged()
        setUpSelectAllButton()
    }

    private fun setLoader(load: Boolean) {
        if (load) {
            bind.photoFlipper.displayChildWithoutBlink(LOAD_VIEW)
        } else {
            // Once loading ends, an empty list shows the empty page instead of the grid.
            if (photoArray.isEmpty()) {
                bind.photoFlipper.displayChildWithoutBlink(EMPTY_VIEW)
            } else {
                bind.photoFlipper.displayChildWithoutBlink(CONTENT_VIEW)
            }
        }
    }

    /**
     * The fragment is passed to PhotoAdapter, and a click reported here just recomputes the
     * select-all button from the current selection.
     */
    override fun onClick(v: View) {
        setUpSelectAllButton()
    }

}
