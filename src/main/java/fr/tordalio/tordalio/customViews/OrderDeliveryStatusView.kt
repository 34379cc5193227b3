/*
 * Shows a single line with a coloured icon and the shipping date for an order. The view hides
 * itself entirely when there is nothing to show.
 */
package fr.tordalio.tordalio.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.model.order.RMModel.RMOrderStatus

class OrderDeliveryStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): ConstraintLayout(context, attrs, defStyle) {

    private lateinit var icon: ImageView
    private lateinit var status: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.rm_order_delivery_status, this, true).apply {
            icon = findViewById(R.id.delivery_icon)
            status = findViewById(R.id.delivery_status)
        }
    }

    /**
     * The view is visible only when dateString is non-null and the status comes before SENT.
     * deliveryPostponed picks between the green estimated-date message and the red delay message,
     * and both receive dateString unchanged as their format argument. For example, a null date
     * with an early, non-postponed status still gives GONE.
     */
    fun showStatus(dateString: String?, orderStatus: RMOrderStatus, deliveryPostponed: Boolean) {
        // only statuses with a code below 80 show the delivery date
        if (dateString != null && orderStatus.code < RMOrderStatus.SENT.code) {
            visibility = View.VISIBLE
            if (!deliveryPostponed) {
                icon.setImageDrawable(ContextCompat.getDrawable(App.context, R.drawable.ic_round_green))
                status.text = App.context.getString(R.string.estimated_shipping_date, dateString)
            } else {
                icon.setImageDrawable(ContextCompat.getDrawable(App.context, R.drawable.ic_round_red))
                status.text = App.context.getString(R.string.delivery_delayed, dateString)
            }
        } else {
            // GONE also frees the row's layout space.
            visibility = View.GONE
        }
    }
}
