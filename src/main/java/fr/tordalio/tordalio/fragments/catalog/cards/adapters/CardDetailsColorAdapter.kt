/*
 * Shows one color button per card theme and keeps a single one marked as selected. A tap records
 * the new position through selectItemAt, which re-binds the old and new rows. It then reports the
 * theme to the listener.
 */
package fr.tordalio.tordalio.fragments.catalog.cards.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.ColorSelectionButton
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardModelTheme

class CardDetailsColorAdapter(private val themeList: List<RMCardModelTheme>,
                              private val listener: CardDetailsColorListener) :
        RecyclerView.Adapter<CardDetailsColorAdapter.ViewHolder>() {

    /**
     * -1 means no row is selected yet.
     */
    private var selectedPosition = -1
    private var previousSelectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_album_details_color, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val theme = this.themeList[position]

        // A theme without a color leaves the button's color as it was.
        theme.color?.let {
            holder.mColor.setColor(it, Color.WHITE)
        }

        holder.mColor.setOnClickListener {
            this.selectItemAt(position)
            this.listener.onColorThemeTap(theme)
        }
        // Runs on every bind, including the re-binds requested by selectItemAt. For example, a tap
        // on row 2 while row 0 was selected re-binds row 0 unselected and row 2 selected.
        holder.mColor.setSelect(position == this.selectedPosition)
    }

    override fun getItemCount(): Int {
        return this.themeList.size
    }

    inner class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val mColor = mView.findViewById<ColorSelectionButton>(R.id.item_album_details_color)!!
    }

    /**
     * Does not call the listener, so a row can be preselected without producing a tap event.
     */
    fun selectItemAt(position: Int) {
        this.previousSelectedPosition = this.selectedPosition
        notifyItemChanged(this.previousSelectedPosition)
        this.selectedPosition = position
        notifyItemChanged(this.selectedPosition)
    }
}
