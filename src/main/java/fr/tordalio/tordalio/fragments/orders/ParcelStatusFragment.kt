/*
 * Shows one parcel's progress as a five-step tracker with dates and a delay notice. The parcel and
 * order date are read from the navigation arguments, and the parcel status is turned into a count
 * of finished steps from 0 to 4. selectStep then fills the progress bar and the step states from
 * that count, and the close button pops the back stack.
 */
package fr.tordalio.tordalio.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import fr.tordalio.tordalio.customViews.StepStatus
import fr.tordalio.tordalio.databinding.FragmentParcelStatusBinding
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.fragmentsParent.CustomFragment
import fr.tordalio.tordalio.model.order.RMModel.RMOrderParcel
import fr.tordalio.tordalio.model.order.RMModel.RMOrderStatus

class ParcelStatusFragment : CustomFragment() {

    /// VIEW VARIABLES
    private lateinit var bind: FragmentParcelStatusBinding

    /// DATA VARIABLES
    private lateinit var parcel: RMOrderParcel
    /**
     * Both data fields are set only from the navigation arguments, so the fragment must be opened
     * with them before its view is built.
     */
    private lateinit var orderDate: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        bind = FragmentParcelStatusBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            parcel = ParcelStatusFragmentArgs.fromBundle(it).parcel
            orderDate = ParcelStatusFragmentArgs.fromBundle(it).orderDate
        }

        hideBottomBarNavigation(true)

        bind.closeButton.setOnClickListener {
            findNavController().safePopBackStack()
        }

        // Maps the status to the number of finished steps, e.g. PRINTING gives 3; any status not
        // listed gives 0, so every step after the first stays waiting.
        val step = when(parcel.status) {
            RMOrderStatus.ORTHO_CHECK -> 1
            RMOrderStatus.PHOTO_EDIT, RMOrderStatus.WAIT_FOR_TORDALIO, RMOrderStatus.WAIT_FOR_CLIENT, RMOrderStatus.TO_CHECK -> 2
            RMOrderStatus.PDF_GENERATING, RMOrderStatus.SAS, RMOrderStatus.PRINTING, RMOrderStatus.REPRINTING -> 3
            RMOrderStatus.SENT -> 4
            else -> 0
        }

        bind.firstStep.dateString = orderDate
        bind.thirdStep.dateString = parcel.photoEditDate
        bind.fourthStep.dateString = parcel.printingDate
        // Uses the shipping date once it is set and not blank, otherwise the estimated delivery
        // date.
        bind.fifthStep.dateString = (
            if (parcel.shippingDate.isNullOrBlank()) { parcel.estimatedDeliveryDate } else { parcel.shippingDate }
        )
        selectStep(step)

        if (parcel.deliveryPostponed == true) {
            bind.delayedLayout.visibility = View.VISIBLE
        }
    }

    private fun selectStep(step: Int) {
        // Four steps fill the bar in quarters: step 2 gives 0.5 and step 4 gives 1.0.
        bind.progressTracking.setProgress(step * 0.25F, false)

        bind.secondStep.step = if (step >= 1) StepStatus.VALID else StepStatus.WAITING
        bind.thirdStep.step = if (step >= 2) StepStatus.VALID else StepStatus.WAITING
        bind.fourthStep.step = if (step >= 3) StepStatus.VALID else StepStatus.WAITING
        // A postponed delivery marks the last step as delayed, even when the status is already
        // SENT.
        bind.fifthStep.step = (
            if (parcel.deliveryPostponed == true) { StepStatus.DELAYED }
            else if (step >= 4) { StepStatus.VALID } else { StepStatus.WAITING }
        )
    }
}
