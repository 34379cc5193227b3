/*
 * Shows a bottom sheet where the user edits a product's instructions, taking the product and a
 * callback from the secondary constructor. On resume the field is filled from the product, focused
 * and given the keyboard, and the sheet is stretched to full screen height once the activity
 * exists. Validating writes the text back into the product, tells the listener to refresh, then
 * dismisses; closing only dismisses.
 */
package fr.tordalio.tordalio.fragments.editors

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.DialogInstructionsBinding
import fr.tordalio.tordalio.model.product.Product

class InstructionsDialogFragment () :
    BottomSheetDialogFragment(), View.OnClickListener {

    // The fragment manager re-creates a fragment through its no-argument constructor.
    constructor(product: Product, listener: InstructionsListener) : this() {
        this.product = product
        this.listener = listener
    }

    /**
     * Set only by the secondary constructor; if the fragment is built any other way, the first
     * access in onResume or onClick throws, as lateinit requires.
     */
    private lateinit var product: Product
    private lateinit var listener: InstructionsListener
    private lateinit var bind: DialogInstructionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created from saved state (rotation, restored process) without what it was built
        // with, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = DialogInstructionsBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind.validateButton.setOnClickListener(this)
        bind.closeButton.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        bind.editText.apply {
            // Posting defers focus and the keyboard request until the view has been attached and
            // laid out.
            post {
                bind.editText.requestFocus()
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(bind.editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
        // Runs on every resume, so text typed but not validated is replaced by the product's
        // stored instructions.
        bind.editText.setText(product.associatedInstructions)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Giving the Material sheet container and its peek height the full screen height makes the
        // sheet open fully expanded.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
            val height = App.screenHeight
            bottomSheet.layoutParams?.height = height
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = height
            view?.requestLayout()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            // Allowing state loss lets the dialog be added even after the host saved its state; a
            // failure is only logged, and nothing is shown.
            transaction.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Log.e("InstructionsDialogFragment", "Error while show dialog : ${e.message}")
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            bind.closeButton -> dismiss()
            bind.validateButton -> {
                // The product is changed in place; the listener is only asked to refresh its
                // label, not given the text.
                product.associatedInstructions = bind.editText.text.toString()
                listener.updateInstructionsLabel()
                dismiss()
            }
        }
    }
}
