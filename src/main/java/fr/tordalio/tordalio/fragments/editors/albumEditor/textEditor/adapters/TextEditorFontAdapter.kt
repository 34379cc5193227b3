/*
 * Lists CustomFont entries as centred TextViews, each drawn in its own font, with one selected
 * item shown in white at a larger size. selectItemAt stores the previous and new indexes and
 * rebinds both. On bind, the new selection animates from 19 to 23 sp and the previous one shrinks
 * back, while every other row is reset to 19 sp. A tap selects the row and forwards its TextView
 * to the listener, with the row's position stored in the view's tag.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.adapters

import android.animation.ValueAnimator
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.model.product.CustomFont
import fr.tordalio.tordalio.utils.Utilities

class TextEditorFontAdapter(
    private val fontArray: ArrayList<CustomFont>,
    val listener: View.OnClickListener?
) : RecyclerView.Adapter<TextEditorFontAdapter.ViewHolder>() {

    private var selectedPosition = -1
    private var previousSelectedPosition = -1

    /**
     * Set in onCreateViewHolder. onBindViewHolder reads it, so a holder must be created before any
     * bind.
     */
    private lateinit var context: Context

    class ViewHolder(val mTextView: TextView) : RecyclerView.ViewHolder(mTextView)

    private val smallTextSize = 19f
    private val bigTextSize = 23f

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        // Each row is 40 dp high, converted to pixels.
        val heightItem = Utilities.dpToPixels(40)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightItem)

        val textView = TextView(context).apply {
            id = View.generateViewId()
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            setTextColor(context.getColor(R.color.tordalioGreyDark2))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, smallTextSize)
            layoutParams = params
        }

        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val customFont = fontArray[position]
        holder.mTextView.apply {
            text = customFont.fontName
            typeface = ResourcesCompat.getFont(context, customFont.font)

            setOnClickListener {
                selectItemAt(position)
                listener?.onClick(this)
            }
            // The listener only receives the view, so it reads the tag to know which font index
            // was tapped.
            tag = position

            // The color is reset on every bind because recycled rows may still carry the white
            // selected color.
            setTextColor(context.getColor(if (position == selectedPosition) android.R.color.white else R.color.tordalioGreyDark2))
        }

        // Animate text size change of the newly and previously selected items
        val animator = when (position) {
            selectedPosition -> ValueAnimator.ofFloat(smallTextSize, bigTextSize)
            // Any rebind of the selected row replays the 19 to 23 animation. The previous row
            // shrinks only while previousSelectedPosition still points at it.
            previousSelectedPosition -> ValueAnimator.ofFloat(bigTextSize, smallTextSize)
            else -> {
                // Rows that are neither selected nor just deselected jump straight to the small
                // size, with no animation.
                holder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallTextSize)
                null
            }
        }

        animator?.apply {
            addUpdateListener {
                val animatedValue = it.animatedValue as Float
                holder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, animatedValue)
            }
            start()
        }
    }

    override fun getItemCount(): Int = fontArray.size

    /**
     * For example, selecting 2 while 5 is selected rebinds 5, which shrinks back, and 2, which
     * grows.
     */
    fun selectItemAt(position: Int) {
        previousSelectedPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(previousSelectedPosition) // remove old selection
        notifyItemChanged(selectedPosition) // select new position
    }
}
