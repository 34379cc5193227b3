/*
 * Runs the delivery summary step of the purchase tunnel. It reads and changes the shared
 * Order.current object, fills the price, delivery-mode and address views from it, and sends taps
 * to the delivery-mode, relay-point, address editor or address selector screens. On view creation
 * a loader stays up while the user's saved addresses are fetched on the IO dispatcher into the
 * activity-scoped view model. The completion then runs on Main: it may pick a default address,
 * refreshes every view and flips to the content. Validation posts the delivery config to
 * /orderDelivery, stores the returned address ids, then posts to /hipay and opens the payment
 * screen with the decoded order.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentDeliverySummaryBinding
import fr.tordalio.tordalio.extensions.getPriceString
import fr.tordalio.tordalio.extensions.rounded
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragments.purchaseTunnel.viewModels.PurchaseTunnelViewModel
import fr.tordalio.tordalio.fragmentsParent.PurchaseTunnelFragment
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.HTTPMethod
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.delivery.RMModel.DeliveryType
import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress
import fr.tordalio.tordalio.model.delivery.RMModel.RMDeliveryFullObject
import fr.tordalio.tordalio.model.order.Order
import fr.tordalio.tordalio.model.order.RMModel.DiscountType
import fr.tordalio.tordalio.model.order.RMModel.RMOrder
import fr.tordalio.tordalio.utils.mapper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CountDownLatch

/**
 * The fragment is its own CoroutineScope, so every launch inside it is tied to the job below and
 * is cancelled together in onDestroy.
 */
class DeliverySummaryFragment : PurchaseTunnelFragment(), CoroutineScope {
    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the scope or the other
     * children.
     */
    private val job = SupervisorJob()

    /**
     * Main is the default dispatcher for launches here. Both launches in this class pass
     * Dispatchers.IO explicitly and switch back to Main only where the UI is touched.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * This view model is shared by the tunnel fragments of the same activity. Its addressArray
     * outlives this fragment and is filled by fetchUserAddressesIfNeeded.
     */
    internal val purchaseTunnelVM: PurchaseTunnelViewModel by activityViewModels()
    /**
     * Set only after a request that returns no error, so a failed fetch is retried on the next
     * onViewCreated of this same instance.
     */
    internal var userAddressesFetched = false

    private lateinit var bind: FragmentDeliverySummaryBinding

    companion object {
        /**
         * Child indexes of mainFlipper: 0 is the loader and 1 is the content.
         */
        private const val LOADER = 0
        private const val CONTENT = 1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // bind is lateinit and is assigned only here, so touching it before onCreateView throws.
        bind = FragmentDeliverySummaryBinding.inflate(inflater)
        return bind.root
    }

    /**
     * Returns null while the view model holds no address list. Otherwise it keeps only addresses
     * whose country equals the delivery country name, so a saved address in another country is
     * never offered or used as the default.
     */
    private fun getFilteredUserAddressArray(): List<RMAddress>? {
        return purchaseTunnelVM.addressArray.value?.filter { it.country == Order.current.delivery.countryName }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind.backButton.setOnClickListener { findNavController().safePopBackStack() }
        // The loader stays up until the address fetch completion flips to CONTENT.
        bind.mainFlipper.displayedChild = LOADER

        setUpClickListeners()

        // The completion also runs when the request failed or the fragment was not visible, so the
        // views are filled in every case where the callback fires.
        fetchUserAddressesIfNeeded {
            // A default address is picked only when none is chosen yet and the mode is not a
            // relay. A null mode counts as not a relay, because a relay needs a relay point chosen
            // on its own screen.
            if (Order.current.delivery.address == null && Order.current.delivery.deliveryMode?.deliveryType != DeliveryType.RelaisColis) {
                Order.current.delivery.address = getFilteredUserAddressArray()?.firstOrNull()
            }

            updateDeliveryTextViews()
            updateAddressTextViews()
            updatePriceTextViews()

            bind.mainFlipper.displayedChild = CONTENT
        }

        // Set at once, before the fetch completes. distinct() lists each product type a single
        // time even when several products share it.
        bind.deliveryView.productTypesArray = Order.current.productArray.map { it.type }.distinct()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels coroutines launched in this scope but leaves the SupervisorJob itself active.
        coroutineContext.cancelChildren()
    }

