/*
 * Collects the buyer's first name, last name and phone number for a delivery address received as a
 * navigation argument, then forwards that address to the billing address step. The address is read
 * from the arguments in onViewCreated and changed in place by the validate button's click handler
 * before it is passed on. While the fragment is resumed the window resizes for the keyboard, and
 * pan mode is put back only when the fragment is destroyed.
 */
package fr.tordalio.tordalio.fragments.purchaseTunnel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentIdInformationsBinding
import fr.tordalio.tordalio.extensions.isValidFirstName
import fr.tordalio.tordalio.extensions.isValidPhoneNumber
import fr.tordalio.tordalio.extensions.safeNavigate
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragmentsParent.PurchaseTunnelFragment
import fr.tordalio.tordalio.model.delivery.RMModel.RMAddress

class IDInformationsFragment : PurchaseTunnelFragment(), View.OnClickListener {

    private lateinit var bind: FragmentIdInformationsBinding

    private lateinit var deliveryAddress: RMAddress

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = FragmentIdInformationsBinding.inflate(inflater)

        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments the user sees an error toast and the screen is popped, and
        // deliveryAddress stays unassigned.
        arguments?.let {
            deliveryAddress = IDInformationsFragmentArgs.fromBundle(it).deliveryAddress
        } ?: run {
            Toast.makeText(requireContext(), getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
            findNavController().safePopBackStack()
        }

        bind.backButton.setOnClickListener {
            findNavController().safePopBackStack()
        }

        bind.validateButton.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()

        // Resize mode shrinks the window to the space above the soft keyboard while this form is
        // showing.
        lifecycleActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onDestroy() {
        super.onDestroy()

        lifecycleActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onClick(v: View?) {
        // All three checks are computed before they are combined, so every field is validated on
        // each click rather than stopping at the first failure.
        val firstNameOK = bind.firstName.isValidFirstName()
        val lastNameOK = bind.lastName.isValidFirstName()
        val isPhoneOK = bind.phone.isValidPhoneNumber()

        if (firstNameOK && lastNameOK && isPhoneOK) {
            // The fields are written onto the same address object that came in as an argument, and
            // that object is what gets passed to the next step.
            deliveryAddress.firstName = bind.firstName.text
            deliveryAddress.lastName = bind.lastName.text
            deliveryAddress.phone = bind.phone.text

            val directions = IDInformationsFragmentDirections.actionIDInformationsFragmentToBillingAddressFragment(deliveryAddress)

            findNavController().safeNavigate(directions)
        }
    }

}
