/*
 * Shows each cart product in a RecyclerView row: albums get a cover preview, a quantity stepper
 * and an optional automatic-discount label, while cards get copy, paper and envelope details.
 * Quantity taps change the product inside the shared list directly and then refresh that row's
 * price labels, which in turn pass the product to the CartListener so the host can recompute
 * totals. Edit, options and delete taps are only forwarded to the listener. Tapping a row opens or
 * closes its action panel.
 */
package fr.tordalio.tordalio.fragments.shoppingCart.adapters

import android.animation.ObjectAnimator
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.pageViews.AlbumPageView
import fr.tordalio.tordalio.customViews.pageViews.CardPageView
import fr.tordalio.tordalio.extensions.getPriceString
import fr.tordalio.tordalio.extensions.rounded
import fr.tordalio.tordalio.model.order.Order
import fr.tordalio.tordalio.model.order.RMModel.DiscountContext
import fr.tordalio.tordalio.model.order.RMModel.DiscountType
import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.card.Card

/**
 * productList is the list the quantity buttons change in place, so the host sees the new
 * quantities without any copy being handed back.
 */
class CartAdapter(private val productList: List<Product>, private val listener: CartListener) : RecyclerView.Adapter<CartAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cart, parent, false)
        return ViewHolder(view)
    }

    /**
     * Looks up every child view once per inflated row and listens for taps on the whole row.
     */
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView), View.OnClickListener {
        val albumPageView: AlbumPageView = mView.findViewById(R.id.album_pageview)
        val cardPageView: CardPageView = mView.findViewById(R.id.card_pageview)
        val nameText: TextView = mView.findViewById(R.id.cart_name)
        val subText1: TextView = mView.findViewById(R.id.cart_subtext_1)
        val subText2: TextView = mView.findViewById(R.id.cart_subtext_2)
        val subText3: TextView = mView.findViewById(R.id.cart_subtext_3)
        val subText4: TextView = mView.findViewById(R.id.cart_subtext_4)
        val discountButton: TextView = mView.findViewById(R.id.cart_discount_button)
        val priceText: TextView = mView.findViewById(R.id.cart_item_price)
        val discountedPriceText: TextView = mView.findViewById(R.id.cart_item_discount_price)
        val quantityLayout: ConstraintLayout = mView.findViewById(R.id.quantity_layout)
        val quantityText: TextView = mView.findViewById(R.id.cart_quantity)
        val decrementButton: MaterialButton = mView.findViewById(R.id.decrement_button)
        val incrementButton: MaterialButton = mView.findViewById(R.id.increment_button)
        private val actionsLayout: ConstraintLayout = mView.findViewById(R.id.cart_actions_layout)
        private val disclosureIndicator: ImageView = mView.findViewById(R.id.cart_actions_indicator)
        private val modifyText: TextView = mView.findViewById(R.id.cart_modify_text)
        val modifyProductButton: TextView = mView.findViewById(R.id.cart_modify_album)
        val editOptionsButton: TextView = mView.findViewById(R.id.cart_edit_options)
        val removeAlbumButton: TextView = mView.findViewById(R.id.cart_remove_album)

        /**
         * The visibility of the action panel is the only open/closed state, so each tap flips it
         * and rotates the indicator to 180 degrees when open and back to 0 when closed.
         */
        override fun onClick(v: View?) {
            if (v == mView) {
                val animator: ObjectAnimator
                if (actionsLayout.visibility == View.VISIBLE) {
                    actionsLayout.visibility = View.GONE
                    modifyText.visibility = View.VISIBLE
                    animator = ObjectAnimator.ofFloat(disclosureIndicator, "rotation", 180f, 0f)
                } else {
                    actionsLayout.visibility = View.VISIBLE
                    modifyText.visibility = View.INVISIBLE
                    animator = ObjectAnimator.ofFloat(disclosureIndicator, "rotation", 0f, 180f)
                }
                animator.setDuration(300).start()
            }
        }

        init {
            mView.setOnClickListener(this)
        }
    }

    override fun getItemCount(): Int = productList.count()

    /**
     * Listeners are set again on every bind because holders are recycled, and each lambda captures
     * the product for this position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = productList[position]
        // Tapping the discount label adds one copy, the same as the increment button.
        holder.discountButton.setOnClickListener { onIncrementButtonTap(holder, product) }
        holder.decrementButton.setOnClickListener { onDecrementButtonTap(holder, product) }
        holder.incrementButton.setOnClickListener { onIncrementButtonTap(holder, product) }
        holder.modifyProductButton.setOnClickListener { listener.requestToEdit(product) }
        holder.editOptionsButton.setOnClickListener { listener.requestOptionsModificationOn(product) }
        // The position is read when the tap happens rather than captured here, so it follows moves
        // made after binding.
        holder.removeAlbumButton.setOnClickListener { listener.requestToDelete(holder.adapterPosition) }
        updatePriceQuantityLabels(holder)

        // The discount label is not made visible again here because the album binder decides its
        // visibility.
        if (product.isReorder) {
            holder.discountButton.visibility = View.GONE
            holder.editOptionsButton.visibility = View.GONE
        } else {
            holder.editOptionsButton.visibility = View.VISIBLE
        }

        // Product types other than Album and Card get no type-specific binding, so their views
        // keep whatever a recycled holder last showed.
        when (product) {
            is Album -> bindAlbumViewHolder(holder, product)
            is Card -> bindCardViewHolder(holder, product)
        }
    }

    /**
     * Hides the card-only views a recycled holder may still show.
     */
    private fun bindAlbumViewHolder(holder: ViewHolder, album: Album) {
        holder.subText3.visibility = View.GONE
        holder.subText4.visibility = View.GONE
        holder.nameText.text = album.modelName
        holder.subText1.text = album.size.metricDescription
        holder.subText2.text = album.pageArray.size.toString() + " pages"
        holder.cardPageView.visibility = View.GONE
        holder.albumPageView.visibility = View.VISIBLE
        holder.quantityLayout.visibility = View.VISIBLE
        holder.albumPageView.page = album.cover.frontPage
        val layoutParams = holder.albumPageView.layoutParams as ConstraintLayout.LayoutParams
        // ConstraintLayout uses this ratio string to give the preview the album's proportions.
        layoutParams.dimensionRatio = album.size.ratio.toString()
        // First automatic item-level discount that applies to this album's cover type
        val albumDiscount = Order.current.automaticDiscountsArray.firstOrNull {
            // Because elvis binds tighter than &&, a discount with a null productTypesArray counts
            // as not matching.
            it.productTypesArray?.contains(album.cover.type.toRMProductType) ?: false && it.context == DiscountContext.ITEM
        }
        // Reordered albums never show the discount label, even when a matching discount exists.
        if (albumDiscount != null && !album.isReorder) {
            holder.discountButton.visibility = View.VISIBLE
            // Both discount types fill in valueString, but each uses a different wording template.
            holder.discountButton.text = when(albumDiscount.type) {
                DiscountType.VALUE -> App.context.getString(R.string.on_same_book, albumDiscount.valueString)
                DiscountType.PERCENTAGE -> App.context.getString(R.string.same_book_at, albumDiscount.valueString)
            }
        } else {
            holder.discountButton.visibility = View.GONE
        }
    }

    /**
     * Cards hide the quantity stepper, so their quantity cannot be changed from this row.
     */
    private fun bindCardViewHolder(holder: ViewHolder, card: Card) {
        holder.albumPageView.visibility = View.GONE
        holder.discountButton.visibility = View.GONE
        holder.quantityLayout.visibility = View.GONE
        holder.subText3.visibility = View.VISIBLE
        holder.subText4.visibility = View.VISIBLE
        holder.cardPageView.visibility = View.VISIBLE
        holder.nameText.text = card.modelName
        // For example, quantity 3 gives the x_copies text with 3. Quantity 1 gives free_bat when
        // isFreeBAT is set and one_copy otherwise.
        holder.subText1.text = if (card.quantity > 1) App.context.getString(R.string.x_copies, card.quantity) else if (card.isFreeBAT) App.context.getString(R.string.free_bat) else App.context.getString(R.string.one_copy)
        holder.subText2.text = card.size.metricDescription
        holder.subText3.text = card.paper?.title
        holder.subText4.text = if (card.quantity > 1) App.context.getString(R.string.x_envelopes, card.quantity) else App.context.getString(R.string.one_envelope)
        // Appends the lowercased envelope title after a space. With no envelope, only a trailing
        // space is added.
        holder.subText4.text = holder.subText4.text.toString() + " ${card.envelope?.title?.lowercase() ?: ""}"
        // Previews the first page, so pageArray must not be empty.
        holder.cardPageView.page = card.pageArray[0]
        holder.cardPageView.applyRatio(card.pageArray.first().size.ratio)
    }

    private fun onIncrementButtonTap(holder: ViewHolder, product: Product) {
        // Changes the product in the shared list directly, with no upper bound.
        product.quantity++
        updatePriceQuantityLabels(holder)
    }

    private fun onDecrementButtonTap(holder: ViewHolder, product: Product) {
        // Quantity never drops below 1, and a tap at 1 does nothing, not even a label refresh.
        if (product.quantity > 1) {
            product.quantity--
            updatePriceQuantityLabels(holder)
        }
    }

    /**
     * Reads the product through the holder's adapter position rather than from a parameter, so the
     * tap handlers need only the holder.
     */
    private fun updatePriceQuantityLabels(holder: ViewHolder) {
        val product = productList[holder.adapterPosition]
        holder.quantityText.text = product.quantity.toString()
        // A full price of exactly 0 shows the free string instead of a formatted price.
        holder.priceText.text = if (product.fullPrice == 0f) App.context.getString(R.string.free) else getPriceString(product.fullPrice)
        // Strikes through the full price only when a discounted price exists and differs from the
        // full price once rounded(2) is applied.
        if (product.discountedPrice != null && product.fullPrice != product.discountedPrice!!.rounded(2)) {
            // Only the strike-through bit is set or cleared, so other paint flags stay as they
            // are. Clearing it matters because a recycled holder may still carry the strike.
            holder.priceText.paintFlags = holder.priceText.paintFlags or STRIKE_THRU_TEXT_FLAG
            holder.discountedPriceText.text = getPriceString(product.discountedPrice!!)
        } else {
            holder.priceText.paintFlags = holder.priceText.paintFlags and STRIKE_THRU_TEXT_FLAG.inv()
            holder.discountedPriceText.text = ""
        }
        // Called on every bind as well as after every quantity change, so the listener may receive
        // the same product several times.
        listener.notifyPriceChangedFor(product)
    }
}
