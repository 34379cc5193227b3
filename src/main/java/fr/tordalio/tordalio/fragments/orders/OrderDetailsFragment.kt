/*
 * Shows one parcel of an order: its status, delivery address, tracking and invoice buttons, its
 * product list and a reorder discount banner. onViewCreated reads the parcel, title and date from
 * the navigation arguments; if there are none, it shows a toast and leaves. Products come from
 * OrderDetailsViewModel's LiveData and are copied into productsArray, which the adapter already
 * holds. After each list arrives, global discounts are fetched so the best automatic discount can
 * be shown. Adapter taps arrive through OrderDetailListener. They start either a server-side
 * reorder, or a copy of the product with its ids cleared that is sent to an editor.
 */
package fr.tordalio.tordalio.fragments.orders

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.LoadingView
import fr.tordalio.tordalio.customViews.TordalioButton
import fr.tordalio.tordalio.databinding.FragmentOrderDetailsBinding
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.extensions.setProductToEdit
import fr.tordalio.tordalio.fragments.account.adapters.OrderDetailListener
import fr.tordalio.tordalio.fragments.account.adapters.OrderDetailsAdapter
import fr.tordalio.tordalio.fragments.editors.viewModels.EditorViewModel
import fr.tordalio.tordalio.fragments.orders.viewModels.OrderDetailsViewModel
import fr.tordalio.tordalio.fragmentsParent.CustomFragment
import fr.tordalio.tordalio.MainActivity
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.HTTPMethod
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.managers.TordalioParamsError
import fr.tordalio.tordalio.managers.SQLiteManager
import fr.tordalio.tordalio.model.order.Order
import fr.tordalio.tordalio.model.order.RMModel.DiscountContext
import fr.tordalio.tordalio.model.order.RMModel.RMDiscount
import fr.tordalio.tordalio.model.order.RMModel.RMOrderParcel
import fr.tordalio.tordalio.model.order.RMModel.RMOrderStatus
import fr.tordalio.tordalio.model.order.RMModel.RMProductType
import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.utils.Utilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Serves as its own CoroutineScope on the main dispatcher and as the product adapter's listener
 * for reorder taps.
 */
class OrderDetailsFragment: CustomFragment(), OrderDetailListener, CoroutineScope {

    private lateinit var bind: FragmentOrderDetailsBinding
    /**
     * Assigned only from the navigation arguments; the tracking, recycler, invoice and reorder
     * code all read it, so none of them may run before onViewCreated assigns it.
     */
    private lateinit var parcel: RMOrderParcel
    private lateinit var orderDate: String
    /**
     * The same list instance is handed to OrderDetailsAdapter, so updateRecycler changes its
     * contents in place rather than replacing it; otherwise the adapter would keep showing the old
     * list.
     */
    private val productsArray = arrayListOf<Product>()
    /**
     * Activity-scoped, so this instance is shared with other fragments hosted by the same
     * activity.
     */
    val model: EditorViewModel by activityViewModels()
    private val orderDetailsViewModel: OrderDetailsViewModel by viewModels()

    // Order details Adapter
    private lateinit var productsAdapter: OrderDetailsAdapter

    /**
     * Created in onViewCreated. It plays while a network call or download is pending and is
     * stopped on each result or error path that still has the fragment visible.
     */
    internal lateinit var loadingView: LoadingView

    // Discounts
    private var softQuantityDiscount : RMDiscount? = null
    private var hardQuantityDiscount : RMDiscount? = null
    private var fabricQuantityDiscount : RMDiscount? = null

