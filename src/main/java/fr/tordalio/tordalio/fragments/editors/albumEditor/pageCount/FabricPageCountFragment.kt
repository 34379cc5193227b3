/*
 * Lets the user pick one of three page counts for the album: the smallest and largest counts in
 * the album's available set, and one other value from that set. Each button shows its count with
 * its unit price. The button whose count equals the album's current page count starts out
 * selected. Tapping a count button only moves the selection. The validate button turns the
 * selection into a count and passes it to the inherited changePageCount. Close goes back and
 * leaves the album unchanged.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.pageCount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.TordalioButton
import fr.tordalio.tordalio.databinding.FragmentFabricPageCountBinding
import fr.tordalio.tordalio.extensions.getMainActivity
import fr.tordalio.tordalio.extensions.priceString
import fr.tordalio.tordalio.extensions.safePopBackStack

import java.util.Collections

class FabricPageCountFragment : PageCountFragment() {

    private lateinit var bind : FragmentFabricPageCountBinding

    /**
     * All three counts are set in onViewCreated before any listener can read them.
     */
    private var minPageCount: Int = 0
    private var mediumPageCount: Int = 0
    private var maxPageCount: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        bind = FragmentFabricPageCountBinding.inflate(inflater)

        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This returns before any count or button is touched if the album was never set up.
        if (!albumIsInitialized) {
            getMainActivity(this)?.restartApp()
            return
        }

        minPageCount = Collections.min(album.availablePageCountsSet!!)
        maxPageCount = Collections.max(album.availablePageCountsSet!!)
        // This picks the first element that is neither the minimum nor the maximum. For example,
        // {20, 40, 60} gives min 20, max 60 and medium 40. If the set holds fewer than three
        // distinct values, first finds nothing and throws. With more than three values, the one
        // picked depends on the set's iteration order.
        mediumPageCount = album.availablePageCountsSet!!.first { it != minPageCount && it != maxPageCount }

        bind.minPageCountButton.text = getString(R.string.page_count, minPageCount, album.unitPriceFor(minPageCount).priceString)

        // A button is selected only on an exact match. If the album's size equals none of the
        // three counts, no button starts selected.
        bind.minPageCountButton.setPageCountState(album.pageArray.size == minPageCount)

        bind.minPageCountButton.setOnClickListener {
            onPageCountButtonTap(it)
        }

        bind.mediumPageCountButton.text = getString(R.string.page_count, mediumPageCount, album.unitPriceFor(mediumPageCount).priceString)

        bind.mediumPageCountButton.setPageCountState(album.pageArray.size == mediumPageCount)
        bind.mediumPageCountButton.setOnClickListener {
            onPageCountButtonTap(it)
        }

        bind.maxPageCountButton.text = getString(R.string.page_count, maxPageCount, album.unitPriceFor(maxPageCount).priceString)

        bind.maxPageCountButton.setPageCountState(album.pageArray.size == maxPageCount)

        bind.maxPageCountButton.setOnClickListener {
            onPageCountButtonTap(it)
        }

        bind.validateButton.setOnClickListener {
            onValidButtonTap()
        }

        bind.closeButton.setOnClickListener {
            findNavController().safePopBackStack()
        }
    }


    /**
     * Leaves exactly the tapped button selected. If the view is not a TordalioButton, the cast
     * gives null and all three are cleared.
     */
    private fun onPageCountButtonTap(v: View) {
        val button = v as? TordalioButton
        bind.minPageCountButton.setPageCountState(bind.minPageCountButton == button)
        bind.mediumPageCountButton.setPageCountState(bind.mediumPageCountButton == button)
        bind.maxPageCountButton.setPageCountState(bind.maxPageCountButton == button)
    }


    private fun onValidButtonTap() {
        // If no button is selected, for example when the current count matched none of the three,
        // the else branch falls through to maxPageCount.
        val targetPageCount = when {
            bind.minPageCountButton.isSelected -> {
                minPageCount
            }
            bind.mediumPageCountButton.isSelected -> {
                mediumPageCount
            }
            else -> {
                maxPageCount
            }
        }

        changePageCount(targetPageCount)
    }

    // Selected buttons are filled blue with white text, the others the reverse
    private fun TordalioButton.setPageCountState(selected: Boolean) {
        if (selected) {
            // isSelected is the flag that onValidButtonTap reads to decide the target count.
            isSelected = true
            setBackgroundColor(requireContext().getColor(R.color.tordalioBlue))
            setTextColor(requireContext().getColor(android.R.color.white))
        } else {
            isSelected = false
            setBackgroundColor(requireContext().getColor(android.R.color.white))
            setTextColor(requireContext().getColor(R.color.tordalioBlue))
        }
    }
}
