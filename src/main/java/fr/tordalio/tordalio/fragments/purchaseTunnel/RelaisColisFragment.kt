/*
 * Lets the user pick an address with the Places autocomplete widget, then loads the relay points
 * near it and lists them in a recycler inside a three-page flipper. Selecting a place shows the
 * loading page and calls model.loadRelaisColis. The LiveData observer copies the result into the
 * list given to the adapter and flips to the empty page or the list page. Tapping a row reads its
 * point from the view's tag and opens that point's details screen. Places is initialized in
 * onCreate, before onViewCreated wires up the autocomplete child fragment.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentRelaisColisBinding
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragments.purchaseTunnel.adapters.RelaisColisAdapter
import fr.tordalio.tordalio.fragments.purchaseTunnel.viewModels.RelaisColisViewModel
import fr.tordalio.tordalio.fragmentsParent.PurchaseTunnelFragment
import fr.tordalio.tordalio.managers.ConnectivityManager
import fr.tordalio.tordalio.model.delivery.RelaisColisPoint

class RelaisColisFragment : PurchaseTunnelFragment(), PlaceSelectionListener, View.OnClickListener {
    private lateinit var bind: FragmentRelaisColisBinding
    private val model : RelaisColisViewModel by viewModels()
    /**
     * Given to the adapter in initRelaisRecycler and refilled in place by updateRecycler, never
     * reassigned.
     */
    private val relaisColisPointArray = ArrayList<RelaisColisPoint>()
    private lateinit var relaisAdapter : RelaisColisAdapter

    /**
     * Page indices for relaisFlipper.displayedChild.
     */
    private companion object {
        const val LOADING_VIEW = 0
        const val EMPTY_VIEW = 1
        const val RECYCLER_VIEW = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Places.initialize(App.context, getString(R.string.google_api_key))
        Places.createClient(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FragmentRelaisColisBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind.backButton.setOnClickListener { findNavController().safePopBackStack() }
        initRelaisRecycler()
        initAutoCompleteFragment()
        // No result has arrived yet, so the list is empty and the empty page shows.
        showEmptyTextIfNeeded()
        // Tied to viewLifecycleOwner, so the observer goes away with the view, and a value the
        // model already holds is delivered again when a new view is created.
        model.relaisColis.observe(viewLifecycleOwner) { updateRecycler(it) }
    }

    override fun onResume() {
        super.onResume()
        // Stops the keyboard from moving the layout while this screen is shown; onDestroy puts
        // back SOFT_INPUT_ADJUST_PAN.
        lifecycleActivity?.window?.let{it.setSoftInputMode(SOFT_INPUT_ADJUST_NOTHING)}
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleActivity?.window?.let{it.setSoftInputMode(SOFT_INPUT_ADJUST_PAN)}
    }

    private fun initAutoCompleteFragment() {
        val autocompleteFragment = childFragmentManager.findFragmentById(R.id.autocomplete_fragment) as? AutocompleteSupportFragment
        // Only these fields are fetched for the chosen place, and the ADDRESS filter keeps
        // predictions to addresses.
        autocompleteFragment?.setPlaceFields(listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.ADDRESS_COMPONENTS))
        autocompleteFragment?.setTypeFilter(TypeFilter.ADDRESS)
        autocompleteFragment?.setOnPlaceSelectedListener(this)
    }

    private fun initRelaisRecycler() {
        relaisAdapter = RelaisColisAdapter(relaisColisPointArray, requireContext(), this)
        bind.relaisRecycler.layoutManager = LinearLayoutManager(requireContext())
        bind.relaisRecycler.adapter = relaisAdapter
    }

    private fun updateRecycler(newRelaisArray: ArrayList<RelaisColisPoint>) {
        relaisColisPointArray.clear()
        relaisColisPointArray.addAll(newRelaisArray)
        // Clears any selection the adapter holds before it redraws with the new points.
        relaisAdapter.resetSelectedRelais()
        relaisAdapter.notifyDataSetChanged()
        // Leaves the loading page: an empty result shows the empty page, otherwise the list.
        setLoadingMode(false)
    }

    private fun showEmptyTextIfNeeded() {
        bind.relaisFlipper.displayedChild = if (relaisColisPointArray.isEmpty()) EMPTY_VIEW else RECYCLER_VIEW
    }

    private fun setLoadingMode(load : Boolean) {
        if (load) {
            bind.relaisFlipper.displayedChild = LOADING_VIEW
        } else {
            showEmptyTextIfNeeded()
        }
    }

    override fun onPlaceSelected(place: Place) {
        // When offline, only a toast is shown and loading mode is never entered, so the current
        // page stays.
        if (!ConnectivityManager.isOnline()) {
            Toast.makeText(requireContext(), getString(R.string.please_connect_device), Toast.LENGTH_SHORT).show()
            return
        }
        setLoadingMode(true)
        model.loadRelaisColis(place)
    }

    override fun onError(status: Status) {
        // A cancelled search, such as the user closing the widget, shows no error toast.
        if (status != Status.RESULT_CANCELED)
            Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
    }

    override fun onClick(v: View?) {
        // The adapter gets this fragment as its click listener; a click on a view whose tag is not
        // a RelaisColisPoint does nothing.
        val relais = v?.tag as? RelaisColisPoint
        relais?.let{
            val action = RelaisColisFragmentDirections.actionRelaisColisFragmentToRelaisColisDetailsFragment(it)
            findNavController().safeNavigate(action)
        }
    }
}
