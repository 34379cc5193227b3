/*
 * Shows a full-height bottom sheet with a text field for searching cards. Pressing the keyboard's
 * done action sends the typed text to the listener's applySearch with load = true, then closes the
 * sheet. The close button only dismisses, and the cancel button only clears the field, so neither
 * one starts a search. Like the filters sheet, it dismisses itself when restored from saved state,
 * because the listener cannot be rebuilt.
 */
package fr.tordalio.tordalio.fragments.catalog.cards

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.DialogCardSearchBinding

class CardSearchDialogFragment() : BottomSheetDialogFragment() {

    // The fragment manager re-creates a fragment through its no-argument constructor.
    constructor(listener: CardCatalogListener) : this() {
        this.listener = listener
    }

    /**
     * Set only by the one-argument constructor.
     */
    private lateinit var listener: CardCatalogListener

    private lateinit var bind: DialogCardSearchBinding


    //---------------------------------------------------------------------------------------------
    //    #                                     LIFECYCLE                                          #
    //---------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created from saved state (rotation, restored process) without what it was built
        // with, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = DialogCardSearchBinding.inflate(layoutInflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind.apply {
            closeButton.setOnClickListener { dismiss() }
            cancelButton.setOnClickListener { bind.editText.setText("") }
            // Returning true marks the done action as handled; any other action returns false and
            // keeps the default handling.
            editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // An empty field is sent as an empty string, not null.
                    listener.applySearch(bind.editText.text.toString(), load = true)
                    dismiss()
                    true
                } else false
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.let { dialog ->
            dialog.findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                val bottomSheetHeight = (App.screenHeight * 1.0f).toInt()

                // The height and peek are both the full screen height, so the sheet opens fully
                // expanded.
                bottomSheet.layoutParams?.height = bottomSheetHeight
                val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior.peekHeight = bottomSheetHeight

                view?.requestLayout()
            }
        }
    }

    /**
     * Commits allowing state loss so showing after the host's state is saved does not throw; any
     * IllegalStateException that is still raised is logged, and the dialog stays hidden.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction: FragmentTransaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Log.e(CardSearchDialogFragment::class.java.simpleName, "Error while show dialog : ${e.message}")
        }
    }
}