    private fun setUpClickListeners() {
        bind.priceLayout.setOnClickListener { onPriceLayoutTap() }
        bind.deliveryLayout.setOnClickListener { onDeliveryLayoutTap() }
        bind.addressLayout.setOnClickListener { onAddressLayoutTap() }
        bind.anotherAddress.setOnClickListener { onAnotherAddressButtonTap() }
        bind.validateButton.setOnClickListener { onValidateButtonTap() }
    }

    /**
     * Fills the breakdown shown by onPriceLayoutTap and the total. All values come from
     * Order.current, so this must run again after the order changes.
     */
    private fun updatePriceTextViews() {
        bind.apply {
            subPrice.text = Order.current.fullPrice.getPriceString()
            // A percentage discount prints its rounded value followed by "%", and a value discount
            // prints a formatted price. The !! cannot fail because a non-null type implies a
            // non-null discount.
            discountPrice.text = when (Order.current.discount?.type) {
                null -> 0.0f.getPriceString()
                DiscountType.PERCENTAGE -> "- ${Order.current.discount!!.value.rounded(2)} %"
                DiscountType.VALUE -> "- ${Order.current.discount!!.value.getPriceString()}"
            }
            // The elvis operator covers the whole safe-call chain, so a missing delivery mode
            // shows a formatted zero price.
            deliveryPrice.text = Order.current.delivery.deliveryMode?.price?.getPriceString() ?: 0.0f
                .getPriceString()
            totalPrice.text = Order.current.priceWithDelivery.getPriceString()
        }
    }

    /**
     * With no mode, the name becomes a grey prompt and the time is cleared. With a mode, the name
     * shows the description and price in blue.
     */
    private fun updateDeliveryTextViews() {
        if (Order.current.delivery.deliveryMode == null) {
            bind.deliveryName.apply {
                text = getString(R.string.select_delivery_mode)
                setTextColor(context.getColor(R.color.tordalioGreyDark1))
            }

            bind.deliveryTime.text = ""
        } else {
            Order.current.delivery.deliveryMode?.let { deliveryMode ->
                bind.deliveryName.apply {
                    text = "${deliveryMode.description} (${deliveryMode.price.getPriceString()})"
                    setTextColor(context.getColor(R.color.tordalioBlue))
                }

                // When the estimate is null, deliveryTime keeps whatever text it already had.
                deliveryMode.estimatedDeliveryText?.let {
                    bind.deliveryTime.setText(it, TextView.BufferType.EDITABLE)
                }
            }
        }
    }

    /**
     * A relay address is labelled by its title and any other address by its full name. With no
     * address, a grey prompt that matches the mode type is shown.
     */
    private fun updateAddressTextViews() {
        Order.current.delivery.let { delivery ->
            if (delivery.address != null) {
                bind.addressName.text = when (delivery.deliveryMode?.deliveryType) {
                    DeliveryType.RelaisColis -> delivery.address!!.title
                    else -> delivery.address!!.fullName
                }

                bind.addressText.text = delivery.address!!.fullAddress
                bind.addressName.setTextColor(requireContext().getColor(R.color.tordalioBlue))
            } else {
                bind.addressName.text = when (delivery.deliveryMode?.deliveryType) {
                    DeliveryType.RelaisColis -> getString(R.string.choose_relay_point)
                    else -> getString(R.string.enter_delivery_address)
                }

                bind.addressText.text = ""
                bind.addressName.setTextColor(requireContext().getColor(R.color.tordalioGreyDark1))
            }

            // The "another address" button is hidden for relay delivery and when no saved address
            // matches the delivery country.
            bind.anotherAddress.visibility =
                if (getFilteredUserAddressArray()
                        .isNullOrEmpty() || delivery.deliveryMode?.deliveryType == DeliveryType.RelaisColis
                ) View.GONE
                else View.VISIBLE
        }
    }

