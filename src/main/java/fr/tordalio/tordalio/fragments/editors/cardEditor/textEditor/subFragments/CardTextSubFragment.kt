/*
 * Shows the card text-editing controls and keeps them in sync with the current text and line
 * style. Button taps go out through the parent fragment's CardTextListener, which either opens the
 * font or color page or changes the selection, lines or alignment. The resulting style comes back
 * through LiveData on the activity-scoped view model, and the observers redraw the labels, color
 * swatch and alignment buttons. The listener is resolved in onCreate, before any click handler
 * exists.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.subFragments

import android.os.Bundle
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentCardTextSubBinding
import fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.CardTextListener
import fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.adapters.CardTextEditorPagerAdapter
import fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.viewModels.CardTextViewModel
import fr.tordalio.tordalio.utils.CardSpanProperty
import kotlin.math.roundToInt

class CardTextSubFragment : Fragment() {
    private lateinit var bind : FragmentCardTextSubBinding
    /**
     * Scoped to the activity, so this fragment shares one instance with any other fragment of the
     * same activity that asks for it.
     */
    private val cardModel by activityViewModels<CardTextViewModel>()
    private var cardTextListener : CardTextListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The as? cast gives null when there is no parent fragment or it does not implement
        // CardTextListener; every handler then does nothing because of the ?. calls.
        cardTextListener = parentFragment as? CardTextListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // bind is lateinit, so touching it before this point throws.
        bind = FragmentCardTextSubBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind.apply {
            fontButton.setOnClickListener {
                cardTextListener?.navigateToSubFragment(CardTextEditorPagerAdapter.FONTS)
            }

            colorButton.setOnClickListener {
                cardTextListener?.navigateToSubFragment(CardTextEditorPagerAdapter.COLORS)
            }

            sizeLess.setOnClickListener {
                cardTextListener?.modifySelection(CardSpanProperty.SizeLess)
            }

            sizeMore.setOnClickListener {
                cardTextListener?.modifySelection(CardSpanProperty.SizeMore)
            }

            lineSpaceLess.setOnClickListener {
                cardTextListener?.modifyLine(CardSpanProperty.LineSpaceLess)
            }

            lineSpaceMore.setOnClickListener {
                cardTextListener?.modifyLine(CardSpanProperty.LineSpaceMore)
            }

            // ALIGN_NORMAL and ALIGN_OPPOSITE follow text direction, so in right-to-left text the
            // left and right buttons apply the mirrored side.
            textAlignLeft.setOnClickListener {
                cardTextListener?.modifyAlignment(CardSpanProperty.Alignment(Layout.Alignment.ALIGN_NORMAL))
            }

            textAlignCenter.setOnClickListener {
                cardTextListener?.modifyAlignment(CardSpanProperty.Alignment(Layout.Alignment.ALIGN_CENTER))
            }

            textAlignRight.setOnClickListener {
                cardTextListener?.modifyAlignment(CardSpanProperty.Alignment(Layout.Alignment.ALIGN_OPPOSITE))
            }
        }

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and resume with a
        // recreated view.
        cardModel.currentCardSpan.observe(viewLifecycleOwner){
            // A null span leaves the previously shown values in place.
            it?.let {
                bind.fontText.text = it.font?.name
                bind.fontText.typeface = it.font?.typeface
                bind.selectedColor.setColor(it.color)
                // The size is rounded to the nearest whole point, for example 12.5 shows as 13.
                bind.sizeText.text =  getString(R.string.editor_point, it.size.roundToInt())
            }
        }

        cardModel.currentCardLineSpan.observe(viewLifecycleOwner){
            it?.let {
                // Unlike the text size, marginBottom is passed to the format string as it is,
                // without rounding.
                bind.lineSpaceText.text = getString(R.string.editor_point, it.marginBottom)
                selectedAlignment(it.alignment)
            }
        }
    }

    /**
     * Leaves exactly one alignment button selected; any value other than NORMAL or OPPOSITE,
     * including CENTER, highlights the center button.
     */
    private fun selectedAlignment(alignment: Layout.Alignment) {
        when(alignment){
            Layout.Alignment.ALIGN_NORMAL -> {
                // The check only sets the flag when it is not already set.
                if(!bind.textAlignLeft.isSelected)
                    bind.textAlignLeft.isSelected = true
                bind.textAlignCenter.isSelected = false
                bind.textAlignRight.isSelected = false
            }
            Layout.Alignment.ALIGN_OPPOSITE -> {
                if(!bind.textAlignRight.isSelected)
                    bind.textAlignRight.isSelected = true
                bind.textAlignLeft.isSelected = false
                bind.textAlignCenter.isSelected = false
            }
            else -> {
                if(!bind.textAlignCenter.isSelected)
                    bind.textAlignCenter.isSelected = true
                bind.textAlignLeft.isSelected = false
                bind.textAlignRight.isSelected = false
            }
        }
    }
}
