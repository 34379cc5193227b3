/*
 * Shows a modal dialog where the user picks an album for a design, with one adapter for fabric
 * covers and another for every other cover type. On view creation the design id sets the cover
 * type, which chooses the title and which adapter backs the recycler. Both adapters are built over
 * albumsArray, so filling that list and notifying the adapter refreshes the screen. Albums passed
 * to the constructor are used as given; otherwise they are fetched from /catalogAlbums/{designId},
 * parsed and sorted by shape and height. A tap is passed to the listener found in onCreate, and
 * the dialog then closes.
 */
package fr.tordalio.tordalio.fragments.other

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.fragments.home.adapters.SelectColorAdapter
import fr.tordalio.tordalio.fragments.home.adapters.SelectFormatAdapter
import fr.tordalio.tordalio.fragments.home.adapters.SelectFormatListener
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.album.CoverType
import fr.tordalio.tordalio.model.product.album.RMModel.RMAlbumFullObject
import fr.tordalio.tordalio.utils.ModalDialogFragment
import fr.tordalio.tordalio.utils.ModalDialogHeight
import fr.tordalio.tordalio.utils.mapper

class SelectAlbumDialogFragment(private val designId: Int, private val albums: ArrayList<Album>? = null) : ModalDialogFragment(ModalDialogHeight.CUSTOM(0.66f)), SelectFormatListener {

    /**
     * Lives as long as the fragment instance, not the view, so a recreated view can reuse it
     * without fetching again.
     */
    private val albumsArray = arrayListOf<Album>()
    private var listener: SelectAlbumDialogListener? = null
    private lateinit var viewFlipper: ViewFlipper
    private lateinit var title: TextView
    private lateinit var closeButton: ImageView
    private lateinit var albumRecycler: RecyclerView
    private lateinit var colorAdapter: SelectColorAdapter
    private lateinit var formatAdapter: SelectFormatAdapter

    /**
     * Placeholder only; onViewCreated replaces it before setUpRecycler reads it.
     */
    private var coverType = CoverType.SOFT

    /**
     * Indices of the flipper's children: the layout must put the loader at child 0 and the content
     * at child 1.
     */
    private companion object {
        const val LOADER = 0

        const val CONTENT = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is the first fragment of the parent fragment manager
        val listenerFragment = this.parentFragmentManager.fragments.firstOrNull()
        // A fragment that does not implement the interface leaves listener null, so a selection
        // only closes the dialog.
        listener = listenerFragment as? SelectAlbumDialogListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.dialog_select_format, container, false)
        viewFlipper = rootView.findViewById(R.id.format_flipper)
        title = rootView.findViewById(R.id.title)
        closeButton = rootView.findViewById(R.id.close_button)
        albumRecycler = rootView.findViewById(R.id.select_format_recycler)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        closeButton.setOnClickListener { dismiss() }

        // Cover
        coverType = when (designId) {
            // Example: designId 17 gives FABRIC, 26 gives HARD and any other id SOFT; only FABRIC
            // changes the title and the adapter.
            17 -> CoverType.FABRIC
            26 -> CoverType.HARD
            else -> CoverType.SOFT
        }

        title.text = when (coverType) {
            CoverType.FABRIC -> getString(R.string.fabric_color)
            else -> getString(R.string.format)
        }

        // Must run after coverType is set, because the adapter is chosen from it.
        setUpRecycler()

