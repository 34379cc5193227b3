/*
 * Lists the card's fonts and, when one is tapped, asks the parent editor to apply that font to the
 * current text selection. The parent listener is captured in onCreate, and the adapter is created
 * before the shared view model is observed, since the observer calls into it. Each change of the
 * current span highlights the font whose name matches, or passes null when there is no span or no
 * font.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.subFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import fr.tordalio.tordalio.databinding.FragmentCardFontSubBinding
import fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.CardTextListener
import fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.adapters.CardFontAdapter
import fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.adapters.CardTextEditorPagerAdapter
import fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.viewModels.CardTextViewModel
import fr.tordalio.tordalio.fragmentsParent.CardEditorParentFragment
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardFont
import fr.tordalio.tordalio.utils.CardSpanProperty

class CardFontSubFragment : CardEditorParentFragment(), View.OnClickListener {

    private val cardModel: CardTextViewModel by activityViewModels()
    private lateinit var bind: FragmentCardFontSubBinding
    private lateinit var fontAdapter: CardFontAdapter
    private var cardTextListener: CardTextListener? = null



    // === Cycle de vie du fragment ===
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the parent is not a CardTextListener, in which case taps and the back button
        // have no effect.
        cardTextListener = parentFragment as? CardTextListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FragmentCardFontSubBinding.inflate(layoutInflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecycler()
        bind.backButton.setOnClickListener { cardTextListener?.navigateToSubFragment(CardTextEditorPagerAdapter.MAIN) }
        cardModel.currentCardSpan.observe(viewLifecycleOwner) { span ->
            fontAdapter.selectFontFromName(span?.font?.name)
        }
    }

    // == Aide au set-up

    private fun setUpRecycler() {
        fontAdapter = CardFontAdapter(card.fontArray, this)
        bind.fontRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            // Keeps up to 15 off-screen rows bound, so scrolling back does not rebind them.
            setItemViewCacheSize(15)
            adapter = fontAdapter
            // Removes all item animations, so selection changes redraw at once.
            itemAnimator = null
        }
    }

    // === Implementation View.OnClickListener ===

    override fun onClick(v: View?) {
        // The font travels in the tapped view's tag; a null view or a tag that is not an
        // RMCardFont still sends a Font change, carrying null.
        cardTextListener?.modifySelection(CardSpanProperty.Font(v?.tag as? RMCardFont))
    }
}
