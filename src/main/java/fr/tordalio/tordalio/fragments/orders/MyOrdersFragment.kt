/*
 * Lists the user's order summaries with pull-to-refresh, and shows an optional shipping warning
 * banner fetched from the server. Summaries arrive through the MyOrdersViewModel LiveData: a null
 * value puts the view flipper on its loader, while a list is copied into summariesArray, which the
 * adapter reads directly. setLoader then picks loading, empty or content, so the list must be
 * filled before it runs. Adapter callbacks come back through OrderSummaryListener to open order
 * details or shipment tracking.
 */
package fr.tordalio.tordalio.fragments.orders

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import fr.tordalio.tordalio.databinding.FragmentMyOrdersBinding
import fr.tordalio.tordalio.extensions.displayChildWithoutBlink
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragments.account.adapters.OrderSummariesAdapter
import fr.tordalio.tordalio.fragments.account.adapters.OrderSummaryListener
import fr.tordalio.tordalio.fragments.orders.viewModels.MyOrdersViewModel
import fr.tordalio.tordalio.fragmentsParent.CustomFragment
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.order.RMModel.RMOrderParcel
import fr.tordalio.tordalio.model.order.RMModel.RMOrderSummary
import fr.tordalio.tordalio.utils.Utilities

class MyOrdersFragment : CustomFragment(), OrderSummaryListener {
	private lateinit var bind: FragmentMyOrdersBinding
	/**
	 * The adapter holds this same list, so it is refilled in place and never reassigned, or the
	 * adapter would keep showing the old list.
	 */
	private val summariesArray = arrayListOf<RMOrderSummary>()
	private lateinit var orderAdapter: OrderSummariesAdapter
	private val orderSummariesViewModel: MyOrdersViewModel by viewModels()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		bind = FragmentMyOrdersBinding.inflate(inflater)
		return bind.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		/* UI */
		bind.backButton.setOnClickListener { findNavController().safePopBackStack() }
		hideBottomBarNavigation(false)

		/* Recycler View */
		setUpRecycler()

		/* SwipeRefreshLayout */
		bind.orderLayout.setOnRefreshListener { orderSummariesViewModel.fetchOrdersSummaries() }

		/* Fetch last orders */
		orderSummariesViewModel.getOrdersSummaries().observe(viewLifecycleOwner) {
			if (it != null) updateRecycler(it)
			else setLoader(true)
		}
	}

	override fun onResume() {
		super.onResume()
		// Runs on every resume, so the warning is requested again each time the screen comes back
		// to the front.
		fetchShippingInformations()
	}

	private fun setUpRecycler() {
		orderAdapter = OrderSummariesAdapter(summariesArray, this)
		bind.ordersRecycler.layoutManager = LinearLayoutManager(requireContext())
		bind.ordersRecycler.adapter = orderAdapter
	}

	private fun updateRecycler(orderSummaries: ArrayList<RMOrderSummary>) {
		// Stops the swipe refresh spinner started by the pull gesture.
		bind.orderLayout.isRefreshing = false
		summariesArray.clear()
		summariesArray.addAll(orderSummaries)
		// The whole list is replaced, so a full refresh is used rather than per-item
		// notifications.
		orderAdapter.notifyDataSetChanged()
		// Must come after addAll, because setLoader reads summariesArray to choose between the
		// empty and content children.
		setLoader(false)
	}

	private fun fetchShippingInformations() {
		RMHttpRequestManager.request("/shippingInformations", "/tordalio/api/commons") { rmJsonObject, _ ->
			if (!isVisible) return@request // Return if the fragment isn't visible
			if (rmJsonObject != null) {
				val warningText = rmJsonObject.optString("html")
				// A blank or missing text leaves the banner as it was; nothing here hides it again
				// once it has been shown.
				if (warningText != null && warningText.isNotBlank()) {
					bind.warningPostalText.text = Html.fromHtml(warningText, Html.FROM_HTML_MODE_LEGACY)
					bind.warningPostalNetwork.visibility = View.VISIBLE
				}
			}
		}
	}

	private fun setLoader(load: Boolean) {
		when {
			// Loading wins over everything else; otherwise an empty list shows the empty child,
			// and any other list shows the content.
			load -> bind.viewFlipper.displayChildWithoutBlink(LOADING)
			summariesArray.isEmpty() -> bind.viewFlipper.displayChildWithoutBlink(EMPTY)
			else -> bind.viewFlipper.displayChildWithoutBlink(CONTENT)
		}
	}

	override fun navigateToDetails(parcel: RMOrderParcel, title: String, date: String) {
		val ordersFragmentDirection = MyOrdersFragmentDirections.actionOrderDetailsFragment(parcel, title, date)
		findNavController().safeNavigate(ordersFragmentDirection)
	}

	override fun navigateToTracking(parcel: RMOrderParcel) {
		// Returns without tracking when the fragment is not attached to a context.
		val ctx = context ?: return
		Utilities.trackShipment(parcel.trackNumber, parcel.deliveryType, ctx)
	}

	private companion object {
		/**
		 * The Constants Object contain all the loader state
		 */
		const val LOADING = 0
		const val CONTENT = 1
		const val EMPTY = 2
	}
}
