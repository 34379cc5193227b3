/*
 * Lists the sub-filters of one filter. Each row is either a colour swatch plus count, when hexa is
 * set, or a text label plus count, with a check mark when selected. Tapping a row flips isSelected
 * on the shared RMCardSubFilter and tells the parent listener, so its label count updates. It then
 * rebinds the row to redraw the check.
 */
package fr.tordalio.tordalio.fragments.catalog.cards.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.ColorSelectionButton
import fr.tordalio.tordalio.extensions.hexStringToColor
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardSubFilter

class CardSubFiltersAdapter(private val subFilterArray: ArrayList<RMCardSubFilter>, private val parentFilterListener : ParentFilterListener) : RecyclerView.Adapter<CardSubFiltersAdapter.ViewHolder>() {

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val label: TextView = view.findViewById(R.id.label)
        val color: ColorSelectionButton = view.findViewById(R.id.color)
        val colorCount : TextView = view.findViewById(R.id.color_count)
        val check : ImageView = view.findViewById(R.id.check)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sub_filter, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {

        return subFilterArray.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val subFilter = subFilterArray[position]
        // A non-null hexa chooses the swatch branch and hides the text label. The else branch
        // restores the views this branch changes, which matters because views are recycled.
        subFilter.hexa?.let {
            val color = subFilter.hexa.hexStringToColor()
            holder.label.visibility = View.GONE
            holder.color.visibility = View.VISIBLE
            holder.color.setColor(color, App.context.getColor(R.color.tordalioGreyLight3))
            holder.color.setSelect(true)
            holder.colorCount.visibility = View.VISIBLE
            holder.colorCount.text = "(${subFilter.count})"
        } ?: run {
            holder.color.visibility = View.GONE
            holder.colorCount.visibility = View.GONE
            holder.label.visibility = View.VISIBLE
            // For example, label "Red" with count 4 shows "Red (4)".
            holder.label.text = "${subFilter.label} (${subFilter.count})"
        }

        holder.check.visibility = if (subFilter.isSelected) {
            View.VISIBLE
        } else {
            // INVISIBLE keeps the check's layout space, so rows don't shift as selection changes.
            View.INVISIBLE
        }

        holder.view.setOnClickListener {

            // The flag is flipped before the listener runs, so the parent's recount sees the new
            // state.
            subFilter.isSelected = !subFilter.isSelected
            parentFilterListener.onSubFilterTap()
            // This uses the position captured at bind time and redraws only this row's check.
            notifyItemChanged(position)
        }
    }
}
