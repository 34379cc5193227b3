package fr.tordalio.tordalio.dialogs

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import fr.tordalio.tordalio.databinding.LayoutTutoDialogBinding
import fr.tordalio.tordalio.model.other.TutoItem

/**
 * Applies the block to a new TutoDialog, then calls create().
 */
fun Fragment.showTutoDialog(func: TutoDialog.() -> Unit) = TutoDialog(this).apply {
    func()
}.create()

/**
 * A tutorial shown over the fragment: its pages (TutoItem) swipe in a pager with a dot per page,
 * the cross closes it.
 */
class TutoDialog(private val fragment: Fragment) {

    private var tutoItemList = ArrayList<TutoItem>()

    fun setTutoItemList(tutoItemList: ArrayList<TutoItem>) {
        this.tutoItemList = tutoItemList
    }

    /**
     * Builds the dialog; the caller shows it.
     */
    fun create(): AlertDialog {
        val bind = LayoutTutoDialogBinding.inflate(fragment.layoutInflater)

        bind.tutoPager.adapter = TutoPagerAdapter(fragment, tutoItemList)
        TabLayoutMediator(bind.tutoIndicator, bind.tutoPager) { _, _ -> }.attach()

        val dialog = AlertDialog.Builder(fragment.requireContext())
            .setView(bind.root)
            .create()

        bind.tutoClose.setOnClickListener { dialog.dismiss() }

        return dialog
    }
}
