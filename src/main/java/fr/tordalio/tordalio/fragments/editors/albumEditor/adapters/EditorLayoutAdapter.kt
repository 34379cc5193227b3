/*
 * Shows album page templates as previews that cannot be edited, reports taps on them, and
 * highlights the template whose templateId matches the stored selection. Each row holds an
 * AlbumPageView. Binding gives it the template page, routes taps on the page and on all its text
 * and photo slots to the listener, and applies the shared aspect ratio. The selection lives in the
 * adapter and is changed only through selectLayoutItems, which rebinds every row.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.pageViews.AlbumPageView
import fr.tordalio.tordalio.model.product.album.AlbumPage

class EditorLayoutAdapter(private val templateArray: ArrayList<AlbumPage>, private val ratio: Float, val listener: EditorLayoutListener) :
        RecyclerView.Adapter<EditorLayoutAdapter.ViewHolder>() {
    /**
     * Holds the templateId of the highlighted template and starts at -1 until selectLayoutItems is
     * called.
     */
    private var selectedTemplateId = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_layout, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return templateArray.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /* Select the item */
        (holder.mView as ConstraintLayout).isSelected = templateArray[position].templateId == selectedTemplateId
        /* Bind the view */
        val mPage = holder.mPage
        val mTemplate = templateArray[position]
        // Page assignment and listener wiring are skipped when a recycled holder already shows
        // this same template, so a rebind after a selection change does not reset the page view.
        // The callbacks read holder.adapterPosition when the tap happens, so they report the row's
        // current position rather than the one it was bound at.
        if (mPage.page != mTemplate) {
            mPage.page = mTemplate
            mPage.tag = mTemplate
            /* Set an onClickListener on root slot */
            mPage.setOnClickListener { listener.onTemplateItemTap(mPage, holder.adapterPosition) }
            /* Set an onClickListener on textSlotViews */
            for (textSlotView in mPage.textSlotViewArray) textSlotView.setOnClickListener {
                listener.onTemplateItemTap(
                        mPage,
                        holder.adapterPosition
                )
            }
            /* Set an onClickListener on photoSlotViews */
            for (photoSlotView in mPage.photoSlotViewArray) photoSlotView.setOnClickListener {
                listener.onTemplateItemTap(
                        mPage,
                        holder.adapterPosition
                )
            }
        }
        /* Set layout parameters */
        mPage.apply {
            // The cast needs the page view's parent to be a ConstraintLayout. The float ratio
            // becomes a width-to-height ratio string, so a ratio of 0.75f gives "0.75".
            val layoutParams = mPage.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = "$ratio"
            textLayoutEnabled = false
        }
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mPage: AlbumPageView = mView.findViewById(R.id.layout_page)
    }

    /**
     * Every row is rebound because the rows of the previous and the new selection are not tracked
     * separately.
     */
    fun selectLayoutItems(selectedTemplateId: Int) {
        this.selectedTemplateId = selectedTemplateId
        /* Update the views */
        notifyDataSetChanged()
    }
}
