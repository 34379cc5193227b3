/*
 * Drives a four-section accordion on a home view. initAccordion finds each section's header,
 * status label and content container, keeps the content and status views in two parallel lists
 * indexed 0 to 3, and wires each header click to openSection with its index. openSection toggles
 * the tapped section, collapses every other section when it opens one, and switches the status
 * labels between the plus and less strings. The lists live in a singleton, so an attach-state
 * listener refills them when this view is reattached and clears them on detach only while they
 * still hold this view's sections.
 */
package fr.tordalio.tordalio.fragments.home.classes

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.utils.RMAnim

object AccordionHandler {

    /**
     * layoutList and statusList are parallel: position i in both belongs to the same section, in
     * the order retouch, product, delivery, prices, and openSection depends on that pairing.
     */
    private val layoutList = arrayListOf<ConstraintLayout>()
    private val statusList = arrayListOf<TextView>()

    fun initAccordion(view: View) {
        // Clearing first drops the views from an earlier call, so calling initAccordion again
        // leaves four entries per list instead of eight.
        layoutList.clear()
        statusList.clear()
        val retouchLayout: LinearLayout = view.findViewById(R.id.retouch_layout)
        val retouchStatus: TextView = view.findViewById(R.id.retouch_status)
        val retouchContent: ConstraintLayout = view.findViewById(R.id.retouch_content)
        val productLayout: LinearLayout = view.findViewById(R.id.product_layout)
        val productStatus: TextView = view.findViewById(R.id.product_status)
        val productContent: ConstraintLayout = view.findViewById(R.id.product_content)
        val deliveryLayout: LinearLayout = view.findViewById(R.id.delivery_layout)
        val deliveryStatus: TextView = view.findViewById(R.id.delivery_status)
        val deliveryContent: ConstraintLayout = view.findViewById(R.id.delivery_content)
        val pricesLayout: LinearLayout = view.findViewById(R.id.prices_layout)
        val pricesStatus: TextView = view.findViewById(R.id.prices_status)
        val pricesContent: ConstraintLayout = view.findViewById(R.id.prices_content)
        layoutList.add(retouchContent)
        layoutList.add(productContent)
        layoutList.add(deliveryContent)
        layoutList.add(pricesContent)
        statusList.add(retouchStatus)
        statusList.add(productStatus)
        statusList.add(deliveryStatus)
        statusList.add(pricesStatus)
        // These indexes must match the order of the adds above, or a header would toggle a
        // different section's content and label.
        retouchLayout.setOnClickListener { openSection(0) }
        productLayout.setOnClickListener { openSection(1) }
        deliveryLayout.setOnClickListener { openSection(2) }
        pricesLayout.setOnClickListener { openSection(3) }
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Another view's initAccordion may have replaced the lists while this view was
                // detached; the identity check puts this view's own sections back when it returns.
                if (layoutList.firstOrNull() !== retouchContent) {
                    layoutList.clear()
                    statusList.clear()
                    layoutList.addAll(listOf(retouchContent, productContent, deliveryContent, pricesContent))
                    statusList.addAll(listOf(retouchStatus, productStatus, deliveryStatus, pricesStatus))
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Clearing only when the lists still hold this view's sections means detaching an
                // old view cannot wipe the lists of a newer one.
                if (layoutList.firstOrNull() === retouchContent) {
                    layoutList.clear()
                    statusList.clear()
                }
            }
        })
    }

    // Closes the section if it is open; otherwise opens it and closes all the others.
    private fun openSection(index: Int) {
        // Example: section 1 is open and header 2 is tapped; section 2 is not visible, so the loop
        // collapses 0, 1 and 3, sets their labels to plus, and expands 2 with less.
        if (layoutList[index].visibility == View.VISIBLE) {
            RMAnim.collapse(layoutList[index])
            statusList[index].text = App.context.getString(R.string.plus)
        } else {
            layoutList.forEachIndexed { i, layout ->
                if (i != index) {
                    RMAnim.collapse(layout)
                    statusList[i].text = App.context.getString(R.string.plus)
                } else {
                    RMAnim.expand(layout)
                    statusList[i].text = App.context.getString(R.string.less)
                }
            }
        }
    }

}