    /**
     * The IO coroutine blocks on a latch until the HTTP callback counts it down, or skips the wait
     * when already fetched, then runs the completion on Main. The returned Job is not used by the
     * caller.
     */
    private fun fetchUserAddressesIfNeeded(completion: () -> Unit): Job {
        return launch(Dispatchers.IO) {
            // Released once the addresses request has answered, or right away when already fetched
            val latch = CountDownLatch(1)

            if (!userAddressesFetched) {
                RMHttpRequestManager.request("/user/deliveries") { response, error ->
                    if (isVisible) {
                        if (error != null) {
                            ErrorManager.handleError(error, requireContext())
                        } else {
                            // Marked as fetched on any response without an error, even one whose
                            // body has no addresses array.
                            userAddressesFetched = true
                            if (response != null) {
                                val arr = response.optJSONArray("addresses")
                                if (arr != null) {
                                    val objectMapper = mapper()
                                    val addresses = ArrayList<RMAddress>()
                                    for (i in 0 until arr.length()) {
                                        // Entries that fail to decode are skipped: three entries
                                        // with one malformed give two addresses.
                                        val address = try {
                                            objectMapper.readValue(arr.get(i).toString(), RMAddress::class.java)
                                        } catch (e: Exception) {
                                            null
                                        }
                                        if (address != null) {
                                            addresses.add(address)
                                        }
                                    }
                                    // Reached only when the response holds an addresses array, so
                                    // an empty array still reaches the view model as an empty
                                    // list.
                                    purchaseTunnelVM.addAddressArray(addresses)
                                }
                            }
                        }
                    }
                    // Counted down on every path through the callback, so latch.await never waits
                    // on a branch that returned early.
                    latch.countDown()
                }
            } else {
                latch.countDown()
            }

            // Blocks an IO pool thread, not the main thread, until the request answers.
            latch.await()
            withContext(Dispatchers.Main) { completion() }
        }
    }

