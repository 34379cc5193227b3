/*
 * Shows an incentive pop-up whose title, message and button label come from a parcelled
 * RMCardIncentiveDiscount. Build it with newInstance so the discount goes into the arguments
 * Bundle. onCreate reads the discount back and throws if it is missing, so the view setup can use
 * it without checks. Validate notifies the optional listener and then dismisses; close only
 * dismisses.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fr.tordalio.tordalio.databinding.DialogIncentiveBinding
import fr.tordalio.tordalio.model.product.card.RMCardIncentiveDiscount
import fr.tordalio.tordalio.utils.ModalDialogFragment
import fr.tordalio.tordalio.utils.ModalDialogHeight

class IncentiveDialogFragment : ModalDialogFragment(ModalDialogHeight.WRAP) {

    private lateinit var bind: DialogIncentiveBinding
    /**
     * Set in onCreate, before onViewCreated reads it to fill the texts.
     */
    private lateinit var incentiveDiscount: RMCardIncentiveDiscount

    /**
     * Set by the caller after construction; if it stays null, validate only dismisses.
     */
    var listener: IncentiveListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments and a missing key both reach the same exception.
        incentiveDiscount = arguments?.getParcelable<RMCardIncentiveDiscount>(ARG_INCENTIVE)
            ?: throw Exception("incentiveDiscount is null")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = DialogIncentiveBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind.title.text = incentiveDiscount.titlePopUp
        bind.description.text = incentiveDiscount.messagePopUp
        bind.validateButton.setText(incentiveDiscount.actionString)

        bind.validateButton.setOnClickListener {
            // The listener is called before dismiss.
            listener?.onIncentiveButtonTap()
            dismiss()
        }

        bind.closeButton.setOnClickListener {
            dismiss()
        }

    }

    companion object {
        private const val ARG_INCENTIVE = "argIncentive"

        @JvmStatic
        fun newInstance(incentive: RMCardIncentiveDiscount): IncentiveDialogFragment {
            return IncentiveDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_INCENTIVE, incentive)
                }
            }
        }
    }

}
