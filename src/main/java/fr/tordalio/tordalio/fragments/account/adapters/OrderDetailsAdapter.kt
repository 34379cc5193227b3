/*
 * Shows each product of an order as an item_order_product row, filling the subtexts and the
 * preview view from either the Album path or the Card path. Both kinds share one layout, so each
 * bind path sets the visibility of both preview views and of subtexts 3 and 4, undoing what a
 * recycled row may still show. The reorder and edit buttons are hidden first. They are shown only
 * when the order status code is at least PRINTING's and the product allows the action. Taps on
 * them go to the listener passed in at construction.
 */
package fr.tordalio.tordalio.fragments.account.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.pageViews.AlbumPageView
import fr.tordalio.tordalio.customViews.pageViews.CardPageView
import fr.tordalio.tordalio.model.order.RMModel.RMOrderStatus
import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.card.Card

class OrderDetailsAdapter(
    private val productList: ArrayList<Product>,
    private val orderStatus: RMOrderStatus,
    private val orderDetailListener: OrderDetailListener
) : RecyclerView.Adapter<OrderDetailsAdapter.ViewHolder>() {

    /**
     * Looks up every child view once per inflated row, so each bind reuses these references.
     */
    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val albumPageView: AlbumPageView = view.findViewById(R.id.album_pageview)
        val cardPageView: CardPageView = view.findViewById(R.id.card_pageview)
        val productName: TextView = view.findViewById(R.id.product_name)
        val subText1: TextView = view.findViewById(R.id.subtext_1)
        val subText2: TextView = view.findViewById(R.id.subtext_2)
        val subText3: TextView = view.findViewById(R.id.subtext_3)
        val subText4: TextView = view.findViewById(R.id.subtext_4)
        val modifyButton: TextView = view.findViewById(R.id.product_edit_button)
        val reorderButton: TextView = view.findViewById(R.id.product_reorder_button)
        val separator: View = view.findViewById(R.id.product_separator)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ViewHolder(layoutInflater.inflate(R.layout.item_order_product, parent, false))
    }

    override fun getItemCount(): Int = productList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = productList[position]

        // A product that is neither an Album nor a Card matches no branch, so its subtexts and
        // previews keep whatever an earlier binding left.
        when (product) {
            is Album -> bindAlbum(holder, product)
            is Card -> bindCard(holder, product)
        }

        holder.productName.text = product.modelName

        // Both buttons are reset before the checks below, because a recycled holder may still show
        // them from another product.
        holder.reorderButton.visibility = View.GONE
        holder.modifyButton.visibility = View.GONE

        // Compares numeric status codes: any status whose code is below PRINTING's keeps both
        // buttons hidden, whatever the product flags say.
        if (orderStatus.code >= RMOrderStatus.PRINTING.code) {
            if (product.reorderAvailable) {
                holder.reorderButton.visibility = View.VISIBLE
                holder.reorderButton.setOnClickListener {
                    orderDetailListener.onReorderSameTap(product)
                }
            }

            if (product.modifyAvailable) {
                holder.modifyButton.visibility = View.VISIBLE
                holder.modifyButton.setOnClickListener {
                    orderDetailListener.onEditAndReorderTap(product)
                }
            }
        }

        // Hides the divider under the last row only; with 3 products, positions 0 and 1 show it
        // and position 2 does not.
        holder.separator.visibility = if (position != productList.size - 1) View.VISIBLE else View.GONE
    }

    private fun bindAlbum(holder: ViewHolder, album: Album) {
        holder.subText1.text = album.size.metricDescription
        holder.subText2.text = "${album.pageArray.size} pages"
        // Only cards use subtexts 3 and 4, so an album row hides them.
        holder.subText3.visibility = View.GONE
        holder.subText4.visibility = View.GONE

        holder.albumPageView.page = album.cover.frontPage
        (holder.albumPageView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = album.size.ratio.toString()

        holder.albumPageView.visibility = View.VISIBLE
        holder.cardPageView.visibility = View.GONE
    }

    private fun bindCard(holder: ViewHolder, card: Card) {
        // A quantity above 1 uses the counted plural string, for example 3 gives x_copies with 3;
        // a quantity of 1 or less uses one_copy.
        holder.subText1.text = if (card.quantity > 1) App.context.getString(R.string.x_copies, card.quantity) else App.context.getString(R.string.one_copy)
        holder.subText2.text = card.size.metricDescription
        // A missing paper or envelope gives empty text instead of the word "null".
        holder.subText3.text = card.paper?.title ?: ""
        holder.subText4.text = "${card.quantity} ${card.envelope?.title ?: ""}"
        holder.subText3.visibility = View.VISIBLE
        holder.subText4.visibility = View.VISIBLE

        // first() throws NoSuchElementException when the card has no pages.
        holder.cardPageView.page = card.pageArray.first()
        holder.cardPageView.applyRatio(card.pageArray.first().size.ratio)
        holder.cardPageView.visibility = View.VISIBLE
        holder.albumPageView.visibility = View.GONE
    }
}
