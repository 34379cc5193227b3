/*
 * Shows the album's font colors as a selectable grid and forwards a tapped color to the parent
 * AlbumTextEditorFragment. The adapter calls back into onColorTap, which pushes the color to the
 * parent and records it in `color` and `currentColor`. A `color` preset from outside is
 * highlighted in onResume, which only touches the adapter when it differs from the color already
 * shown.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.textEditorSub

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import fr.tordalio.tordalio.databinding.FragmentTextEditorColorBinding
import fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.AlbumTextEditorFragment
import fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.adapters.ColorSelectionAdapter
import fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.adapters.ColorSelectionListener
import fr.tordalio.tordalio.utils.Utilities

class TextEditorColorFragment: Fragment(), ColorSelectionListener {

    private lateinit var bind : FragmentTextEditorColorBinding
    private lateinit var colorSelectionAdapter: ColorSelectionAdapter
    private lateinit var albumTextEditor : AlbumTextEditorFragment
    /**
     * Color currently highlighted in the grid, compared against `color` in onResume.
     */
    private var currentColor : Int? = null
    var color : Int? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        albumTextEditor = parentFragment as AlbumTextEditorFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = FragmentTextEditorColorBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built in onViewCreated because it needs the parent resolved in onAttach.
        colorSelectionAdapter = ColorSelectionAdapter(
            colorList = albumTextEditor.album.fontColorArray,
            colorListener = this,
            isEditorLayout = true
        )

        // The column count comes from Utilities.getMaxColumnCount, given 50f and the number of
        // album colors.
        bind.colorRecycler.layoutManager = GridLayoutManager(requireContext(), Utilities.getMaxColumnCount(50f, albumTextEditor.album.fontColorArray.size))
        bind.colorRecycler.adapter = colorSelectionAdapter
        (bind.colorRecycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    override fun onResume() {
        super.onResume()
        color?.let {
            if(it != currentColor){
                // If the color is not in fontColorArray, indexOf returns -1 and that index is
                // passed to selectItemAt.
                colorSelectionAdapter.selectItemAt(albumTextEditor.album.fontColorArray.indexOf(color!!))
                currentColor = color
            }
        }

    }

    /**
     * Called by ColorSelectionAdapter on tap; keeping `currentColor` in step stops the next
     * onResume from reselecting the same color.
     */
    override fun onColorTap(color: Int) {
        albumTextEditor.setColor(color)
        currentColor = color
        this.color = color
    }
}
