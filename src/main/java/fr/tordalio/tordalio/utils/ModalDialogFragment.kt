/*
 * Makes a bottom sheet dialog whose sheet height is a fraction of App.screenHeight, chosen by the
 * ModalDialogHeight given to the secondary constructor, or FULL by default. Once the activity is
 * created, the sheet container's height and its peek height are both set to that value. show adds
 * the fragment in a transaction committed with state loss allowed, and logs an
 * IllegalStateException instead of throwing it.
 */
package fr.tordalio.tordalio.utils

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import kotlin.math.roundToInt

open class ModalDialogFragment() : BottomSheetDialogFragment() {

    constructor(height: ModalDialogHeight) : this() {
        this.dialogHeight = height
    }

    private var dialogHeight: ModalDialogHeight = ModalDialogHeight.FULL

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (dialog)?.let { dialog ->
            dialog.findViewById<View>(R.id.design_bottom_sheet)?.let { container ->
                val percent = when (this.dialogHeight) {
                    is ModalDialogHeight.FULL -> 1.0f
                    is ModalDialogHeight.HALF -> 0.5f
                    is ModalDialogHeight.CUSTOM -> (this.dialogHeight as ModalDialogHeight.CUSTOM).percent
                    else -> return
                }
                val screenHeight = App.screenHeight

                container.layoutParams?.let { layoutParams ->
                    layoutParams.height = (screenHeight * percent).roundToInt()
                }
                // The peek height gets the same pixel value as the container, so the sheet opens
                // at full target height instead of partly collapsed.
                val bottomSheetBehaviour = BottomSheetBehavior.from(container)
                bottomSheetBehaviour.peekHeight = (screenHeight * percent).roundToInt()

                view?.requestLayout()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Pending transactions are run before this one is queued.
            manager.executePendingTransactions()
            (manager.beginTransaction()).let {
                it.add(this, tag)
                it.commitAllowingStateLoss()
            }
        } catch (exception: IllegalStateException) {
            Log.e("${this.javaClass.simpleName}", "Error while show dialog : " + exception.message)
        }
    }
}
