/*
 * Lists delivery modes with their name, estimated arrival text and price, and keeps a single
 * selection in selectedDeliveryMode. Tapping a row stores that row's position and redraws every
 * row, so binding marks only the matching row as selected. The estimated text comes from the given
 * base date moved forward by the mode's business days, with the date part styled. When there is no
 * base date, or the shifted date is null, the text is left empty. Binding also copies the styled
 * text onto the delivery mode object itself.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel.adapters

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.extensions.addBusinessDays
import fr.tordalio.tordalio.extensions.getPriceString
import fr.tordalio.tordalio.extensions.getSimpleText
import fr.tordalio.tordalio.model.delivery.RMModel.RMDeliveryMode

import java.util.Date

class DeliveryModeAdapter(
    private val deliveryModeArray: ArrayList<RMDeliveryMode>?,
    private val estimatedDeliveryDate: Date?
) :
    RecyclerView.Adapter<DeliveryModeAdapter.ViewHolder>() {
    /**
     * Public and starting at -1, which matches no position, so no row is drawn as selected until
     * one is tapped.
     */
    var selectedDeliveryMode = -1

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val name: TextView = mView.findViewById(R.id.delivery_name)
        val estimatedDelivery: TextView = mView.findViewById(R.id.delivery_estimated)
        val price: TextView = mView.findViewById(R.id.delivery_price)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_delivery_mode, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so onBindViewHolder is never reached with a null list.
        return deliveryModeArray?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        deliveryModeArray?.let {
            val deliveryMode = it[position]

            deliveryMode?.let {
                holder.name.text = it.description

                val estimatedDeliveryText = getEstimatedDeliveryText(it.businessDays)

                if (estimatedDeliveryText != null) {
                    // Keeps the styled text on the mode object as well as showing it in the row.
                    it.estimatedDeliveryText = estimatedDeliveryText
                    holder.estimatedDelivery.setText(estimatedDeliveryText, TextView.BufferType.EDITABLE)
                } else {
                    // Cleared explicitly so that a recycled row does not keep the previous mode's
                    // estimate.
                    holder.estimatedDelivery.text = ""
                }

                // A price of exactly 0f shows the free label instead of a formatted amount.
                holder.price.text = if(it.price == 0f) App.context.getString(R.string.free) else it.price.getPriceString()

                holder.mView.isSelected = position == selectedDeliveryMode

                holder.mView.setOnClickListener(object: View.OnClickListener {
                    override fun onClick(v: View) {
                        // Reads the holder's position at click time rather than the value the row
                        // was bound with.
                        selectedDeliveryMode = holder.adapterPosition
                        // Redraws every row because the previously selected index is overwritten
                        // above and its row would otherwise stay highlighted.
                        notifyDataSetChanged()
                    }

                })
            }
        }
    }

    /**
     * Returns null when there is no base date or when addBusinessDays yields null; otherwise it
     * fills the estimated_delivery string with the shifted date formatted by getSimpleText.
     */
    private fun getEstimatedDeliveryText(businessDays: Int): SpannableString? {
        estimatedDeliveryDate?.let {
            addBusinessDays(it, businessDays)?.let {
                val date = getSimpleText(it)

                // Both spans cover the last date.length characters, so they land on the date only
                // when the string resource puts it at the end; with a 10-character date in 30
                // characters of text they cover indices 20 to 30.
                val spannable = SpannableString(App.context.getString(R.string.estimated_delivery, date))

                // Style Bold
                spannable.setSpan(StyleSpan(Typeface.BOLD), spannable.length - date.length, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Size 17sp
                spannable.setSpan(
                    AbsoluteSizeSpan(17, true),
                    spannable.length - date.length,
                    spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                return spannable
            }
        }

        return null
    }
}
