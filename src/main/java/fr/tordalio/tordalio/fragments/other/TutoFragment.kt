/*
 * A page reads its TutoItem from the arguments once in onCreate and copies it into the inflated
 * views in onViewCreated. The companion's newInstance is how the item gets into those arguments,
 * and the framework hands the same arguments back when it recreates the page.
 */
package fr.tordalio.tordalio.fragments.other

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import fr.tordalio.tordalio.databinding.FragmentTutoBinding
import fr.tordalio.tordalio.model.other.TutoItem

/**
 * One page of a tutorial: the title, image and description of its TutoItem, kept in the arguments
 * so a recreated page shows the same item.
 */
class TutoFragment : Fragment() {

    private lateinit var bind: FragmentTutoBinding
    private var tutoItem: TutoItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the fragment was built without newInstance; the page then keeps the layout's
        // own texts and image.
        tutoItem = arguments?.getParcelable(ARG_TUTO_ITEM)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FragmentTutoBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tutoItem?.let {
            bind.title.text = it.title
            bind.description.text = it.desc
            // imageId is used as a drawable resource id, resolved when the page is shown.
            bind.image.setImageResource(it.imageId)
        }
    }

    companion object {
        private const val ARG_TUTO_ITEM = "arg_tuto_item"

        @JvmStatic
        fun newInstance(tutoItem: TutoItem): TutoFragment {
            return TutoFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_TUTO_ITEM, tutoItem) }
            }
        }
    }
}
