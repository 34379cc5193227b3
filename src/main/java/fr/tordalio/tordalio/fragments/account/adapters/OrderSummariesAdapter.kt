/*
 * Lists order summaries and picks one of two row layouts per position. A single-parcel row shows
 * that parcel's status, tracking link and delivery view. A multi-parcel row nests its own
 * RecyclerView, driven by a ParcelAdapter. getItemViewType picks the layout from the parcel count,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder according
 * to its itemViewType. Row and tracking taps go to the OrderSummaryListener given at construction,
 * and that same listener is passed on to every nested ParcelAdapter.
 */
package fr.tordalio.tordalio.fragments.account.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.OrderDeliveryStatusView
import fr.tordalio.tordalio.extensions.getPriceString
import fr.tordalio.tordalio.model.order.RMModel.RMOrderParcel
import fr.tordalio.tordalio.model.order.RMModel.RMOrderStatus
import fr.tordalio.tordalio.model.order.RMModel.RMOrderSummary

class OrderSummariesAdapter(
    private val summaryArray: ArrayList<RMOrderSummary>,
    private val listener: OrderSummaryListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids that getItemViewType returns and that creation and binding check.
     */
    private companion object {
        const val SIMPLE = 0
        const val MULTIPLE = 1
    }

    inner class SimpleHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mOrderId: TextView = mView.findViewById(R.id.order_id)
        val mOrderDate: TextView = mView.findViewById(R.id.order_date)
        val mOrderPrice: TextView = mView.findViewById(R.id.order_price)
        val mOrderStatus: TextView = mView.findViewById(R.id.order_status)
        val mOrderTracking: TextView = mView.findViewById(R.id.order_tracking)

        val mDeliveryStatusView: OrderDeliveryStatusView = mView.findViewById(R.id.delivery_view)
    }

    inner class MultipleHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val orderId: TextView = mView.findViewById(R.id.order_id)
        val orderDate: TextView = mView.findViewById(R.id.order_date)
        val orderPrice: TextView = mView.findViewById(R.id.order_price)
        val parcelExplain: TextView = mView.findViewById(R.id.parcel_explain)
        val parcelRecycler: RecyclerView = mView.findViewById(R.id.parcel_recycler)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        if (viewType == SIMPLE) {
            return SimpleHolder(layoutInflater.inflate(R.layout.item_order_summary_simple, parent, false))
        } else {
            return MultipleHolder(layoutInflater.inflate(R.layout.item_order_summary_multiple, parent, false))
        }
    }

    override fun getItemCount(): Int = summaryArray.size

    /**
     * Zero or one parcel gives SIMPLE, and two or more give MULTIPLE; for example, 3 parcels give
     * MULTIPLE.
     */
    override fun getItemViewType(position: Int): Int =
        if (summaryArray[position].parcels.size <= 1) {
            SIMPLE
        } else {
            MULTIPLE
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because RecyclerView created this holder for the view type that
        // getItemViewType returned.
        if (holder.itemViewType == SIMPLE) {
            val order = summaryArray[position]
            bindSimpleHolder(order, holder as SimpleHolder)
        } else {
            val order = summaryArray[position]
            bindMultipleHolder(order, holder as MultipleHolder)
        }
    }

    private fun bindSimpleHolder(order: RMOrderSummary, holder: SimpleHolder) {
        // An order with zero parcels is also routed here as SIMPLE, and first() then throws
        // NoSuchElementException.
        val parcel = order.parcels.first()

        holder.mOrderId.text = order.orderName
        holder.mOrderDate.text = order.dateString
        holder.mOrderPrice.text = getPriceString(order.price)
        holder.mOrderStatus.text = parcel.statusString
        // The status text is red only for WAIT_FOR_CLIENT and blue for every other status.
        holder.mOrderStatus.setTextColor(App.context.getColor(if (parcel.status == RMOrderStatus.WAIT_FOR_CLIENT) R.color.tordalioRed else R.color.tordalioBlue))
        // The tracking link appears only for a SENT parcel that has a track number; INVISIBLE
        // keeps the link's space in the layout.
        holder.mOrderTracking.visibility = if (parcel.status == RMOrderStatus.SENT && parcel.trackNumber != null) View.VISIBLE else View.INVISIBLE

        // A null deliveryPostponed is passed as false.
        holder.mDeliveryStatusView.showStatus(parcel.estimatedDeliveryDate, parcel.status, parcel.deliveryPostponed ?: false)

        // The title passed on is the text now in the order id view, which is the orderName set
        // above.
        holder.mView.setOnClickListener { listener.navigateToDetails(parcel, holder.mOrderId.text.toString(), order.dateString) }
        holder.mOrderTracking.setOnClickListener { listener.navigateToTracking(parcel) }
    }

    private fun bindMultipleHolder(order: RMOrderSummary, holder: MultipleHolder) {
        holder.orderId.text = order.orderName
        holder.orderDate.text = order.dateString
        holder.orderPrice.text = getPriceString(order.price)

        holder.parcelExplain.text = App.context.getString(R.string.parcel_explain, order.parcels.count())

        // Each bind creates a new ParcelAdapter and LinearLayoutManager for the nested list,
        // covering all parcels of this order.
        val adapter = ParcelAdapter(order, listener)

        holder.parcelRecycler.layoutManager = LinearLayoutManager(App.context)
        holder.parcelRecycler.adapter = adapter
    }
}
