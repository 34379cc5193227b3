/*
 * Provides a blank full-size page whose only behaviour is to bring the keyboard back when it is
 * tapped.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.extensions.showKeyboard
import fr.tordalio.tordalio.fragmentsParent.AlbumEditorParentFragment

class TextEditorEmptyFragment : AlbumEditorParentFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built in code from the application context, so no layout resource is
        // involved.
        val layout = FrameLayout(App.context)
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // A tap anywhere on the empty page calls the showKeyboard extension.
        layout.setOnClickListener { showKeyboard() }

        return layout
    }

}
