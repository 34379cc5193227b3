package fr.tordalio.tordalio.fragments.purchaseTunnel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.navigation.fragment.findNavController

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.TextForm
import fr.tordalio.tordalio.databinding.FragmentAddressEditorBinding
import fr.tordalio.tordalio.extensions.hideKeyboard
import fr.tordalio.tordalio.extensions.isValidAddress
import fr.tordalio.tordalio.extensions.isValidCity
import fr.tordalio.tordalio.extensions.isValidCountry
import fr.tordalio.tordalio.extensions.isValidFirstName
import fr.tordalio.tordalio.extensions.isValidPhoneNumber
import fr.tordalio.tordalio.extensions.isValidZipCode
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragmentsParent.PurchaseTunnelFragment
import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress
import fr.tordalio.tordalio.model.order.Order

/**
 * Delivery address form of the purchase tunnel, optionally with a separate billing address. The
 * delivery country is the one chosen with the delivery mode. A valid submit stores both addresses
 * on the current order and returns to the summary; the server records them with the delivery.
 */
class AddressEditorFragment : PurchaseTunnelFragment(), View.OnClickListener {

    private lateinit var bind: FragmentAddressEditorBinding

    private var prefilledAddress: RMAddress? = null
    private var prefilledBillingAddress: RMAddress? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = FragmentAddressEditorBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            val args = AddressEditorFragmentArgs.fromBundle(it)
            prefilledAddress = args.prefilledAddress
            prefilledBillingAddress = args.prefilledBillingAddress
        }

        bind.backButton.setOnClickListener {
            hideKeyboard()
            findNavController().safePopBackStack()
        }
        bind.validateButton.setOnClickListener(this)

        fillForm()

        // Checked means the billing address is the delivery address, so its form is hidden.
        bind.billingAddressCheckbox.isChecked = prefilledBillingAddress == null
        showBillingForm(!bind.billingAddressCheckbox.isChecked)
        bind.billingAddressCheckbox.setOnCheckedChangeListener { _, isChecked -> showBillingForm(!isChecked) }
    }

    override fun onResume() {
        super.onResume()
        // Keeps the fields and the validate button above the keyboard; onDestroy sets pan back.
        lifecycleActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    private fun fillForm() {
        prefilledAddress?.let {
            bind.firstName.text = it.firstName ?: ""
            bind.lastName.text = it.lastName ?: ""
            bind.address.text = it.address ?: ""
            bind.address2.text = it.address2 ?: ""
            bind.zipCode.text = it.zipCode ?: ""
            bind.city.text = it.city ?: ""
            bind.phone.text = it.phone ?: ""
        }
        // Delivery modes and prices depend on the country, which is chosen with the mode.
        bind.country.text = Order.current.delivery.countryName
        bind.country.isEditable = false

        prefilledBillingAddress?.let {
            bind.billingFirstName.text = it.firstName ?: ""
            bind.billingLastName.text = it.lastName ?: ""
            bind.billingAddress.text = it.address ?: ""
            bind.billingAddress2.text = it.address2 ?: ""
            bind.billingZipCode.text = it.zipCode ?: ""
            bind.billingCity.text = it.city ?: ""
            bind.billingCountry.text = it.country ?: ""
        } ?: run {
            bind.billingCountry.text = Order.current.delivery.countryName
        }
    }

    private fun showBillingForm(show: Boolean) {
        bind.billingAddressLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Every check runs, so each wrong field shows its own error.
     */
    private fun isFormValid(): Boolean {
        val checks = arrayListOf(
            bind.firstName.isValidFirstName(),
            // The last name follows the first name's rule.
            bind.lastName.isValidFirstName(),
            bind.address.isValidAddress(),
            bind.zipCode.isValidZipCode(),
            bind.city.isValidCity(),
            bind.country.isValidCountry(),
            bind.phone.isValidPhoneNumber()
        )
        if (!bind.billingAddressCheckbox.isChecked) {
            checks.addAll(listOf(
                bind.billingFirstName.isValidFirstName(),
                bind.billingLastName.isValidFirstName(),
                bind.billingAddress.isValidAddress(),
                bind.billingZipCode.isValidZipCode(),
                bind.billingCity.isValidCity(),
                bind.billingCountry.isValidCountry()
            ))
        }
        return checks.all { it }
    }

    override fun onClick(v: View?) {
        if (!isFormValid()) return
        hideKeyboard()

        // A prefilled address keeps its id, so the server updates it instead of adding a copy.
        val address = RMAddress(prefilledAddress?.addressId, "${bind.firstName.text} ${bind.lastName.text}",
            bind.firstName.text, bind.lastName.text, bind.address.text,
            optional(bind.address2), null, bind.zipCode.text,
            bind.city.text, bind.country.text)
        address.phone = bind.phone.text

        // The delivery address is set first: setting it clears the billing address.
        Order.current.delivery.address = address
        Order.current.delivery.isBillingAddressSame = bind.billingAddressCheckbox.isChecked
        if (!bind.billingAddressCheckbox.isChecked) {
            Order.current.delivery.billingAddress = RMAddress(prefilledBillingAddress?.addressId, getString(R.string.billing_address),
                bind.billingFirstName.text, bind.billingLastName.text, bind.billingAddress.text,
                optional(bind.billingAddress2), null, bind.billingZipCode.text,
                bind.billingCity.text, bind.billingCountry.text)
        }

        findNavController().safePopBackStack()
    }

    private fun optional(form: TextForm): String? = form.text.takeIf { it.isNotBlank() }
}
