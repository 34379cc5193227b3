/*
 * Runs the cart screen over the shared Order.current. The user can delete products by swipe, open
 * them in an editor or their options, apply a discount code checked on the server, and validate.
 * updateCartViews redraws the list or empty state, the discount area and the total from
 * Order.current after loading and after each deletion. Validation requires sign-in, then posts the
 * cart as JSON to /cart and stores the returned order id on Order.current before moving on to
 * delivery. Products are saved through SQLiteManager when the screen pauses.
 */
package fr.tordalio.tordalio.fragments.shoppingCart

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentShoppingCartBinding
import fr.tordalio.tordalio.extensions.displayChildWithoutBlink
import fr.tordalio.tordalio.extensions.getMainActivity
import fr.tordalio.tordalio.extensions.getPriceString
import fr.tordalio.tordalio.extensions.hideKeyboard
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.extensions.setProductToEdit
import fr.tordalio.tordalio.fragments.authentication.AuthenticationDialogFragment
import fr.tordalio.tordalio.fragments.authentication.AuthenticationListener
import fr.tordalio.tordalio.fragments.shoppingCart.adapters.CartAdapter
import fr.tordalio.tordalio.fragments.shoppingCart.adapters.CartListener
import fr.tordalio.tordalio.fragmentsParent.CustomFragment
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.HTTPMethod
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.managers.SQLiteManager
import fr.tordalio.tordalio.managers.TordalioAPIError
import fr.tordalio.tordalio.managers.TordalioParamsError
import fr.tordalio.tordalio.model.order.Order
import fr.tordalio.tordalio.model.order.RMModel.RMCart
import fr.tordalio.tordalio.model.order.RMModel.RMDiscount
import fr.tordalio.tordalio.model.order.RMModel.RMOrderProduct
import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.utils.SwipeToDeleteCallback
import fr.tordalio.tordalio.utils.mapper

/**
 * Cart tab: the products of Order.current with their quantities, options and prices, a discount
 * code, and the validation that creates the order on the server before the purchase tunnel.
 */
class ShoppingCartFragment : CustomFragment(), CartListener, AuthenticationListener {

    /**
     * Set in onCreateView and valid only while the view exists, which is why the asynchronous
     * callbacks check isVisible or getView before using it.
     */
    private lateinit var bind: FragmentShoppingCartBinding
    /**
     * Replaced once the fetches in onViewCreated finish, so it must point at the adapter the
     * recycler shows; requestToDelete notifies this one.
     */
    private lateinit var cartAdapter: CartAdapter
    /**
     * Created on first need and reused for later taps.
     */
    private var authenticationDialog: AuthenticationDialogFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FragmentShoppingCartBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideBottomBarNavigation(false)
        bind.backButton.setOnClickListener { findNavController().safePopBackStack() }

        // Recycler and discount listeners are set up before updateCartViews, which switches their
        // views; this first draw uses the products already in memory.
        setUpRecycler()
        setUpDiscountViews()
        bind.validateButton.setOnClickListener { onValidateButtonTap() }
        updateCartViews()

        // Products kept by a previous session are read back on a cold start. The automatic
        // discounts then give each item its discounted price.
        Order.current.fetchProduct {
            Order.current.fetchGlobalDiscounts {
                // The callback can arrive after the user has left; without this check bind would
                // point at a destroyed view.
                if (getView() == null) return@fetchGlobalDiscounts
                // The cart's list may have been replaced by a reset in the meantime.
                cartAdapter = CartAdapter(Order.current.productArray, this)
                bind.cartRecycler.adapter = cartAdapter
                updateCartViews()
            }
        }

