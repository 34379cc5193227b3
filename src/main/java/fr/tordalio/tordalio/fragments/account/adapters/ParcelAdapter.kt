/*
 * Shows each parcel of one order summary as a row in a RecyclerView, with its number, status,
 * delivery estimate and an optional tracking link. onCreateViewHolder inflates a row and
 * ParcelHolder looks up its views once; onBindViewHolder then fills them from order.parcels at the
 * given position. Taps go to the OrderSummaryListener: the whole row opens details, the tracking
 * text opens tracking.
 */
package fr.tordalio.tordalio.fragments.account.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.OrderDeliveryStatusView
import fr.tordalio.tordalio.model.order.RMModel.RMOrderParcel
import fr.tordalio.tordalio.model.order.RMModel.RMOrderStatus
import fr.tordalio.tordalio.model.order.RMModel.RMOrderSummary

class ParcelAdapter(private val order: RMOrderSummary, private val listener: OrderSummaryListener) : RecyclerView.Adapter<ParcelAdapter.ParcelHolder>()
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParcelHolder
    {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_parcel, parent, false)
        return ParcelHolder(view)
    }

    override fun getItemCount(): Int
    {
        return order.parcels.size
    }

    override fun onBindViewHolder(holder: ParcelHolder, position: Int)
    {
        val parcel: RMOrderParcel = order.parcels[position]

        // The shown number is position + 1, so the first parcel reads as 1. This text is also
        // passed as the title to navigateToDetails.
        holder.parcelId.text = App.context.getString(R.string.parcel_number, position + 1, parcel.id)
        holder.parcelStatus.text = parcel.statusString
        // The link shows only for a SENT parcel that has a tracking number. INVISIBLE, unlike
        // GONE, keeps the link's space in the row.
        holder.parcelTracking.visibility = if (parcel.status == RMOrderStatus.SENT && parcel.trackNumber != null) View.VISIBLE else View.INVISIBLE

        // A null deliveryPostponed counts as not postponed.
        holder.parcelDeliveryStatus.showStatus(parcel.estimatedDeliveryDate, parcel.status, parcel.deliveryPostponed ?: false)

        // Hides the separator under the last row only; with 3 parcels, position 2 has none.
        holder.separator.visibility = if (position == order.parcels.size - 1) View.GONE else View.VISIBLE

        // Holders are recycled, so both listeners are set again on every bind to capture this
        // position's parcel.
        holder.mView.setOnClickListener {
            listener.navigateToDetails(parcel, holder.parcelId.text.toString(), order.dateString)
        }

        holder.parcelTracking.setOnClickListener {
            listener.navigateToTracking(parcel)
        }
    }

    inner class ParcelHolder(val mView: View): RecyclerView.ViewHolder(mView)
    {
        val parcelId: TextView = mView.findViewById(R.id.parcel_id)
        val parcelStatus: TextView = mView.findViewById(R.id.parcel_status)
        val parcelTracking: TextView = mView.findViewById(R.id.parcel_tracking)
        val parcelDeliveryStatus: OrderDeliveryStatusView = mView.findViewById(R.id.parcel_delivery_status)
        val separator: View = mView.findViewById(R.id.parcel_separator)
    }
}
