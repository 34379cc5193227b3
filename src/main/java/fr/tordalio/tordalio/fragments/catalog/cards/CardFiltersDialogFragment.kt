/*
 * Shows a bottom sheet listing the card filters the caller passes in, where the user can clear
 * them or confirm. The dialog keeps the caller's list itself rather than a copy, and hands that
 * same list to the adapter. A reset therefore changes the caller's filters in place, and the
 * adapter sees the change. Confirming sends no filter data: it only calls applySearch with load =
 * true and closes. Once the dialog exists, the sheet is stretched to the full screen height and
 * opened fully.
 */
package fr.tordalio.tordalio.fragments.catalog.cards

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.DialogCardFiltersBinding
import fr.tordalio.tordalio.fragments.catalog.cards.adapters.CardFiltersAdapter
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardFilter

class CardFiltersDialogFragment() : BottomSheetDialogFragment() {

    // The fragment manager re-creates a fragment through its no-argument constructor.
    constructor(filtersArray: ArrayList<RMCardFilter>, listener: CardCatalogListener) : this() {
        this.filtersArray = filtersArray
        this.listener = listener
    }

    /**
     * A fragment re-created through the no-argument constructor keeps this empty list, and
     * onCreate then dismisses it.
     */
    private var filtersArray = arrayListOf<RMCardFilter>()
    /**
     * Set only by the two-argument constructor.
     */
    private lateinit var listener: CardCatalogListener
    private lateinit var bind: DialogCardFiltersBinding
    private lateinit var filtersAdapter: CardFiltersAdapter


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
        bind = DialogCardFiltersBinding.inflate(layoutInflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Show reset button if filter is selected
        if (filtersArray.any { filter -> filter.subFilters.any { it.isSelected } }) {
            // Reset starts visible only if at least one sub-filter is already selected; otherwise
            // it keeps the layout's own visibility.
            bind.resetButton.visibility = View.VISIBLE
        }

        bind.apply {
            closeButton.setOnClickListener { dismiss() }
            resetButton.setOnClickListener { onResetButtonTap() }
            validateButton.setOnClickListener { onValidateButtonTap() }
        }

        // The adapter gets the same list instance, so the in-place reset in onResetButtonTap shows
        // up after notifyDataSetChanged.
        filtersAdapter = CardFiltersAdapter(filtersArray)
        bind.filtersRecycler.apply {
            adapter = filtersAdapter
            layoutManager = LinearLayoutManager(requireContext())
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The dialog and its design_bottom_sheet container exist by this point; if either is
        // missing, the size is left as it is.
        dialog?.let { dialog ->
            dialog.findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                val bottomSheetHeight = (App.screenHeight * 1.0f).toInt()

                // Multiplying by 1.0f keeps the full screen height. For example, screenHeight 2000
                // gives a height of 2000 and a peek of 2000, so the sheet opens fully expanded
                // rather than at a partial peek.
                bottomSheet.layoutParams?.height = bottomSheetHeight
                val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior.peekHeight = bottomSheetHeight

                // Needed so the changed height and peek are laid out.
                view?.requestLayout()
            }
        }
    }

    /**
     * commitAllowingStateLoss lets the sheet be added even after the host has saved its state,
     * where a plain commit would throw. Any IllegalStateException still raised is logged, and the
     * dialog is not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction: FragmentTransaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Log.e(CardFiltersDialogFragment::class.java.simpleName, "Error while show dialog : ${e.message}")
        }
    }


    //---------------------------------------------------------------------------------------------
    //    #                                      ACTIONS                                           #
    //---------------------------------------------------------------------------------------------

    private fun onResetButtonTap() {
        // Clears the selection inside each filter object, which the caller also holds.
        filtersArray.forEach { filter -> filter.resetSubFilters() }
        bind.resetButton.visibility = View.GONE
        // Every row is rebound because any filter may have changed.
        filtersAdapter.notifyDataSetChanged()
    }

    private fun onValidateButtonTap() {
        // Passes no search text: search = null, next = false, load = true.
        listener.applySearch(load = true)
        dismiss()
    }
}
