/*
 * Lets the user pick a delivery country and a delivery mode, then stores the choice in the shared
 * Order.current and navigates back. onViewCreated subscribes to the view model's
 * countryDeliveryList before calling fetchDeliveries. When a list arrives, the fragment builds the
 * recycler and the country spinner. Choosing a country filters the modes shown for it, and the
 * validate button reads the adapter's selected index. The deliveryModeArray list is passed by
 * reference to the adapter, so it is refilled in place rather than replaced.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateFormat
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.RegionCode
import fr.tordalio.tordalio.databinding.FragmentDeliveryModeBinding
import fr.tordalio.tordalio.extensions.dpToPx
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragments.purchaseTunnel.adapters.DeliveryModeAdapter
import fr.tordalio.tordalio.fragments.purchaseTunnel.viewModels.DeliveryModeViewModel
import fr.tordalio.tordalio.fragmentsParent.PurchaseTunnelFragment
import fr.tordalio.tordalio.model.delivery.RMModel.DeliveryType
import fr.tordalio.tordalio.model.delivery.RMModel.RMCountryDelivery
import fr.tordalio.tordalio.model.delivery.RMModel.RMCountryDeliveryList
import fr.tordalio.tordalio.model.delivery.RMModel.RMDeliveryMode
import fr.tordalio.tordalio.model.order.Order
import fr.tordalio.tordalio.utils.SimpleItemDecoration

class DeliveryModeFragment: PurchaseTunnelFragment(), AdapterView.OnItemSelectedListener {

    /**
     * Child indices: LOADER and CONTENT are for mainFlipper, EMPTY_LIST and LIST are for
     * deliveryFlipper.
     */
    private companion object{
        const val LOADER = 0
        const val CONTENT = 1

        const val EMPTY_LIST = 0
        const val LIST = 1
    }

    // binding
    private lateinit var bind: FragmentDeliveryModeBinding

    // view model
    private val viewModel: DeliveryModeViewModel by viewModels()

    // country
    private var deliveryCountryName: String = Order.current.delivery.countryName

    // list
    private var deliveryModeArray = kotlin.collections.ArrayList<RMDeliveryMode>()
    /**
     * The country entry whose name matches deliveryCountryName, or null if none matches. The
     * adapter's selected index points into its sortedDeliveryModesArray.
     */
    private var currentDelivery:RMCountryDelivery? = null
    /**
     * Built only once data arrives, so onValidateButtonTap checks isInitialized before reading it.
     */
    private lateinit var deliveryAdapter: DeliveryModeAdapter
    private lateinit var countryDeliveryList: RMCountryDeliveryList

    /*
    //////////////////////////////////////////////
    // Initializing
    //////////////////////////////////////////////
    */
    //region Initializing

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bind = FragmentDeliveryModeBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind.backButton.setOnClickListener { findNavController().safePopBackStack() }
        bind.validateButton.setOnClickListener { onValidateButtonTap() }

        // The loader is hidden even when the emitted value is null, in which case no rows are
        // built.
        viewModel.countryDeliveryList.observe(viewLifecycleOwner, {
            bind.mainFlipper.displayedChild = CONTENT
            if (it == null) return@observe
            setUpRecycler(it)
        })

        // Called after observe so the first result is not missed.
        viewModel.fetchDeliveries()
    }

    /**
     * Runs on every emission and creates a new adapter over the same deliveryModeArray instance
     * each time.
     */
    private fun setUpRecycler(deliveries: RMCountryDeliveryList) {
        countryDeliveryList = deliveries
        deliveryAdapter = DeliveryModeAdapter(deliveryModeArray, countryDeliveryList.estimatedDeliveryDate)
        bind.deliveryRecycler.adapter = deliveryAdapter
        bind.deliveryRecycler.layoutManager = LinearLayoutManager(requireContext(),RecyclerView.VERTICAL,false)
        // The guard keeps repeated calls from stacking another spacing decoration on the recycler.
        if (bind.deliveryRecycler.itemDecorationCount == 0) bind.deliveryRecycler.addItemDecoration(SimpleItemDecoration(0,0,0, 24.dpToPx))
        (bind.deliveryRecycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // The spinner listener is attached here, and the spinner can report its initial selection
        // through onItemSelected, which calls updateDeliveryRecycler again.
        setUpCountryList()
        updateDeliveryRecycler()
    }

    private fun setUpCountryList() {
        // BE reuses the French list and AT reuses the German list.
        val countryListRes = when(Constants.Global.REGION_CODE){
            RegionCode.FR -> R.array.country_list
            RegionCode.GB -> R.array.country_list_uk
            RegionCode.DE -> R.array.country_list_de
            RegionCode.BE -> R.array.country_list
            RegionCode.AT -> R.array.country_list_de
        }

        val countryArray = ArrayAdapter.createFromResource(
                requireContext(),
                countryListRes,
                android.R.layout.simple_spinner_item
        )
        countryArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // Sorts with plain String.compareTo, which is case-sensitive and ignores locale rules.
        countryArray.sort { item1, item2 -> item1.toString().compareTo(item2.toString()) }
        bind.countrySpinner.adapter = countryArray
        // Preselects the country by exact text match with the name stored on the order.
        bind.countrySpinner.setSelection(countryArray.getPosition(deliveryCountryName))
        bind.countrySpinner.onItemSelectedListener = this
    }

    private fun updateDeliveryRecycler(){
        // The spinner label must equal the server's countryName exactly, otherwise currentDelivery
        // is null and the empty-list view is shown.
        currentDelivery = countryDeliveryList.countryDeliveriesArray.firstOrNull { it.countryName == deliveryCountryName }

        deliveryModeArray.clear()
        currentDelivery?.sortedDeliveryModesArray?.let { deliveryModeArray.addAll(it) }
        // The whole list is rebound because its contents are replaced.
        deliveryAdapter.notifyDataSetChanged()
        showEmptyDeliveryListIfNeeded()

        setUpDeliveryView()
    }

    private fun setUpDeliveryView(){
        // With neither value present, the method returns without making deliveryView visible.
        if (countryDeliveryList.treatmentDelay == null && countryDeliveryList.estimatedDeliveryDate == null) return
        bind.deliveryView.visibility = View.VISIBLE

        // Manufacturing duration
        if (countryDeliveryList.treatmentDelay != null) {
            val workingDaysString = requireContext().getString(R.string.working_days, countryDeliveryList.treatmentDelay)
            val manufacturingDuration = SpannableString(requireContext().getString(R.string.treatment_delay, workingDaysString))
            // Bolds the last workingDaysString.length characters, which assumes the formatted
            // sentence ends with that argument. For example, a 30-character sentence with a
            // 12-character argument is bold from index 18 to 30.
            manufacturingDuration.setSpan(StyleSpan(Typeface.BOLD), manufacturingDuration.length - workingDaysString.length, manufacturingDuration.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            bind.manufacturingText.setText(manufacturingDuration, TextView.BufferType.EDITABLE)
        } else {
            bind.manufacturingText.visibility = View.GONE
        }

        // Delivery Date
        if (countryDeliveryList.estimatedDeliveryDate != null) {
            // The day is padded to two digits and the month is spelled out, for example "05
            // March".
            val dateString = DateFormat.format("dd MMMM", countryDeliveryList.estimatedDeliveryDate).toString()
            val deliveryDate = SpannableString(requireContext().getString(R.string.estimated_shipping_date, dateString))
            deliveryDate.setSpan(StyleSpan(Typeface.BOLD), deliveryDate.length - dateString.length, deliveryDate.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            bind.deliveryText.setText(deliveryDate, TextView.BufferType.EDITABLE)
        } else {
            bind.deliveryText.visibility = View.GONE
        }
    }

    private fun showEmptyDeliveryListIfNeeded(){
        // Switches to the empty-state child when the selected country has no modes.
        val child = if (deliveryModeArray.isEmpty()) EMPTY_LIST else LIST
        bind.deliveryFlipper.displayedChild = child
    }
    //endregion

    /*
    //////////////////////////////////////////////
    // User Interactions
    //////////////////////////////////////////////
    */
    //region User Interactions

    private fun onValidateButtonTap(){
        // A value of -1 means nothing is selected. The index is valid for sortedDeliveryModesArray
        // because deliveryModeArray was filled from it in the same order.
        val delivery = if (!::deliveryAdapter.isInitialized || deliveryAdapter.selectedDeliveryMode == -1) null else currentDelivery?.sortedDeliveryModesArray?.get(deliveryAdapter.selectedDeliveryMode)
        if (delivery != null) {

            // The address is cleared whenever the new or the previous mode is RelaisColis, or when
            // the country changed. For example, home to home in the same country keeps the
            // address, while RelaisColis to RelaisColis clears it.
            val needResetAddress = (delivery.deliveryType != DeliveryType.RelaisColis && Order.current.delivery.deliveryMode?.deliveryType == DeliveryType.RelaisColis
                    || delivery.deliveryType == DeliveryType.RelaisColis)
                    || deliveryCountryName != Order.current.delivery.countryName
            if (needResetAddress) Order.current.delivery.address = null
            Order.current.delivery.countryName = deliveryCountryName
            Order.current.delivery.deliveryMode = delivery
            // Pops back only after Order.current has been updated.
            findNavController().safePopBackStack()
        } else { Toast.makeText(requireContext(),getString(R.string.select_delivery_mode),Toast.LENGTH_SHORT).show() }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A null parent gives the text "null", which matches no country.
        deliveryCountryName = parent?.getItemAtPosition(position).toString()
        // Clears the selection so an index from the previous country's list cannot be applied to
        // the new one.
        deliveryAdapter.selectedDeliveryMode = -1
        updateDeliveryRecycler()
    }
    /**
     * Leaves the current country and list unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) { }

    //endregion

}
