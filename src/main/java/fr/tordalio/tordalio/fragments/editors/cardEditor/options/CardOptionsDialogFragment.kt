/*
 * A confirmation dialog that stands between a card and the paper step. Validate only dismisses it
 * and calls the listener's navigateToPapers when all three checkboxes are ticked; otherwise it
 * shows a toast with the instructions text. Tapping the instructions label opens an
 * InstructionsDialogFragment for the same card. That dialog is given this fragment as its
 * InstructionsListener, so it can call updateInstructionsLabel to refresh the label. The
 * checkboxes are cleared each time the fragment resumes.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.DialogCardOptionsBinding
import fr.tordalio.tordalio.fragments.editors.InstructionsDialogFragment
import fr.tordalio.tordalio.fragments.editors.InstructionsListener
import fr.tordalio.tordalio.fragments.editors.cardEditor.CardEditorListener
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.utils.ModalDialogFragment
import fr.tordalio.tordalio.utils.ModalDialogHeight

class CardOptionsDialogFragment(
    private val card: Card,
    private var listener: CardEditorListener?
) : ModalDialogFragment(ModalDialogHeight.WRAP), InstructionsListener {

    /**
     * Assigned in onCreateView, so reading it before the view exists throws.
     */
    private lateinit var bind: DialogCardOptionsBinding
    /**
     * Built on the first tap and then reused for every later tap.
     */
    private var instructionsDialog: InstructionsDialogFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = DialogCardOptionsBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before any click handler is set, so the label shows the card's current instructions
        // as soon as the dialog opens.
        updateInstructionsLabel()

        bind.closeButton.setOnClickListener {
            dismiss()
        }

        bind.instructionsText.setOnClickListener {
            navigateToInstructionsFragment()
        }

        bind.validateButton.setOnClickListener {
            onValidateButton()
        }

    }

    /**
     * Any confirmation given before a pause is dropped, so the user must tick all three boxes
     * again.
     */
    override fun onResume() {
        super.onResume()
        bind.checkbox1.isChecked = false
        bind.checkbox2.isChecked = false
        bind.checkbox3.isChecked = false
    }

    /**
     * With the listener set to null, a later validate still dismisses but navigates nowhere.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun navigateToInstructionsFragment() {
        if (instructionsDialog == null) {
            instructionsDialog = InstructionsDialogFragment(card, this)
        }
        val dialog = instructionsDialog
        // If the dialog is already added or visible, it is not shown again, so fast repeated taps
        // open one dialog, not a stack of them.
        if (dialog != null && !dialog.isAdded && !dialog.isVisible) {
            dialog.show(parentFragmentManager, "instructions_dialog")
        }
    }

    private fun onValidateButton() {
        if (bind.checkbox1.isChecked && bind.checkbox2.isChecked && bind.checkbox3.isChecked) {
            // The dialog dismisses first and then asks for navigation; a null listener just skips
            // the navigation.
            dismiss()
            listener?.navigateToPapers()
        } else {
            Toast.makeText(
                requireContext(),
                getString(R.string.card_options_instructions),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Called when the view is created and again as the InstructionsListener callback. Text that is
     * null, empty or only whitespace, such as "  ", counts as blank and shows the grey
     * add_instructions prompt; any other text is shown as is, in blue.
     */
    override fun updateInstructionsLabel() {
        if (!card.associatedInstructions.isNullOrBlank()) {
            bind.instructionsText.text = card.associatedInstructions
            bind.instructionsText.setTextColor(App.context.getColor(R.color.tordalioBlue))
        } else {
            bind.instructionsText.text = getString(R.string.add_instructions)
            bind.instructionsText.setTextColor(App.context.getColor(R.color.tordalioGreyDark1))
        }
    }
}
