package fr.tordalio.tordalio.fragments.catalog.cards.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.extensions.dpToPx

/**
 * Spacing of the horizontal card lists of the card details: a margin before the first card and
 * after every card.
 */
class CardCatalogDetailsDecoration(private val spacingDp: Int = 10) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val spacing = spacingDp.dpToPx
        outRect.left = if (position == 0) spacing else 0
        outRect.right = spacing
    }
}
