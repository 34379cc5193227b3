/*
 * Shows a list of color ints as ColorSelectionButton items in a RecyclerView and tracks one
 * selected index. A tap marks the item as selected and asks the adapter to rebind the old and the
 * new position, so only the new one draws as selected. The tapped color is then passed to the
 * listener. The constructor flags apply to every button: the editor layout is set once per holder,
 * and the background and stroke are set on each bind.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.ColorSelectionButton

class ColorSelectionAdapter(
    private val colorList: List<Int>,
    private val colorListener: ColorSelectionListener?,
    private val showBackground: Boolean = false,
    private val isEditorLayout: Boolean = false,
    private val strokeColor: Int? = null
) :
    RecyclerView.Adapter<ColorSelectionAdapter.ViewHolder>() {

    /**
     * -1 means nothing is selected yet. selectItemAt is public, so callers can also preselect an
     * item.
     */
    private var selectedPosition = -1
    private var previousSelectedPosition = -1

    inner class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val mColor: ColorSelectionButton = mView.findViewById(R.id.item_album_details_color)

        init {
            mColor.setEditorLayout(isEditorLayout)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.item_album_details_color,
            parent, false
        )
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val color = colorList[position]
        // When no strokeColor was given, the stroke uses the item's own fill color.
        holder.mColor.setColor(color, strokeColor ?: color)
        holder.mColor.showBackground(showBackground)
        holder.mColor.setOnClickListener {
            selectItemAt(position)
            colorListener?.onColorTap(color)
        }

        // The selected state is set on every bind because recycled holders may still show another
        // item's state.
        holder.mColor.setSelect(position == selectedPosition)
    }

    fun selectItemAt(position: Int) {
        // For example, selecting 3 while 1 is selected rebinds 1 as unselected and 3 as selected.
        previousSelectedPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(previousSelectedPosition) // remove old selection
        notifyItemChanged(selectedPosition) // select new position
    }

    override fun getItemCount(): Int {
        return colorList.size
    }

}
