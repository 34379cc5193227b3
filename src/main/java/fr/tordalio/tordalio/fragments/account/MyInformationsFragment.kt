/*
 * Shows the account screen: a list of addresses from MyInformationsViewModel, with a loader while
 * the list is null and errors handed to ErrorManager. Adapter taps come back through
 * MyInformationsListener and navigate to the password/mail editor or the address editor. Address
 * rows can be swiped away through InformationsSwipeDelete. The recycler must be built before the
 * observers are attached, and a result posted under NewInformationsFragment.ADDRESS_SAVED makes
 * the view model fetch the list again.
 */
package fr.tordalio.tordalio.fragments.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.databinding.FragmentMyInformationsBinding
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragments.account.adapters.MyInformationsListAdapter
import fr.tordalio.tordalio.fragments.account.adapters.MyInformationsListener
import fr.tordalio.tordalio.fragments.account.viewModels.MyInformationsViewModel
import fr.tordalio.tordalio.fragmentsParent.CustomFragment
import fr.tordalio.tordalio.managers.ErrorManager
import fr.tordalio.tordalio.managers.RMHttpRequestError
import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress
import fr.tordalio.tordalio.utils.SwipeToDeleteCallback

class MyInformationsFragment: CustomFragment(), MyInformationsListener {

    /**
     * Set in onCreateView; every later method reads views through it.
     */
    private lateinit var bind: FragmentMyInformationsBinding
    /**
     * Scoped to this fragment, so the list and error LiveData outlive view recreation.
     */
    private val addressesViewModel: MyInformationsViewModel by viewModels()
    /**
     * The same list instance is handed to the adapter, so it is refilled in place and never
     * reassigned.
     */
    private val addressesArray = arrayListOf<RMAddress>()
    private lateinit var addressesAdapter: MyInformationsListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FragmentMyInformationsBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind.backButton.setOnClickListener {findNavController().safePopBackStack()}
        hideBottomBarNavigation(false)
        // The adapter must exist before any observed value reaches updateRecycler, which uses it.
        setUpRecycler()
        setUpObservers()
    }

    private fun setUpObservers() {
        addressesViewModel.apply {
            addressesError.observe(viewLifecycleOwner) {showError(it)}
            // A null list means loading: the loader is shown and the recycler hidden until a list
            // arrives.
            addresses.observe(viewLifecycleOwner) {
                if(it != null) updateRecycler(it)
                else setLoadingMode(true)
            }
        }
        // An address saved by NewInformationsFragment is listed again from the server.
        parentFragmentManager.setFragmentResultListener(NewInformationsFragment.ADDRESS_SAVED, viewLifecycleOwner) { _, _ ->
            addressesViewModel.fetchAddresses()
        }
    }

    private fun setUpRecycler() {
        // Passing this as listener routes row taps to the three on...Tap overrides below.
        addressesAdapter = MyInformationsListAdapter(addressesArray, requireContext(), this)
        bind.addressesRecycler.apply {
            layoutManager = LinearLayoutManager(this@MyInformationsFragment.context)
            isNestedScrollingEnabled = false
            adapter = addressesAdapter
        }

        val callback = InformationsSwipeDelete(requireContext())
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(bind.addressesRecycler)
    }

    /**
     * Copies the new items into the list the adapter holds and redraws every row; an empty array
     * leaves an empty, visible recycler with the loader hidden.
     */
    private fun updateRecycler(array: ArrayList<RMAddress>) {
        addressesArray.clear()
        addressesArray.addAll(array)
        addressesAdapter.notifyDataSetChanged()
        setLoadingMode(false)
    }

    private fun showError(error: RMHttpRequestError?) {
        error?.let { ErrorManager.handleError(it, requireContext()) }
        // Reset after handling so the same error is not shown again when the observer is
        // re-attached; only an error is reset, so the null posted here is not posted again.
        if (error != null) addressesViewModel.addressesError.postValue(null)
    }

    /**
     * Exactly one of the loader and the recycler is visible at a time.
     */
    private fun setLoadingMode(load: Boolean) {
        if(load) {
            bind.loader.visibility = View.VISIBLE
            bind.addressesRecycler.visibility = View.GONE
        } else {
            bind.loader.visibility = View.GONE
            bind.addressesRecycler.visibility = View.VISIBLE
        }
    }

    override fun onEditPasswordTap() {
        // Both edit actions open the same destination; only the subject differs, 0 here and 1 for
        // mail.
        val action = MyInformationsFragmentDirections.actionNewPasswordOrMailFragment().setSubject(0)
        findNavController().safeNavigate(action)
    }

    override fun onEditMailTap() {
        val action = MyInformationsFragmentDirections.actionNewPasswordOrMailFragment().setSubject(
            1
        )
        findNavController().safeNavigate(action)
    }

    override fun onAddressTap(address: RMAddress?) {
        // The address goes through as a navigation argument and may be null.
        val action = MyInformationsFragmentDirections.actionNewInformationsFragment().setAddress(address)
        findNavController().safeNavigate(action)
    }

    /**
     * Inner so it can reach this fragment's addressesAdapter.
     */
    inner class InformationsSwipeDelete (context: Context): SwipeToDeleteCallback(context) {


        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Only rows of view type 1 can be swiped away
            if((viewHolder as MyInformationsListAdapter.ViewHolder ).viewType != MyInformationsListAdapter.ITEM) return 0
            // A return of 0 above sets no movement flags, so ItemTouchHelper never lets those rows
            // be swiped.
            return super.getMovementFlags(recyclerView, viewHolder)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // The adapter removes the row at the swiped holder's current position.
            addressesAdapter.removeAt(viewHolder.adapterPosition)
        }
    }
}
