/*
 * Shows one edito, an image and a text, passed in as a parcelable argument. newInstance stores it,
 * onCreate reads it back, onCreateView caches the image and text views, and onViewCreated fills
 * them.
 */
package fr.tordalio.tordalio.fragments.home.subFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.model.other.RMEdito

class EditoFragment : Fragment() {

    private var edito: RMEdito ?= null

    private lateinit var imageView: ImageView
    private lateinit var textView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            edito = it.getParcelable(EDITO)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_edito, container, false)

        imageView = view.findViewById(R.id.edito_image)
        textView = view.findViewById(R.id.edito_text)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no edito argument, both views keep whatever the layout gives them.
        edito?.let {
            // imageId is used as a drawable resource id and resolved against the fragment's
            // context, which is attached by the time onViewCreated runs.
            imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), it.imageId))
            textView.text = it.content
        }
    }

    companion object {
        private const val EDITO = "edito"

        @JvmStatic
        fun newInstance(edito: RMEdito) =
            EditoFragment().apply {
                arguments = Bundle().apply { putParcelable(EDITO, edito) }
            }
    }
}
