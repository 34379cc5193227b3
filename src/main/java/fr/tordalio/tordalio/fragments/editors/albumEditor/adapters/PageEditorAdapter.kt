/*
 * Shows a whole album as one list: the front cover, then each page of album.pageArray, then the
 * back cover. Every row shows an AlbumPageView sized to the album ratio and given the shared photo
 * drag listener. Only inner pages get tap handlers, which pass text and photo slot taps to the
 * PageEditorListener. A long press on a filled photo slot starts a drag that carries a
 * SlotDragData. The view type from getItemViewType is stored in each ViewHolder and decides which
 * page is bound.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.pageViews.AlbumPageView
import fr.tordalio.tordalio.customViews.slotViews.PhotoDragListener
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.utils.SlotDragData

class PageEditorAdapter(private val album: Album, val listener: PageEditorListener, private val dragListener: PhotoDragListener) :
        RecyclerView.Adapter<PageEditorAdapter.ViewHolder>() {

    /**
     * PageEditorItemDecoration compares against PAGE to choose between cover margins and page
     * margins.
     */
    companion object {
        const val FRONT = 0
        const val BACK = 1
        const val PAGE = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_page_editor, parent, false)

        return ViewHolder(view, viewType)
    }

    override fun getItemCount(): Int {
        // The two extra rows are the covers, so an album of 4 pages has 6 rows.
        return album.pageArray.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        // With an empty pageArray there are 2 rows, so position 0 is FRONT and position 1 is BACK.
        return when (position) {
            0 -> FRONT
            itemCount - 1 -> BACK
            else -> PAGE
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pageView = holder.pageView
        /* Set layout parameters */
        val layoutParams = pageView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = album.size.ratio.toString()
        /* Set dragListeners */
        pageView.photoDragListener = dragListener
        /* Bind the view */
        when (holder.viewType) {
            // Cover rows get no slot listeners. This holds because RecyclerView reuses a holder
            // only for rows of the same view type, so a cover holder never inherits page
            // listeners.
            FRONT -> pageView.page = album.cover.frontPage
            BACK -> pageView.page = album.cover.backPage
            else -> {
                // The position is shifted by one for the front cover, so position 1 binds
                // pageArray[0].
                pageView.page = album.pageArray[position - 1]
                /* Set an onClickListener for editing the slot's text */
                for (textSlotView in pageView.textSlotViewArray) textSlotView.setOnClickListener { listener.onTextSlotTap(textSlotView.slot) }
                /* Set an onClickListener for editing the slot's photo */
                for (photoSlotView in pageView.photoSlotViewArray) {
                    photoSlotView.setOnClickListener {
                        @Suppress("NAME_SHADOWING") val photoSlotView = photoSlotView
                        // The slot's shape is measured at tap time as width over height, so a slot
                        // of 300 by 200 px passes 1.5.
                        listener.onPhotoSlotTap(photoSlotView.width.toFloat() / photoSlotView.height, photoSlotView.slot)
                    }
                    /* Set an onLongClickListener for starting the drag and drop */
                    photoSlotView.setOnLongClickListener {
                        @Suppress("NAME_SHADOWING") val photoSlotView = photoSlotView
                        val slot = photoSlotView.slot
                        /* Check for an existing photo */
                        if (slot?.photo != null) {
                            val data = SlotDragData(photoSlotView)
                            val shadowBuilder = View.DragShadowBuilder(photoSlotView)
                            ViewCompat.startDragAndDrop(photoSlotView, null, shadowBuilder, data, 0)
                        }
                        true
                    }
                }
            }
        }
    }

    inner class ViewHolder(val mView: View, val viewType : Int) : RecyclerView.ViewHolder(mView) {
        var pageView: AlbumPageView = mView.findViewById(R.id.editor_page)
    }
}
