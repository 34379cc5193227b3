/*
 * Lists the album's fonts and applies the tapped font through the parent AlbumTextEditorFragment.
 * The adapter receives this fragment as its click listener and must tag each item view with its
 * Int position, which onClick uses to index `fontArray`. Selection is reapplied from `font` on
 * every resume and cleared with index -1 on every pause.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.textEditorSub

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import fr.tordalio.tordalio.databinding.FragmentTextEditorFontBinding
import fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.AlbumTextEditorFragment
import fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.adapters.TextEditorFontAdapter
import fr.tordalio.tordalio.model.product.CustomFont

class TextEditorFontFragment : Fragment(), View.OnClickListener {

    private lateinit var fontAdapter: TextEditorFontAdapter
    /**
     * Copy of the album font list, so the adapter and onClick index the same snapshot.
     */
    private lateinit var fontArray : ArrayList<CustomFont>
    private lateinit var bind : FragmentTextEditorFontBinding
    private lateinit var albumTextEditor : AlbumTextEditorFragment
    /**
     * Font name to highlight on resume; set from outside or by onClick.
     */
    var font : String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        albumTextEditor = parentFragment as AlbumTextEditorFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = FragmentTextEditorFontBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fontArray = ArrayList(albumTextEditor.album.fontArray)
        fontAdapter = TextEditorFontAdapter(fontArray, this)
        bind.fontRecycler.layoutManager = LinearLayoutManager(requireContext())
        bind.fontRecycler.adapter = fontAdapter
        bind.fontRecycler.setHasFixedSize(true)
        // Keeps up to five off-screen rows ready before recycling them.
        bind.fontRecycler.setItemViewCacheSize(5)
    }

    override fun onResume() {
        super.onResume()
        if(font != null)
            // indexOfLast picks the last font with a matching name and yields -1 when none
            // matches.
            fontAdapter.selectItemAt(fontArray.indexOfLast { font == it.fontName })
    }

    override fun onPause() {
        super.onPause()
        // Same -1 index that onResume uses when nothing matches.
        fontAdapter.selectItemAt(-1)
    }

    override fun onClick(v: View?) {
        // A null view or a tag that is not an Int ends the click silently.
        val position : Int = v?.tag as? Int ?: return
        val selectedFont = fontArray[position]
        albumTextEditor.setFont(selectedFont)
        font = selectedFont.fontName
    }

}
