/*
 * Displays a single drawable, whose resource id is passed as an Int argument: newInstance stores
 * the id, onCreate reads it back, onCreateView finds the image view, and onViewCreated loads the
 * drawable into it.
 */
package fr.tordalio.tordalio.fragments.home.subFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import fr.tordalio.tordalio.R

class ImagesPageFragment : Fragment() {
    /**
     * Stays null only when there is no arguments bundle at all; Bundle.getInt returns 0 for a key
     * that is missing.
     */
    private var imageId: Int ?= null

    private lateinit var imageView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            imageId = it.getInt(IMAGE_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_images_page, container, false)
        imageView = view.findViewById(R.id.caroussel_image)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When imageId is null the image view is left as the layout defines it.
        imageId?.let {
            imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), it))
        }
    }

    companion object {
        private const val IMAGE_ID = "imageId"
        @JvmStatic
        fun newInstance(imageId: Int) =
            ImagesPageFragment().apply {
                // Stored in the arguments bundle so the id survives the fragment being recreated.
                arguments = Bundle().apply { putInt(IMAGE_ID, imageId) }
            }
    }
}