    /**
     * Recomputed on each access from Dispatchers.Main plus the single SupervisorJob, so coroutines
     * run on the main thread and one failing child does not cancel the others.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    private val job = SupervisorJob()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; bind is the only handle the later methods use to reach views.
        bind = FragmentOrderDetailsBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The overlay is attached to the root before any other setup, so play and stop calls made
        // later always have a view to act on.
        loadingView = LoadingView(requireContext())
        loadingView.addToView(bind.root)
        loadingView.play(false)
        bind.backButton.setOnClickListener {
            findNavController().safePopBackStack()
        }
        hideBottomBarNavigation(false)
        this.arguments?.let {
            val args = OrderDetailsFragmentArgs.fromBundle(it)
            parcel = args.parcel
            bind.toolbarTitle.text = args.title
            orderDate = args.orderDate
            hideBottomBarNavigation(false)
            fillTrackingInformations()
            setUpOrderRecycler()
            bind.invoiceButton.setOnClickListener {
                onInvoiceButtonTap()
            }
            // Observed with viewLifecycleOwner, so the observer is removed when the view is
            // destroyed. A null value means the products are not ready and shows the spinner. A
            // list fills the recycler and then triggers the discount fetch, whose callback builds
            // the banner.
            orderDetailsViewModel.getProducts(parcel).observe(viewLifecycleOwner) {
                if (it != null) {
                    updateRecycler(it)
                    Order.current.fetchGlobalDiscounts {
                        setUpDiscountView()
                    }
                } else {
                    loadingView.play()
                }
            }
        } ?: run {
            // In case there is no argument
            Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
            // Without arguments parcel is never set, so the screen is left immediately instead of
            // touching the uninitialized field.
            findNavController().safePopBackStack()
        }
    }

    // Actual Discount View Set Up

    internal fun setUpDiscountView(){
        // Runs only if at least one product is an Album and the fragment is still visible, since
        // the discount callback can arrive after the user has left. Otherwise the banner keeps its
        // layout visibility.
        if (productsArray.firstOrNull {it is Album} != null && isVisible) {

            // For each of the three product types, the first automatic discount whose types
            // include it and whose context is ITEM is kept; later matches are ignored.
            Order.current.automaticDiscountsArray.let {
                softQuantityDiscount = it.firstOrNull {discount ->
                    discount.productTypesArray?.contains(RMProductType.SOFT) == true && discount.context == DiscountContext.ITEM
                }
                hardQuantityDiscount = it.firstOrNull {discount ->
                    discount.productTypesArray?.contains(RMProductType.HARD) == true && discount.context == DiscountContext.ITEM
                }
                fabricQuantityDiscount = it.firstOrNull {discount ->
                    discount.productTypesArray?.contains(RMProductType.FABRIC) == true && discount.context == DiscountContext.ITEM
                }
            }

            // Picks the highest value, with a missing discount counted as 0. Example: soft 10,
            // hard 15, fabric 12 gives hard 15 over soft, then 15 over 12, so hard. Ties go to the
            // later one (hard over soft, fabric over either). If all three are null, fabric's null
            // is returned and no banner appears.
            val bestDiscount = if ((softQuantityDiscount?.value ?: 0F) > (hardQuantityDiscount?.value ?: 0F)) {
                softQuantityDiscount
            } else {
                hardQuantityDiscount
            }.run {
                if ((this?.value ?: 0F) > (fabricQuantityDiscount?.value ?: 0F)) {
                    this
                } else {
                    fabricQuantityDiscount
                }
            }

            bestDiscount?.let {
                bind.reorderOffer.text = getString(
                    R.string.reorder_offer,
                    it.valueString
                )
                // Tapping the banner opens a dialog that lists every discount found, not just the
                // best one.
                bind.reorderOfferLayout.setOnClickListener {
                    showDiscountConditions()
                }
                bind.reorderOfferLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun showDiscountConditions() {
        // The dialog is shown first, because its views can be looked up only after show() has
        // built the content; the finds below are null-safe in case the layout lacks an id.
        val dialog = AlertDialog.Builder(requireContext())
            .setView(R.layout.dialog_see_conditions)
            .show()
        dialog.findViewById<TordalioButton>(R.id.see_conditions_button).let { confirmButton ->
            confirmButton?.setOnClickListener {
                dialog.dismiss()
            }
        }
        // Only lines for discounts that were found are filled and revealed; the rest keep the
        // layout's default visibility.
        softQuantityDiscount?.apply {
            dialog.findViewById<TextView>(R.id.discount_soft)?.text = getString(R.string.discount_soft, valueString)
            dialog.findViewById<TextView>(R.id.discount_soft)?.visibility = View.VISIBLE
        }
        hardQuantityDiscount?.apply {
            dialog.findViewById<TextView>(R.id.discount_hard)?.text = getString(R.string.discount_hard, valueString)
            dialog.findViewById<TextView>(R.id.discount_hard)?.visibility = View.VISIBLE
        }
        fabricQuantityDiscount?.apply {
            dialog.findViewById<TextView>(R.id.discount_fabric)?.text = getString(R.string.discount_fabric, valueString)
            dialog.findViewById<TextView>(R.id.discount_fabric)?.visibility = View.VISIBLE
        }
    }

    private fun fillTrackingInformations() {
        // The plural label is used only when there is more than one product; zero or one product
        // gives the singular.
        bind.productText.text = getString(if (parcel.products.size > 1) R.string.products else R.string.product)
        bind.statusText.text = parcel.statusString
        // WAIT_FOR_CLIENT is the only status shown in red, with an action view that opens the site
        // URL in a browser; every other status is blue with the action view hidden.
        if (parcel.status == RMOrderStatus.WAIT_FOR_CLIENT) {
            bind.statusText.setTextColor(requireContext().getColor(R.color.tordalioRed))
            bind.actionRequiredView.visibility = View.VISIBLE
            bind.actionRequiredView.setOnClickListener {
                val uri: Uri = Uri.parse(Constants.Tordalio.URL)
                requireContext().startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        } else {
            bind.statusText.setTextColor(requireContext().getColor(R.color.tordalioBlue))
            bind.actionRequiredView.visibility = View.GONE
        }
        // A null deliveryPostponed is treated as not postponed.
        bind.deliveryStatusView.showStatus(parcel.estimatedDeliveryDate, parcel.status, parcel.deliveryPostponed ?: false)
        bind.deliveryMode.text = parcel.deliveryType.value
        // address2, when present, is appended on its own line. With no address at all, the name
        // field shows a placeholder and the address and city fields are hidden.
        parcel.deliveryAddress?.let { deliveryAddress ->
            bind.deliveryName.text = deliveryAddress.firstName + " " + deliveryAddress.lastName
            bind.deliveryAddress.text = deliveryAddress.address
            deliveryAddress.address2?.let {
                bind.deliveryAddress.text = bind.deliveryAddress.text.toString() + "\n" + it
            }
            bind.deliveryCity.text = deliveryAddress.zipCode + ", " + deliveryAddress.city
        } ?: run {
            bind.deliveryName.text = getString(R.string.no_address_available)
            bind.deliveryAddress.visibility = View.GONE
            bind.deliveryCity.visibility = View.GONE
        }
        // The step button opens the parcel status screen, passing the same parcel and order date.
        bind.stepButton.setOnClickListener {
            findNavController().safeNavigate(OrderDetailsFragmentDirections.actionOrderDetailsFragmentToParcelStatusFragment(parcel, orderDate))
        }
        setUpTrackingButton()
    }

    private fun setUpOrderRecycler() {
        // The adapter receives the parcel status once, at creation; later updates change only the
        // list contents.
        productsAdapter = OrderDetailsAdapter(productsArray, parcel.status, this)
        bind.productRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = productsAdapter
        }
    }

    internal fun updateRecycler(products: List<Product>) {
        productsArray.clear()
        productsArray.addAll(products)
        // A full refresh is needed because the whole list was replaced.
        productsAdapter.notifyDataSetChanged()
        setEmptyProductTextIfNeeded()
        // The spinner stops once the list is shown, including when it is empty.
        loadingView.stop()
    }

    private fun setEmptyProductTextIfNeeded() {
        if (productsArray.isEmpty()) {
            bind.productRecycler.visibility = View.GONE
            bind.productUnavailable.visibility = View.VISIBLE
        } else {
            bind.productRecycler.visibility = View.VISIBLE
            bind.productUnavailable.visibility = View.GONE
        }
    }

    private fun setUpTrackingButton() {
        // The tracking button appears only for a SENT parcel that has a tracking number.
        if (parcel.status == RMOrderStatus.SENT && parcel.trackNumber != null) {
            bind.trackingButton.visibility = View.VISIBLE
            bind.trackingButton.setOnClickListener {
                Utilities.trackShipment(parcel.trackNumber, parcel.deliveryType,requireContext())
            }
        } else {
            bind.trackingButton.visibility = View.GONE
        }
    }

    private fun onInvoiceButtonTap() {
        // The invoice URL is encoded before being added as a query parameter of a web document
        // viewer, so its own ? and & characters do not break the outer query.
        val uri: Uri = Uri.parse("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(parcel.invoiceURL.toString()))
        requireContext().startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    override fun onReorderSameTap(product: Product) {
        loadingView.play()
        val params = HashMap<String, String>()
        params["order_id"] = parcel.id
        if (product is Album) {
            // tordalioId must be set for a reorder, since the !! throws on null. Albums send
            // albumuser_id and every other product sends modeluser_id.
            params["albumuser_id"] = product.tordalioId!!.toString()
        } else {
            params["modeluser_id"] = product.tordalioId!!.toString()
        }

        // Posts the reorder. The callback does nothing once the fragment is no longer visible, so
        // a late response neither navigates nor shows an error.
        RMHttpRequestManager.request("/reorder", parameters = params, method = HTTPMethod.POST) { json, error ->
            if (isVisible) {
                // Gives the copy the server's new id and marks it as a reorder. Albums also set
                // checkPhotoRequested and go to the options screen, while cards go to the card
                // option graph. Navigation waits for the SQLite save callback and for the fragment
                // still being visible.
                val completionBlock = { productCopy: Product, productID: Int ->
                    productCopy.tordalioId = productID
                    productCopy.isReorder = true
                    val direction: NavDirections = if (productCopy is Album) {
                        productCopy.checkPhotoRequested = true
                        OrderDetailsFragmentDirections.actionOrderDetailsFragmentToOptionsFragment3()
                    } else {
                        OrderDetailsFragmentDirections.actionOrderDetailsFragmentToCardOptionGraph()
                    }
                    SQLiteManager.saveCustomProduct(productCopy) {
                        if (isVisible) {
                            (lifecycleActivity as MainActivity).setProductToEdit(productCopy)
                            findNavController().safeNavigate(direction)
                        }
                    }
                }
                // Only one copy can be non-null. A Card is paired with modeluser_id and an Album
                // with albumuser_id; a null json leaves both ids null, and a product that is
                // neither type reaches the error branch.
                val productCopy = (product as? Card)?.copy()
                val productID = json?.optInt("modeluser_id")
                val albumCopy = (product as? Album)?.copy()
                val albumID = json?.optInt("albumuser_id")
                if (productCopy != null && productID != null) {
                    completionBlock(productCopy, productID)
                } else if (albumCopy != null && albumID != null) {
                    completionBlock(albumCopy, albumID)
                } else {
                    // On the error branch the spinner stops and the request error is reported.
                    loadingView.stop()
                    ErrorManager.handleError(error, requireContext())
                }
            }
        }
    }

    override fun onEditAndReorderTap(product: Product) {
        // The Album copy has its tordalioId cleared, so it is edited as a new product; all its
        // covers must download before the editor opens.
        if (product is Album) {
            val albumCopy = product.copy()
            albumCopy.tordalioId = null
            loadingView.play()
            // If the download fails, the spinner stops and an error naming the theme id and model
            // name is reported.
            albumCopy.downloadAllCovers { completed ->
                if (completed) {
                    setProductToEdit(albumCopy)
                    findNavController().safeNavigate(OrderDetailsFragmentDirections.actionOrderDetailsFragmentToEditorGraph())
                } else {
                    loadingView.stop()
                    ErrorManager.handleError(
                        TordalioParamsError(albumCopy.themeId.toString() + " " + albumCopy.modelName)
                    )
                }
            }
        } else if (product is Card) {
            // Clears the id on the card and on every page, so none of the copy's parts keep a link
            // to the ordered product.
            val cardCopy = product.copy()
            cardCopy.tordalioId = null
            for (page in cardCopy.pageArray) {
                page.tordalioId = null
            }
            loadingView.play()
            // Fonts are downloaded first and assets second; only the assets callback's completed
            // flag decides between opening the editor and reporting an error. Products that are
            // neither Album nor Card are ignored, and no spinner is started for them.
            cardCopy.downloadFontsInPages {
                cardCopy.downloadAssetsIfNeeded { completed ->
                    if (completed) {
                        setProductToEdit(cardCopy)
                        findNavController().safeNavigate(OrderDetailsFragmentDirections.actionOrderDetailsFragmentToCardEditorGraph())
                    } else {
                        loadingView.stop()
                        ErrorManager.handleError(
                            TordalioParamsError(cardCopy.themeId.toString() + " " + cardCopy.modelName)
                        )
                    }
                }
            }
        }
    }
}
