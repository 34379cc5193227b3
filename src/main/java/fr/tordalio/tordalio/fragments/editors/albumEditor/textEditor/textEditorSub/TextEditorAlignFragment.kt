/*
 * Renders three mutually exclusive left, center and right buttons and sends the tapped alignment
 * to the parent AlbumTextEditorFragment. The parent reference is resolved in onAttach, so the
 * fragment must be hosted as that fragment's child or the cast fails. Outside code can preset
 * `alignment`; onResume then highlights it, and clicks update both `alignment` and `currentAlign`.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.textEditorSub

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import fr.tordalio.tordalio.databinding.FragmentTextEditorAlignBinding
import fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.AlbumTextEditorFragment
import fr.tordalio.tordalio.model.product.slots.HorizontalAlignment

class TextEditorAlignFragment : Fragment(), View.OnClickListener {

    private lateinit var bind: FragmentTextEditorAlignBinding
    private lateinit var albumTextEditor : AlbumTextEditorFragment
    /**
     * Alignment whose button is currently highlighted, used by onResume to skip redundant
     * re-highlighting.
     */
    private var currentAlign : HorizontalAlignment? = null
    /**
     * Public alignment to show; null means onResume leaves the buttons untouched.
     */
    var alignment : HorizontalAlignment? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        albumTextEditor = parentFragment as AlbumTextEditorFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = FragmentTextEditorAlignBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind.leftButton.setOnClickListener(this)
        bind.centerButton.setOnClickListener(this)
        bind.rightButton.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Example: with alignment = RIGHT and currentAlign = null, only the right button is
        // selected and currentAlign becomes RIGHT; a second resume with the same value does
        // nothing.
        alignment?.let {
            if(it != currentAlign){
                setSelectedAlignment(it)
                currentAlign = alignment
            }
        }

    }

    /**
     * Clears all three buttons first so only the tapped one stays selected.
     */
    override fun onClick(v: View?) {
        resetSelectedAlignment()
        v?.isSelected = true
        // Any view other than the left or right button, including null, is treated as CENTER.
        val align = when (v) {
            bind.leftButton -> HorizontalAlignment.LEFT
            bind.rightButton -> HorizontalAlignment.RIGHT
            else -> HorizontalAlignment.CENTER
        }
        albumTextEditor.setAlignment(align)
        currentAlign = align
        alignment = align
    }

    /**
     * Values other than LEFT, CENTER or RIGHT leave all three buttons cleared.
     */
    private fun setSelectedAlignment(alignment: HorizontalAlignment){
        resetSelectedAlignment()
        when(alignment) {
            HorizontalAlignment.LEFT -> { bind.leftButton.isSelected = true }
            HorizontalAlignment.CENTER -> { bind.centerButton.isSelected = true }
            HorizontalAlignment.RIGHT -> { bind.rightButton.isSelected = true }
            else -> {}
        }

    }

    private fun resetSelectedAlignment() {
        bind.leftButton.isSelected = false
        bind.centerButton.isSelected = false
        bind.rightButton.isSelected = false
    }
}
