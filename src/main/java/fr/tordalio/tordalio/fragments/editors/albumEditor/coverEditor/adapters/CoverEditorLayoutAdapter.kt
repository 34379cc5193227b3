/*
 * Lists cover layouts in a RecyclerView, and each row draws the front or back page of one
 * AlbumCover in an AlbumPageView. The host calls updateLayoutItems to switch the shown side and
 * the selected cover id, and every row is then rebound. A row is marked selected when its coverId
 * equals that id. The page and each of its text and photo slots carry the cover as their tag and
 * send clicks to the one shared listener, which can read the tapped cover from the view's tag.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.coverEditor.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.pageViews.AlbumPageView
import fr.tordalio.tordalio.model.product.album.AlbumCover
import fr.tordalio.tordalio.model.product.album.CoverPage

import java.util.ArrayList

class CoverEditorLayoutAdapter(private val coverArray: ArrayList<AlbumCover>, private val listener: View.OnClickListener) : RecyclerView.Adapter<CoverEditorLayoutAdapter.ViewHolder>() {

    private var isFront: Boolean = true
    /**
     * A value of -1 marks that no cover is selected until updateLayoutItems gives a real id.
     */
    private var selectedCoverId: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = coverArray.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.mView as ConstraintLayout).isSelected = coverArray[position].coverId == selectedCoverId

        val mPage = holder.mPage
        val cover = coverArray[position]

        // Despite its name, this holds the back page when isFront is false.
        val frontPage : CoverPage = if (isFront) cover.frontPage else cover.backPage

        // Rebind the page and its slots only when the displayed side changed
        if (mPage.page != frontPage) {
            // When the page is already shown, the tag and listeners set on the earlier bind for
            // that same page are kept.
            mPage.page = frontPage
            mPage.applyRatio(frontPage.size.ratio)

            mPage.tag = cover
            mPage.setOnClickListener(listener)

            mPage.textSlotViewArray.forEach {
                it.tag = cover
                it.setOnClickListener(listener)
            }

            mPage.photoSlotViewArray.forEach {
                it.tag = cover
                it.setOnClickListener(listener)
            }
        }
    }

    fun updateLayoutItems(isFront: Boolean, selectedCoverId: Int) {
        this.isFront = isFront
        this.selectedCoverId = selectedCoverId
        // Switching sides can change every row, so the whole list is refreshed instead of single
        // items.
        notifyDataSetChanged()
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mPage: AlbumPageView = mView.findViewById(R.id.layout_page)
    }

}
