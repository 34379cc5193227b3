/*
 * A full-height dialog that lists paper descriptions in a vertical RecyclerView backed by
 * PaperDescriptionAdapter. newInstance stores the papers in the arguments as a Parcelable array.
 * onCreate turns that array back into a List<CardPaper>. When no papers arrive, the view step
 * shows an error toast and closes the dialog instead of building the list.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.DialogPaperDescriptionBinding
import fr.tordalio.tordalio.fragments.editors.cardEditor.options.adapters.PaperDescriptionAdapter
import fr.tordalio.tordalio.model.product.card.CardPaper
import fr.tordalio.tordalio.utils.ModalDialogFragment
import fr.tordalio.tordalio.utils.ModalDialogHeight

class PaperDescriptionDialogFragment: ModalDialogFragment(ModalDialogHeight.FULL) {

    private lateinit var bind: DialogPaperDescriptionBinding
    private lateinit var paperAdapter: PaperDescriptionAdapter
    /**
     * Stays null only when the arguments or the array are absent; it is never null once the array
     * was present.
     */
    private var papers: List<CardPaper>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each element is cast to CardPaper, so an element of another type would throw here rather
        // than later.
        papers = arguments?.getParcelableArray(ARG_PAPERS)?.map { it as CardPaper }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = DialogPaperDescriptionBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind.closeButton.setOnClickListener {
            dismiss()
        }

        // An empty list is not null, so it takes this branch and gives an adapter with zero rows,
        // not the error toast.
        papers?.let { papers ->
            paperAdapter = PaperDescriptionAdapter(papers)

            bind.papersDetailsRecycler.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                adapter = paperAdapter
            }
        } ?: run {
            Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
            dismiss()
        }
    }

    companion object {
        private const val ARG_PAPERS = "argsPapers"

        @JvmStatic
        fun newInstance(papers: List<CardPaper>): PaperDescriptionDialogFragment {
            return PaperDescriptionDialogFragment().apply {
                arguments = Bundle().apply {
                    // The list becomes an array because the Bundle is given an array of
                    // Parcelable, not a List.
                    putParcelableArray(ARG_PAPERS, papers.toTypedArray())
                }
            }
        }
    }

}
