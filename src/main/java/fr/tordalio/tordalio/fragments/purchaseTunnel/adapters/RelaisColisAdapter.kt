/*
 * Lists relay pickup points with their title, address and opening hours for each day of the week.
 * A tap on a row goes to the listener the caller supplies, which can read the point from the
 * view's tag. A tap on the hours button instead toggles that row's hours panel. At most one panel
 * is open, tracked by selectedPosition; selectItem moves it and refreshes only the old and new
 * rows. resetSelectedRelais clears the selection without refreshing, so the change shows once rows
 * are next bound.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.extensions.getToHoursString
import fr.tordalio.tordalio.model.delivery.RelaisColisPoint

class RelaisColisAdapter(private val relaisColisPointArray: ArrayList<RelaisColisPoint>,private val context: Context, private val clickListener: View.OnClickListener) :
    RecyclerView.Adapter<RelaisColisAdapter.ViewHolder>() {
    /**
     * Position whose hours panel is shown; -1 means every panel is closed.
     */
    private var selectedPosition = -1

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val name: TextView = mView.findViewById(R.id.name)
        val address: TextView = mView.findViewById(R.id.address)
        val monday: TextView = mView.findViewById(R.id.monday)
        val tuesday: TextView = mView.findViewById(R.id.tuesday)
        val wednesday: TextView = mView.findViewById(R.id.wednesday)
        val thursday: TextView = mView.findViewById(R.id.thursday)
        val friday: TextView = mView.findViewById(R.id.friday)
        val saturday: TextView = mView.findViewById(R.id.saturday)
        val sunday: TextView = mView.findViewById(R.id.sunday)
        val hoursButton: TextView = mView.findViewById(R.id.hours)
        val hoursLayout: LinearLayout = mView.findViewById(R.id.hours_layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_relais_colis, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return relaisColisPointArray.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val relais = relaisColisPointArray[position]

        holder.name.text = relais.address.title
        holder.address.text = relais.address.fullAddress

        // Each day's hours go through getToHoursString and are inserted into that day's string
        // resource.
        holder.monday.text = context.getString(R.string.monday, relais.mondayHours.getToHoursString())
        holder.tuesday.text = context.getString(R.string.tuesday, relais.tuesdayHours.getToHoursString())
        holder.wednesday.text = context.getString(R.string.wednesday, relais.wednesdayHours.getToHoursString())
        holder.thursday.text = context.getString(R.string.thursday, relais.thursdayHours.getToHoursString())
        holder.friday.text = context.getString(R.string.friday, relais.fridayHours.getToHoursString())
        holder.saturday.text = context.getString(R.string.saturday, relais.saturdayHours.getToHoursString())
        holder.sunday.text = context.getString(R.string.sunday, relais.sundayHours.getToHoursString())

        holder.hoursButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                selectItem(position)
            }
        })

        // Set on every bind so that a recycled row does not keep another row's panel open.
        holder.hoursLayout.visibility = if(position == selectedPosition) View.VISIBLE else View.GONE

        holder.mView.tag = relais //relais Point
        // Taps on the hours button go to that button's own listener rather than to this row
        // listener.
        holder.mView.setOnClickListener(clickListener)
    }

    // Toggles the opening hours of the tapped item and refreshes the old and new selection
    private fun selectItem(position: Int) {
        val previousPosition = selectedPosition

        // With 3 selected, tapping 3 again gives -1 and closes it, while tapping 5 gives 5.
        this.selectedPosition = if(position == previousPosition) -1 else position

        // Both rows are refreshed so the old panel collapses and the new one opens in a single
        // step.
        notifyItemChanged(previousPosition)
        notifyItemChanged(selectedPosition)
    }

    fun resetSelectedRelais() {
        // Does not notify the adapter, so visible rows keep their current panels until they are
        // bound again.
        selectedPosition = -1
    }
}