    /**
     * Checks the mode first, then the address. Each failed check shows a toast and returns while
     * the content stays visible. Both checks must pass before the loader is shown.
     */
    private fun continueOrderProcess() {
        if (Order.current.delivery.deliveryMode == null) {
            Toast.makeText(
                requireContext(),
                getString(R.string.select_delivery_mode),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (Order.current.delivery.address == null) {
            Toast.makeText(
                requireContext(),
                getString(R.string.enter_delivery_address),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // The orderDelivery and hipay failure branches switch back to CONTENT.
        bind.mainFlipper.displayedChild = LOADER

        launch(Dispatchers.IO) {
            // Throws if the order has no tordalioId.
            val config = RMDeliveryFullObject(Order.current.tordalioId!!, Order.current.delivery)
            // A serialization failure is logged and yields null, which skips the request.
            val configJson = try {
                mapper().writeValueAsString(config)
            } catch (e: Exception) {
                Log.e(
                    "continueOrderProcess",
                    "An error occured while generating delivery json string: ${e.message}"
                )
                null
            }

            if (configJson != null) {
                RMHttpRequestManager.request(
                    "/orderDelivery",
                    parameters = hashMapOf("config" to configJson),
                    method = HTTPMethod.POST
                ) { response, error ->
                    if (isVisible) {
                        // Every failure branch below flips back to CONTENT before telling the
                        // user, so the form can be used again.
                        if (error != null) {
                            bind.mainFlipper.displayedChild = CONTENT
                            ErrorManager.handleError(error, requireContext())
                        } else if (response?.optJSONObject("data") != null) {
                            val responseData = response.getJSONObject("data")

                            val addressDeliveryId =
                                responseData.optInt("address_delivery_id", -1)
                            val addressBillingId = responseData.optInt("address_billing_id", -1)

                            if (addressDeliveryId != -1 && addressBillingId != -1) {
                                // Safe calls write the ids only into address objects that exist,
                                // so a null billing address simply receives nothing.
                                Order.current.delivery.address?.addressId = addressDeliveryId
                                Order.current.delivery.billingAddress?.addressId = addressBillingId

                                RMHttpRequestManager.request(
                                    "/hipay",
                                    parameters = hashMapOf("config" to "{ \"order_id\": ${Order.current.tordalioId!!} }"),
                                    method = HTTPMethod.POST
                                ) { _response, _error ->
                                    if (isVisible) {
                                        if (_error != null) {
                                            bind.mainFlipper.displayedChild = CONTENT
                                            ErrorManager.handleError(_error, requireContext())
                                        } else if (_response?.optJSONObject("data") != null) {
                                            val hipayData = _response.getJSONObject("data")
                                            // The hipay data is decoded into RMOrder and passed as
                                            // the navigation argument. A decode or navigation
                                            // failure flips back to content and shows a generic
                                            // error toast.
                                            try {
                                                // The loader is left up on success, because the
                                                // screen is being replaced.
                                                findNavController().safeNavigate(
                                                    DeliverySummaryFragmentDirections.actionDeliverySummaryFragmentToPaymentFragment(
                                                        mapper().readValue(hipayData.toString(), RMOrder::class.java)
                                                    )
                                                )
                                            } catch (e: Exception) {
                                                bind.mainFlipper.displayedChild = CONTENT
                                                Log.e(
                                                    "continueOrderProcess",
                                                    "Unable to decode hipay data: ${e.message}"
                                                )
                                                Toast.makeText(
                                                    requireContext(),
                                                    getString(R.string.an_error_occured),
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        } else {
                                            bind.mainFlipper.displayedChild = CONTENT
                                            Log.e(
                                                "continueOrderProcess",
                                                "Unknown error while calling hipay webservice"
                                            )
                                            Toast.makeText(
                                                requireContext(),
                                                getString(R.string.an_error_occured),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                }
                            } else {
                                bind.mainFlipper.displayedChild = CONTENT
                                Log.e(
                                    "continueOrderProcess",
                                    "Missing address id in orderDelivery response"
                                )
                                Toast.makeText(
                                    requireContext(),
                                    getString(R.string.an_error_occured),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            bind.mainFlipper.displayedChild = CONTENT
                            Log.e(
                                "continueOrderProcess",
                                "Unknown error while calling orderDelivery webservice"
                            )
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.an_error_occured),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Toggles the sub-price breakdown: it plays slide_down when hiding and slide_up when showing.
     */
    private fun onPriceLayoutTap() {
        with(bind.subPricesLayout) {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_down))
            } else {
                visibility = View.VISIBLE
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up))
            }
        }
    }

    private fun onDeliveryLayoutTap() {
        findNavController().safeNavigate(
            DeliverySummaryFragmentDirections.actionDeliverySummaryFragmentToDeliveryModeFragment()
        )
    }

    /**
     * Relay delivery opens the relay-point picker. With no saved address for the country, the
     * editor opens prefilled with the current delivery and billing addresses. Otherwise the
     * selector receives the filtered addresses as an array.
     */
    private fun onAddressLayoutTap() {
        if (Order.current.delivery.deliveryMode?.deliveryType == DeliveryType.RelaisColis) {
            findNavController().safeNavigate(
                DeliverySummaryFragmentDirections.actionDeliverySummaryFragmentToRelaisColisFragment()
            )
        } else if (getFilteredUserAddressArray().isNullOrEmpty()) {
            findNavController().safeNavigate(
                DeliverySummaryFragmentDirections.actionDeliverySummaryFragmentToAddressEditorFragment()
                    .setPrefilledAddress(Order.current.delivery.address)
                    .setPrefilledBillingAddress(Order.current.delivery.billingAddress)
            )
        } else if (!getFilteredUserAddressArray().isNullOrEmpty()) {
            findNavController().safeNavigate(
                DeliverySummaryFragmentDirections.actionDeliverySummaryFragmentToAddressSelectorFragment(
                    getFilteredUserAddressArray()!!.toTypedArray()
                )
            )
        }
    }

    private fun onAnotherAddressButtonTap() {
        // Opens the editor with no prefilled addresses, so the user starts from an empty form.
        findNavController().safeNavigate(
            DeliverySummaryFragmentDirections.actionDeliverySummaryFragmentToAddressEditorFragment()
        )
    }

    private fun onValidateButtonTap() {
        // Runs the checks and the two requests in continueOrderProcess.
        continueOrderProcess()
    }
}