        // Constructor albums win over any fetch and are stored as a sorted copy, so the caller's
        // list keeps its order.
        if ((albums != null) && albums.isNotEmpty()) {
            albumsArray.clear()
            albumsArray.addAll(sortByFormat(albums))
            setLoadingMode(false)
        } else {
            // A list filled for an earlier view of this same instance is shown again without a new
            // request.
            if (albumsArray.isNotEmpty()) {
                setLoadingMode(false)
            } else {
                fetchAlbumsByDesignId(designId)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps a detached fragment from calling back into its old host.
        listener = null
    }

    // Functions

    private fun setLoadingMode(load: Boolean) {
        if (load) {
            if (viewFlipper.displayedChild != LOADER) {
                viewFlipper.displayedChild = LOADER
            }
        } else {
            if (viewFlipper.displayedChild != CONTENT) {
                viewFlipper.displayedChild = CONTENT
            }
        }
    }

    private fun setUpRecycler() {
        if (coverType == CoverType.FABRIC) {
            // Only one of the two lateinit adapters is ever set, so every later use checks
            // coverType the same way; touching the other would throw.
            colorAdapter = SelectColorAdapter(albumsArray, this)
        } else {
            formatAdapter = SelectFormatAdapter(albumsArray, this)
        }
        albumRecycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        albumRecycler.adapter = if (coverType == CoverType.FABRIC) colorAdapter else formatAdapter
    }

    private fun fetchAlbumsByDesignId(designId: Int) {
        fun completionBlock() {
            // Without a view, the data stays in albumsArray and is shown on the next
            // onViewCreated. A reply may come before the first frame attaches the view to its window.
            if (view != null) {
                if (coverType == CoverType.FABRIC) {
                    colorAdapter.notifyDataSetChanged()
                } else {
                    formatAdapter.notifyDataSetChanged()
                }
                setLoadingMode(false)
            }
        }

        // An already filled list only needs the adapter refresh and the switch to content.
        if (albumsArray.isNotEmpty()) {
            completionBlock()
        } else {
            setLoadingMode(true)
            // Parsed into a local list so albumsArray keeps its old contents until the whole reply
            // has been read.
            val albumArray = arrayListOf<Album>()
            RMHttpRequestManager.request("/catalogAlbums/$designId") { json, error ->
                if (error != null) {
                    // Request errors go to ErrorManager; no toast is shown here, and the loader
                    // stays displayed.
                    ErrorManager.handleError(error)
                } else if (json != null) {
                    val jsonData = json.optJSONObject("data")
                    if (jsonData != null) {
                        val rawAlbums = jsonData.optJSONArray("albums")
                        if (rawAlbums != null) {
                            // Create Albums
                            val objectMapper = mapper()
                            for (i in 0 until rawAlbums.length()) {
                                // A malformed entry is logged and skipped, so the remaining albums
                                // are still shown.
                                try {
                                    val rawAlbum = objectMapper.readValue(rawAlbums.get(i).toString(), RMAlbumFullObject::class.java)
                                    val album = Album(rawAlbum)
                                    albumArray.add(album)
                                } catch (e: Exception) {
                                    Log.e("fetchAlbumsByDesignId", e.message.toString())
                                }
                            }
                            // Update
                            albumsArray.clear()
                            albumsArray.addAll(sortByFormat(albumArray))
                            // Refreshes only while the dialog is showing; otherwise the sorted
                            // list waits in albumsArray.
                            if (dialog?.isShowing == true) {
                                completionBlock()
                            }
                        } else {
                            // The reply has "data" but no "albums" array; the toast needs a
                            // context, so a detached fragment shows nothing.
                            context?.let { Toast.makeText(it,  it.getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show() }
                        }
                    } else {
                        // No "data" object in the reply.
                        context?.let { Toast.makeText(it,  it.getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show() }
                    }
                } else {
                    // Neither a reply nor an error came back.
                    context?.let { Toast.makeText(it,  it.getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    /**
     * Example: (ratio 0.75, height 30), (1.0, 20), (1.5, 10), (0.75, 20) come out as 0.75/20,
     * 0.75/30, 1.0/20, 1.5/10. A shape counts as square only when its ratio is exactly 1f.
     */
    private fun sortByFormat(albums: List<Album>): ArrayList<Album> {
        val albumArray = arrayListOf<Album>()
        // Ratio below 1
        val portrait = albums.filter { it.size.ratio < 1 }.sortedBy { it.size.height }
        // Square
        val square = albums.filter { it.size.ratio == 1f }.sortedBy { it.size.height }
        // Ratio above 1
        val landscape = albums.filter { it.size.ratio > 1 }.sortedBy { it.size.height }
        // Add
        albumArray.addAll(portrait)
        albumArray.addAll(square)
        albumArray.addAll(landscape)
        return albumArray
    }

    override fun selectFormat(description: String?, album: Album?) {
        listener?.selectAlbum(description, album)
        // Dismissal is posted on the window's decor view 400 ms after the listener has returned;
        // without a dialog window nothing is posted.
        dialog?.window?.decorView?.postDelayed({ dismiss() }, 400)
    }
}
