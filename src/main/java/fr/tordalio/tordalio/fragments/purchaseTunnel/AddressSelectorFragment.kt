/*
 * Shows the delivery addresses passed in the navigation arguments and lets the user pick one or
 * swipe one away. A tap on a row stores that row's tagged address as the current order's delivery
 * address and goes back. A swipe removes the row from the local list, tells the activity-scoped
 * view model and queues the address. When the fragment is destroyed, the queued addresses are sent
 * to the server as one POST.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentAddressSelectorBinding
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragments.purchaseTunnel.adapters.AddressSelectorAdapter
import fr.tordalio.tordalio.fragments.purchaseTunnel.viewModels.PurchaseTunnelViewModel
import fr.tordalio.tordalio.fragmentsParent.PurchaseTunnelFragment
import fr.tordalio.tordalio.managers.HTTPMethod
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress
import fr.tordalio.tordalio.model.order.Order
import fr.tordalio.tordalio.utils.mapper
import fr.tordalio.tordalio.utils.SwipeToDeleteCallback

class AddressSelectorFragment : PurchaseTunnelFragment(), View.OnClickListener {

    private lateinit var bind: FragmentAddressSelectorBinding
    private val purchaseTunnelVM: PurchaseTunnelViewModel by activityViewModels()
    private lateinit var addressAdapter: AddressSelectorAdapter
    /**
     * Filled from the navigation arguments in onViewCreated. It must be set before setUpRecycler,
     * which passes it to the adapter, and the swipe handler indexes it by adapter position.
     */
    private lateinit var addressArray: MutableList<RMAddress>
    /**
     * Addresses swiped away while this fragment lives. Nothing reaches the server until
     * deleteAddresses runs from onDestroy, so several swipes become one request.
     */
    private val addressToDeleteArray = arrayListOf<RMAddress>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = FragmentAddressSelectorBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            val args = AddressSelectorFragmentArgs.fromBundle(it)
            addressArray = args.addressArray.toMutableList()
        } ?: run {
            Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
            findNavController().safePopBackStack()
            // Leaves onViewCreated early, so setUpRecycler never reads the uninitialized lateinit
            // addressArray.
            return
        }

        bind.backButton.setOnClickListener {
            findNavController().safePopBackStack()
        }

        setUpRecycler()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending deletions are flushed here rather than on each swipe, so the request goes out
        // after the screen is gone.
        deleteAddresses()
    }

    private fun setUpRecycler() {
        addressAdapter = AddressSelectorAdapter(addressArray, this)

        bind.addressesRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = addressAdapter
        }
        val swipeToDeleteCallback = AddressSwipeDelete(requireContext())
        val itemTouchHelper = ItemTouchHelper(swipeToDeleteCallback)
        itemTouchHelper.attachToRecyclerView(bind.addressesRecycler)
    }
    inner class AddressSwipeDelete(context: Context) : SwipeToDeleteCallback(context) {
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // The position is read before anything is removed, so it points at the same entry in
            // addressArray that the swiped row showed. For example, swiping the third row removes
            // index 2, and the rows below shift up by one.
            val adapterPosition = viewHolder.adapterPosition
            val address = addressArray[adapterPosition]

            addressToDeleteArray.add(address)
            purchaseTunnelVM.deleteAddress(address)
            addressArray.removeAt(adapterPosition) //Make sure ot always remove the array before updating the adapter
            addressAdapter.notifyItemRemoved(adapterPosition)
        }
    }

    private fun deleteAddresses() {
        // Addresses without an addressId are dropped, since the server has no record to delete for
        // them. If none remain, no request is made.
        val idsToDelete = addressToDeleteArray.mapNotNull { it.addressId }
        if (idsToDelete.isEmpty())
            return
        try {
            // The ids are sent as a JSON array string under the deliverieIds parameter. For
            // example, ids 3 and 7 become "[3,7]".
            val idsToServer = mapper().writeValueAsString(idsToDelete)
            // The completion callback ignores both of its arguments, so the result of the delete
            // is never checked.
            RMHttpRequestManager.request(
                "/delete/deliveries",
                null,
                hashMapOf("deliverieIds" to idsToServer),
                HTTPMethod.POST
            ) { _, _ -> }
        } catch (e: Exception) {
            // Only exceptions thrown while serializing or issuing the request land here. They are
            // logged and nothing else is done.
            Log.e("deleteAddresses", "An error occured while preparing the JSON object: ${e.message}")
        }
    }

    override fun onClick(v: View?) {
        // Each row carries its RMAddress as the view tag. A click on a view whose tag is not an
        // RMAddress does nothing.
        val tag = v?.tag
        (tag as? RMAddress)?.let {
            Order.current.delivery.address = it
            findNavController().safePopBackStack()
        }


    }
}
