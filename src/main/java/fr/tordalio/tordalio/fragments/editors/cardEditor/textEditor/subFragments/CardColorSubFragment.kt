/*
 * Shows the card's text colors in two grids, recommended and others, and sends the tapped color to
 * the parent editor as a color change for the current text selection. The parent is looked up in
 * onCreate and doubles as the navigation target for the back button. Both adapters are built in
 * onViewCreated before the shared activity-scoped view model is observed, because the observer
 * writes into them. Each time the current span changes, the span's color is looked up separately
 * in both grids and each grid highlights its own match.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.subFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import fr.tordalio.tordalio.databinding.FragmentCardColorSubBinding
import fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.adapters.ColorSelectionAdapter
import fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.adapters.ColorSelectionListener
import fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.CardTextListener
import fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.adapters.CardTextEditorPagerAdapter
import fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.viewModels.CardTextViewModel
import fr.tordalio.tordalio.fragmentsParent.CardEditorParentFragment
import fr.tordalio.tordalio.utils.CardSpanProperty
import fr.tordalio.tordalio.utils.Utilities

class CardColorSubFragment : CardEditorParentFragment(), ColorSelectionListener {

    private val cardModel: CardTextViewModel by activityViewModels()
    /**
     * Stays null when the parent fragment is not a CardTextListener; then the back button and
     * color taps do nothing.
     */
    private var cardTextListener: CardTextListener? = null

    private lateinit var bind: FragmentCardColorSubBinding
    private lateinit var recommendedSelectionAdapter: ColorSelectionAdapter
    private lateinit var othersSelectionAdapter: ColorSelectionAdapter



    // === Cycle de vie du fragment ===
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cardTextListener = parentFragment as? CardTextListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FragmentCardColorSubBinding.inflate(layoutInflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind.backButton.setOnClickListener { cardTextListener?.navigateToSubFragment(CardTextEditorPagerAdapter.MAIN) }

        setUpRecyclers()

        // Observed with viewLifecycleOwner so the callback stops once the view is destroyed, while
        // the view model lives on with the activity.
        cardModel.currentCardSpan.observe(viewLifecycleOwner) { span ->
            if (span != null) {
                // A color can sit in one list, both or neither, so each grid gets its own index,
                // and indexOf gives -1 where it is absent: a span color found only in
                // fontColorArray yields -1 here and a real position on the next line.
                val recommendedSelection = card.fontRecommendedColorArray.indexOf(span.color)
                val otherSelection = card.fontColorArray.indexOf(span.color)
                recommendedSelectionAdapter.selectItemAt(recommendedSelection)
                othersSelectionAdapter.selectItemAt(otherSelection)
            }
        }
    }

    // === Aide au set-up ===

    private fun setUpRecyclers() {
        // The fragment itself is the listener for both adapters, so a tap in either grid ends in
        // onColorTap.
        recommendedSelectionAdapter = ColorSelectionAdapter(card.fontRecommendedColorArray, this, isEditorLayout = true)
        othersSelectionAdapter = ColorSelectionAdapter(card.fontColorArray, this, isEditorLayout = true)
        bind.recommendedRecycler.apply {
            layoutManager = GridLayoutManager(requireContext(), Utilities.getMaxColumnCount(50f, card.fontRecommendedColorArray.size))
            adapter = recommendedSelectionAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        bind.othersRecycler.apply {
            layoutManager = GridLayoutManager(requireContext(), Utilities.getMaxColumnCount(50f, card.fontColorArray.size))
            adapter = othersSelectionAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    // === Implementation ColorSelectionListener ===

    override fun onColorTap(color: Int) {
        // Only forwards the color; the highlight changes once the parent updates currentCardSpan
        // and the observer above runs.
        cardTextListener?.modifySelection(CardSpanProperty.Color(color))
    }

}
