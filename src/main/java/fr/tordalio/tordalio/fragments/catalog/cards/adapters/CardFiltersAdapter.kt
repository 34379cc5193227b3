/*
 * Shows one collapsible row per RMCardFilter, each holding a nested list of that filter's
 * sub-filters. Binding a row sets a label that counts the selected sub-filters and hands the
 * nested CardSubFiltersAdapter a listener, so toggling a sub-filter refreshes the parent label.
 * Tapping the row shows or hides the nested list and swaps the plus/less status text. Both
 * adapters read and change the same RMCardSubFilter objects.
 */
package fr.tordalio.tordalio.fragments.catalog.cards.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardFilter

class CardFiltersAdapter(private val filterArray: ArrayList<RMCardFilter>) : RecyclerView.Adapter<CardFiltersAdapter.ViewHolder>() {

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val label: TextView = view.findViewById(R.id.filter_label)
        val status: TextView = view.findViewById(R.id.filter_status)
        val recycler: RecyclerView = view.findViewById(R.id.filter_recycler)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {

        return filterArray.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val filter = filterArray[position]
        // Recounts the current isSelected flags each time it runs. For example, "Color" with two
        // selected becomes "Color (2)", and with none it stays "Color".
        val setName = {
            var name = filter.sectionLabel
            val selectCount = filter.subFilters.filter { it.isSelected }.count()
            if (selectCount > 0) {
                name += " ($selectCount)"
            }
            holder.label.text = name
        }
        // Lets the child adapter rerun setName after each toggle, without rebinding this row.
        val listener = object : ParentFilterListener {
            override fun onSubFilterTap() {
                setName.invoke()
            }
        }
        setName.invoke()
        holder.recycler.apply {
            // If any sub-filter has a hexa value, the list is a two-column grid. Otherwise it is a
            // single-column list.
            layoutManager = if (filter.subFilters.firstOrNull { it.hexa != null } == null) {
                LinearLayoutManager(context)
            } else {
                GridLayoutManager(context, 2)
            }
            adapter = CardSubFiltersAdapter(filter.subFilters, listener)
            // Each bind resets the row to collapsed, so a recycled view never keeps another
            // filter's expanded state.
            visibility = View.GONE
            holder.status.text = App.context.getString(R.string.plus)
        }
        holder.view.setOnClickListener {

            // The current visibility decides which way the toggle goes.
            if (holder.recycler.visibility == View.VISIBLE) {

                holder.status.text = App.context.getString(R.string.plus)
                holder.recycler.visibility = View.GONE
            } else {

                holder.status.text = App.context.getString(R.string.less)
                holder.recycler.visibility = View.VISIBLE
            }
        }
    }
}