        // A discount code received by push notification is applied once.
        getMainActivity()?.fcmDiscountCode?.let { code ->
            getMainActivity()?.fcmDiscountCode = null
            // Filling the field first lets onDiscountButtonTap read and trim the code exactly as
            // if it had been typed.
            bind.discountEditText.setText(code)
            onDiscountButtonTap()
        }
    }

    override fun onPause() {
        super.onPause()
        // Quantities changed here are kept with the products, without changing their dates.
        SQLiteManager.saveCustomProducts(Order.current.productArray, false) { }
        // An open sign-in dialog is closed when the cart pauses; onValidateButtonTap shows it
        // again on the next tap.
        authenticationDialog?.dismiss()
    }

    private fun setUpRecycler() {
        cartAdapter = CartAdapter(Order.current.productArray, this)
        bind.cartRecycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        bind.cartRecycler.adapter = cartAdapter
        // A swipe goes through CartSwipeDelete to requestToDelete, the same path as a delete from
        // the adapter.
        ItemTouchHelper(CartSwipeDelete(requireContext())).attachToRecyclerView(bind.cartRecycler)
    }

    /**
     * Shows the list or the empty cart, and the total.
     */
    private fun updateCartViews() {
        // Flipper child 1 is the empty state and child 0 the list; the validate button and
        // discount area are hidden while the cart is empty, so neither can be used.
        if (Order.current.productArray.isEmpty()) {
            bind.cartFlipper.displayChildWithoutBlink(1)
            bind.validateButton.visibility = View.GONE
            bind.discountLayout.visibility = View.GONE
        } else {
            bind.cartFlipper.displayChildWithoutBlink(0)
            bind.validateButton.visibility = View.VISIBLE
            bind.discountLayout.visibility = View.VISIBLE
        }
        // The discount and total are refreshed on both branches, so emptying the cart also
        // refreshes the shown total.
        updateDiscountViews()
        updateTotalPrice()
    }

    private fun updateTotalPrice() {
        // Order's own discount logic: item discounts, then the code discount and its minimum.
        bind.totalPrice.text = Order.current.absDiscountedPrice.getPriceString()
    }

    //region Discount code

    private fun setUpDiscountViews() {
        // Discount flipper children: 0 is the add link, 1 the code entry, 2 the applied code shown
        // by updateDiscountViews.
        bind.addDiscountText.setOnClickListener { bind.discountFlipper.displayChildWithoutBlink(1) }
        bind.discountButton.setOnClickListener { onDiscountButtonTap() }
        // Returning true for IME_ACTION_DONE consumes the event; other actions return false and
        // get the default handling.
        bind.discountEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onDiscountButtonTap()
                true
            } else false
        }
        // Tapping the applied code takes it off the order.
        bind.discountValue.setOnClickListener {
            Order.current.discount = null
            bind.discountEditText.setText("")
            updateDiscountViews()
            updateTotalPrice()
            bind.discountFlipper.displayChildWithoutBlink(1)
        }
        // Starts with the spinner hidden and the button enabled.
        setDiscountLoader(false)
    }

    private fun updateDiscountViews() {
        val discount = Order.current.discount
        // With no discount, the flipper stays on the entry field while it holds text and falls
        // back to the add link only when the field is empty.
        if (discount != null) {
            bind.discountText.text = discount.codeName ?: ""
            bind.discountValue.text = discount.valueString
            bind.discountFlipper.displayChildWithoutBlink(2)
        } else if (bind.discountEditText.text.isNullOrEmpty()) {
            bind.discountFlipper.displayChildWithoutBlink(0)
        }
    }

    /**
     * The button is disabled while loading, so a second request can't start before the first
     * answers; the label is INVISIBLE rather than GONE, so its space stays reserved.
     */
    private fun setDiscountLoader(load: Boolean) {
        bind.discountButtonLoader.visibility = if (load) View.VISIBLE else View.GONE
        bind.discountButtonText.visibility = if (load) View.INVISIBLE else View.VISIBLE
        bind.discountButton.isEnabled = !load
    }

    /**
     * Checks the typed code on the server. A known, still valid code becomes the order's discount;
     * an unknown or expired one is shown as invalid.
     */
    private fun onDiscountButtonTap() {
        // Blank or whitespace-only input returns before any request and leaves the loader and any
        // earlier error untouched.
        val code = bind.discountEditText.text?.toString()?.trim() ?: ""
        if (code.isEmpty()) return
        hideKeyboard()
        bind.addDiscountDesign.error = null
        setDiscountLoader(true)
        // The code is URL-encoded as a path segment, so spaces or slashes in it can't change the
        // route.
        RMHttpRequestManager.request("/discount/${Uri.encode(code)}") { response, error ->
            if (!isVisible) return@request
            // The loader is reset only while the screen is still visible; otherwise the view is
            // left alone.
            setDiscountLoader(false)
            // A response without a discount object, or one that fails to decode, gives null and is
            // treated below as an invalid code.
            val discount = response?.optJSONObject("discount")?.let {
                try {
                    mapper().readValue(it.toString(), RMDiscount::class.java)
                } catch (e: Exception) {
                    Log.e("onDiscountButtonTap", "Unable to decode discount: ${e.message}")
                    null
                }
            }
            when {
                // Cases are checked in order. Success needs no error, a decoded discount and
                // isValid. Any other result without an error, or an API error, shows the
                // invalid-code message under the field. Only other errors go to ErrorManager.
                error == null && discount != null && discount.isValid() -> {
                    // When the server gives no name, the typed code becomes the name shown next to
                    // the value.
                    if (discount.codeName == null) discount.codeName = code
                    Order.current.discount = discount
                    updateDiscountViews()
                    updateTotalPrice()
                }
                error == null || error is TordalioAPIError -> {
                    bind.addDiscountDesign.error = getString(R.string.invalid_discount_code)
                }
                else -> ErrorManager.handleError(error, requireContext())
            }
        }
    }

    //endregion

    //region Validation

    private fun onValidateButtonTap() {
        // Nothing is sent for an empty cart.
        if (Order.current.productArray.isEmpty()) return
        // An order belongs to an account, so a signed-out user signs in first and the order is
        // created right after.
        if (!RMHttpRequestManager.isLoggedIn()) {
            // The dialog reports back through userDidAuthenticated; the isAdded check stops a
            // second show while it is already displayed.
            if (authenticationDialog == null) authenticationDialog = AuthenticationDialogFragment(this)
            if (authenticationDialog?.isAdded == false) authenticationDialog?.show(parentFragmentManager, "authentication")
            return
        }
        createOrder()
    }

    override fun userDidAuthenticated() {
        // Sign-in can finish after the user has left the cart, so the order is only created while
        // this screen is visible.
        if (isVisible) createOrder()
    }

    /**
     * Sends the cart (products, discount, current order id if any) to the server, which creates or
     * updates the order; its id becomes Order.current.tordalioId for the rest of the tunnel.
     */
    private fun createOrder() {
        // Each product expands through orderProductsOf: an album gives one line, a card one or
        // two, and any other product none.
        val cart = RMCart(
            ArrayList(Order.current.productArray.flatMap { orderProductsOf(it) }),
            Order.current.discount?.discountId,
            Order.current.tordalioId
        )
        // A serialization failure shows a generic toast and returns before the button enters its
        // loading state.
        val cartJson = try {
            mapper().writeValueAsString(cart)
        } catch (e: Exception) {
            Log.e("createOrder", "An error occured while generating cart json string: ${e.message}")
            null
        }
        if (cartJson == null) {
            Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
            return
        }

        bind.validateButton.setLoader(true)
        // The JSON string is sent under the parameter cart with POST.
        RMHttpRequestManager.request("/cart", null, hashMapOf("cart" to cartJson), HTTPMethod.POST) { response, error ->
            if (!isVisible) return@request
            bind.validateButton.setLoader(false)
            // A missing response or a missing order_id both become -1, so a reply without an id
            // goes to ErrorManager like a failure.
            val orderId = response?.optInt("order_id", -1) ?: -1
            if (error == null && orderId != -1) {
                // Stored before navigating, so the delivery step and the rest of the tunnel see
                // the server's id.
                Order.current.tordalioId = orderId
                findNavController().safeNavigate(
                    ShoppingCartFragmentDirections.actionShoppingCartFragmentToDeliverySummaryFragment()
                )
            } else {
                ErrorManager.handleError(error, requireContext())
            }
        }
    }

    /**
     * A card's envelopes are ordered as their own line (the card's id with the envelope's
     * product_id), as order summaries list them.
     */
    private fun orderProductsOf(product: Product): List<RMOrderProduct> {
        return when (product) {
            is Album -> listOf(
                RMOrderProduct(product.tordalioId, null, null, product.paperType.paperId, product.quantity,
                    product.checkPhotoRequested, product.associatedInstructions, product.isReorder)
            )
            is Card -> {
                // A paper id that is missing or not numeric is sent as 0.
                val supportId = product.paper?.id?.toIntOrNull() ?: 0
                // The card line puts the card id in the second slot and no envelope; rounded
                // corners come from the first page and are null for a card without pages.
                val cardLine = RMOrderProduct(null, product.tordalioId, null, supportId, product.quantity,
                    product.checkPhotoRequested, product.associatedInstructions, product.isReorder,
                    hasRoundedCorner = product.pageArray.firstOrNull()?.roundedCorners, isFreeBAT = product.isFreeBAT)
                // Without an envelope the card is sent as a single line.
                val envelope = product.envelope ?: return listOf(cardLine)
                listOf(
                    cardLine,
                    RMOrderProduct(null, product.tordalioId, envelope.id, supportId, product.quantity, null, null, product.isReorder)
                )
            }
            else -> emptyList()
        }
    }

    //endregion

    //region CartListener

    override fun requestToEdit(product: Product) {
        // Albums open the album editor and all other products the card editor; both are told they
        // were opened from the cart.
        val directions: NavDirections = if (product is Album) {
            ShoppingCartFragmentDirections.actionShoppingCartFragmentToEditorGraph().setIsFromCart(true)
        } else {
            ShoppingCartFragmentDirections.actionShoppingCartFragmentToCardEditorGraph().setIsFromCart(true)
        }
        // Prepared as a draft is before it opens in its editor. An album answers off the main
        // thread.
        product.initializeProduct { initialized ->
            Handler(Looper.getMainLooper()).post {
                if (!isVisible) return@post
                if (initialized) {
                    // The product is handed over before navigating so the editor finds it on
                    // arrival.
                    setProductToEdit(product)
                    findNavController().safeNavigate(directions)
                } else {
                    // A product that can't be prepared is reported with its theme and model, and
                    // it stays in the cart.
                    ErrorManager.handleError(TordalioParamsError("${product.themeId} - ${product.modelName}"), requireContext())
                }
            }
        }
    }

    override fun requestOptionsModificationOn(product: Product) {
        // Handed over before navigating so the options screen opens on this product.
        setProductToEdit(product)
        findNavController().safeNavigate(
            if (product is Album) ShoppingCartFragmentDirections.actionShoppingCartFragmentToOptionsFragment2()
            else ShoppingCartFragmentDirections.actionShoppingCartFragmentToCardOptionGraph()
        )
    }

    override fun requestToDelete(position: Int) {
        // Positions outside the list are ignored, such as NO_POSITION (-1) from a swipe on a row
        // that has no adapter position.
        if (position !in 0 until Order.current.productArray.size) return
        // Removal goes through Order.current, and only then is the adapter told about the same
        // index.
        Order.current.removeProduct(Order.current.productArray[position])
        cartAdapter.notifyItemRemoved(position)
        updateCartViews()
    }

    /**
     * Only the total depends on one product's price, so the rest of the screen is not redrawn.
     */
    override fun notifyPriceChangedFor(product: Product) {
        updateTotalPrice()
    }

    //endregion

    inner class CartSwipeDelete(context: Context) : SwipeToDeleteCallback(context) {
        /**
         * Every swipe that SwipeToDeleteCallback allows deletes the row.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            requestToDelete(viewHolder.adapterPosition)
        }
    }
}
