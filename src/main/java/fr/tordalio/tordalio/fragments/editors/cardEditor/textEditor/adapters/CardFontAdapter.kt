/*
 * Lists card fonts in a RecyclerView, showing each name in its own typeface once that typeface is
 * loaded and flagging recommended fonts. One font at a time is highlighted. selectFontFromName
 * records the old and new positions and rebinds both rows. onBindViewHolder then uses those two
 * positions to choose full or faded opacity and to animate the text size up for the new choice and
 * down for the old one. Row clicks go unchanged to the listener given at construction, with the
 * row's font stored as the view tag.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor.adapters

import android.animation.ValueAnimator
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardFont

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CardFontAdapter(private val fontArray: ArrayList<RMCardFont>,
                      private val listener: View.OnClickListener
) : RecyclerView.Adapter<CardFontAdapter.ViewHolder>() {

    /**
     * Index of the highlighted font, or -1 while none is selected; only selectFontFromName changes
     * it.
     */
    private var selectedPosition: Int = -1
    /**
     * Index that was highlighted before the latest selection, kept so that its row can shrink back
     * when it is rebound.
     */
    private var previousSelectedPosition: Int = -1

    /**
     * Text sizes in sp for unselected and selected rows; the animations run between these two
     * values.
     */
    private val smallTextSize = 17f
    private val bigTextSize = 20f

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_card_font, parent, false))
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var fontName: TextView = view.findViewById(R.id.font_name)
        var recommendedFont: TextView = view.findViewById(R.id.recommended_font)
    }

    override fun getItemCount(): Int {
        return fontArray.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val font = fontArray[position]
        val layoutParams: ViewGroup.MarginLayoutParams = holder.view.layoutParams as ViewGroup.MarginLayoutParams

        holder.view.layoutParams = layoutParams

        holder.fontName.text = font.name
        // Load the font in the background and apply its typeface once available
        CoroutineScope(Dispatchers.Default).launch {
            font.downloadFont  {
                font.typeface?.let {
                    holder.fontName.post {
                        // The tag is reassigned on every bind, so a recycled holder that now shows
                        // another font ignores this late result.
                        if (holder.view.tag == font) {
                            holder.fontName.typeface = it
                        }
                    }
                }
            }
        }

        holder.recommendedFont.visibility = if (font.isRecommended) View.VISIBLE else View.GONE

        holder.view.alpha = if (position == selectedPosition) 1.0f else 0.3f

        // Grow the newly selected font's text, shrink the previously selected one
        val animator = if (position == selectedPosition) {
            ValueAnimator.ofFloat(smallTextSize, bigTextSize)
        } else {
            if (position == previousSelectedPosition) {
                ValueAnimator.ofFloat(bigTextSize, smallTextSize)
            } else {
                // Rows that are neither selected nor just deselected snap straight to the small
                // size, which also resets a recycled holder that was large.
                holder.fontName.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallTextSize)
                null
            }
        }

        animator?.let {
            animator.addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Float
                holder.fontName.setTextSize(TypedValue.COMPLEX_UNIT_SP, animatedValue)
            }
            animator.start()
        }

        // Set after the load is launched; the posted check above reads it later, and the click
        // listener receives this view with its font as the tag.
        holder.view.tag = font
        holder.view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                listener.onClick(view)
            }
        })
    }

    fun selectFontFromName(fontName: String?) {
        previousSelectedPosition = selectedPosition
        // indexOfFirst returns -1 when no name matches, which leaves nothing highlighted.
        val index = fontArray.indexOfFirst { it.name == fontName }
        selectedPosition = index
        // For example, moving from position 2 to 5 rebinds row 2, which shrinks from 20 to 17 sp,
        // and row 5, which grows from 17 to 20 sp.
        notifyItemChanged(previousSelectedPosition)
        notifyItemChanged(selectedPosition)
    }
}
