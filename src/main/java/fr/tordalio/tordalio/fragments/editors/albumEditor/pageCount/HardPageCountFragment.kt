/*
 * Lets the user grow or shrink the album in fixed steps of pageThreshold pages. The screen shows
 * the current page count and full price, plus the cost of one step. After the album check, the
 * description template has its placeholders replaced with the step and the album's minimum and
 * maximum page counts. Each add or remove tap works out a target count. A count past the album's
 * limits is refused with a toast; otherwise it goes to changePageCount.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.pageCount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.navigation.fragment.findNavController

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentHardPageCountBinding
import fr.tordalio.tordalio.extensions.getMainActivity
import fr.tordalio.tordalio.extensions.priceString
import fr.tordalio.tordalio.extensions.safePopBackStack

class HardPageCountFragment : PageCountFragment() {

    private lateinit var bind : FragmentHardPageCountBinding

    /**
     * This is the number of pages added or removed per tap, and it also sets the step cost shown.
     */
    private var pageThreshold = 10

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        bind = FragmentHardPageCountBinding.inflate(inflater)

        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!albumIsInitialized) {
            getMainActivity(this)?.restartApp()
            return
        }

        bind.yourAlbumText.text = getString(R.string.your_book_price, album.pageArray.size, album.fullUnitPrice.priceString)

        bind.description.text = getString(R.string.hard_page_count_desc)
            .replace("PAGES_COUNT", pageThreshold.toString())
            .replace("PAGES_MIN_COUNT", album.minPageCount.toString())
            .replace("PAGES_MAX_COUNT", album.maxPageCount.toString())

        // The cost is half the step times pricePerPage. For example, with a step of 10 and
        // pricePerPage 0.5, this gives 5 × 0.5 = 2.5.
        val pageCountChoiceCost = (pageThreshold / 2f) * album.pricePerPage

        bind.addPage.text = getString(R.string.add_page, pageThreshold, pageCountChoiceCost.priceString)

        bind.addPage.setOnClickListener {
            onAddPagesButtonTap()
        }

        bind.removePage.text = getString(R.string.remove_page, pageThreshold, pageCountChoiceCost.priceString)

        bind.removePage.setOnClickListener {
            onRemovePagesButtonTap()
        }

        bind.closeButton.setOnClickListener {
           findNavController().safePopBackStack()
        }
    }


    private fun onAddPagesButtonTap() {
        val targetPageCount = album.pageArray.size + pageThreshold

        // A null maxPageCount skips the upper check. Example: with 40 pages and a max of 45, the
        // target is 50, which is over 45, so a toast shows and nothing changes.
        if (album.maxPageCount != null && targetPageCount > album.maxPageCount!!) {
            // If the fragment is detached, the application context is used instead.
            Toast.makeText(context ?:App.context, getString(R.string.cant_add_more_pages), Toast.LENGTH_SHORT).show()
            return
        }

        changePageCount(targetPageCount)
    }


    private fun onRemovePagesButtonTap() {
        val targetPageCount = album.pageArray.size - pageThreshold

        // Example: with 30 pages and a minimum of 24, the target is 20, which is under 24, so the
        // removal is refused.
        if (targetPageCount < album.minPageCount) {
            Toast.makeText(context ?:App.context, getString(R.string.minimal_number_of_pages), Toast.LENGTH_SHORT).show()
            return
        }

        changePageCount(targetPageCount)
    }
}
