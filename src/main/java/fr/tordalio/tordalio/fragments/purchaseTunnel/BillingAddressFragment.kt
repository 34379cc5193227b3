/*
 * Collects a separate billing address for the order and keeps the delivery address passed in the
 * navigation arguments. The back button pops one screen. The validate button runs the field
 * checks, and only if every check passes does it write both addresses into the current order. It
 * then marks billing as different from delivery and returns to the delivery summary screen.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.navigation.fragment.findNavController

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentBillingAddressBinding
import fr.tordalio.tordalio.extensions.isValidAddress
import fr.tordalio.tordalio.extensions.isValidCity
import fr.tordalio.tordalio.extensions.isValidCountry
import fr.tordalio.tordalio.extensions.isValidFirstName
import fr.tordalio.tordalio.extensions.isValidZipCode
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragmentsParent.PurchaseTunnelFragment
import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress
import fr.tordalio.tordalio.model.order.Order

class BillingAddressFragment : PurchaseTunnelFragment(), View.OnClickListener {

    /**
     * Comes from the navigation arguments. It is written back to the order only when the form
     * passes validation.
     */
    private lateinit var deliveryAddress: RMAddress
    private lateinit var bind: FragmentBillingAddressBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = FragmentBillingAddressBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            val args = BillingAddressFragmentArgs.fromBundle(it)
            deliveryAddress = args.deliveryAddress
        } ?: run {
            Toast.makeText(requireContext(), getString(R.string.an_error_occured),
                Toast.LENGTH_SHORT).show()
            findNavController().safePopBackStack()
        }

        bind.backButton.setOnClickListener {
            findNavController().safePopBackStack()
        }

        bind.validateButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each check is stored in its own value before they are combined, so every field is
        // validated even when an earlier one fails. Chaining them directly with && would stop at
        // the first failure.
        val isFirstNameValid = bind.firstName.isValidFirstName()
        val isLastNameValid = bind.lastName.isValidFirstName()
        val isAddress1Valid = bind.address.isValidAddress()
        val isZipCodeValid = bind.zipCode.isValidZipCode()
        val isCityValid = bind.city.isValidCity()
        val isCountryValid = bind.country.isValidCountry()

        if (isFirstNameValid && isLastNameValid && isAddress1Valid && isZipCodeValid
            && isCityValid && isCountryValid) {

            Order.current.delivery.address = deliveryAddress

            // The billing address gets a null id and the billing_address string as its label.
            // address2 is taken as entered, without any validation.
            Order.current.delivery.billingAddress = RMAddress(null, getString(R.string.billing_address),
                bind.firstName.text, bind.lastName.text, bind.address.text,
                bind.address2.text, null, bind.zipCode.text,
                bind.city.text, bind.country.text)
            Order.current.delivery.isBillingAddressSame = false
            // Pops back to deliverySummaryFragment with inclusive set to false, so that screen
            // stays on the back stack and becomes visible again.
            findNavController().safePopBackStack(R.id.deliverySummaryFragment, false)
        }
    }
}
