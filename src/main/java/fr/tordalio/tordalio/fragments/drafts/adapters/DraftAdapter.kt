/*
 * Binds a list of Product drafts to item_draft rows in a RecyclerView and sends taps to a
 * DraftActionsListener. onBindViewHolder fills the fields every product shares, then bindAlbum or
 * bindCard shows the page preview that matches the product type and sets the model, size and
 * opacity. Because holders are recycled, both type binders set visibility and alpha explicitly, so
 * a row does not keep what an earlier product left. Products that are neither Album nor Card only
 * get the common fields.
 */
package fr.tordalio.tordalio.fragments.drafts.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.pageViews.AlbumPageView
import fr.tordalio.tordalio.customViews.pageViews.CardPageView
import fr.tordalio.tordalio.extensions.getSimpleWithHour
import fr.tordalio.tordalio.fragments.drafts.subFragment.DraftActionsListener
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.album.CoverType
import fr.tordalio.tordalio.model.product.card.Card

/**
 * productList is kept by reference and getItemCount reads its size on each call, so callers that
 * change the list must notify the adapter.
 */
class DraftAdapter(private val productList: ArrayList<Product>, private val listener: DraftActionsListener): RecyclerView.Adapter<DraftAdapter.ViewHolder>() {

    /**
     * Each view is looked up once per inflated row and reused on every rebind.
     */
    inner class ViewHolder(val mView: View): RecyclerView.ViewHolder(mView) {
        val albumPageView: AlbumPageView = mView.findViewById(R.id.draft_album_pageview)
        val cardPageView: CardPageView = mView.findViewById(R.id.draft_card_pageview)
        val draftName: TextView = mView.findViewById(R.id.draft_name)
        val draftDate: TextView = mView.findViewById(R.id.draft_date)
        val draftModel: TextView = mView.findViewById(R.id.draft_model)
        val draftSize: TextView = mView.findViewById(R.id.draft_size)
        val draftStatus: TextView = mView.findViewById(R.id.draft_sync_text)
        val draftMenu: ImageView = mView.findViewById(R.id.draft_menu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
       // attachToRoot is false because the RecyclerView attaches the row itself.
       val view = LayoutInflater.from(parent.context).inflate(R.layout.item_draft, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = productList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = productList[position]
        // Common views
        val lastModificationDate = item.lastModificationDate
        // With no modification date the line is GONE, so it takes no space in the row.
        if (lastModificationDate != null) {
            holder.draftDate.text = App.context.getString(R.string.modified_on) + lastModificationDate.getSimpleWithHour()
            holder.draftDate.visibility = View.VISIBLE
        } else {
            holder.draftDate.visibility = View.GONE
        }
        holder.draftName.text = item.name
        // The sync label needs both an uploaded draft and a logged-in user, and INVISIBLE keeps
        // its space so the row layout does not shift.
        holder.draftStatus.visibility = if (item.isUploaded() && RMHttpRequestManager.isLoggedIn()) { View.VISIBLE } else { View.INVISIBLE }
        holder.draftMenu.setOnClickListener { listener.openDraftDetails(item) }
        holder.mView.setOnClickListener { listener.openDraft(item) }
        // A long press does the same as the menu icon, and returning true consumes it so a plain
        // click does not also fire.
        holder.mView.setOnLongClickListener {
            listener.openDraftDetails(item)
            return@setOnLongClickListener true
        }
        // Specific views
        if (item is Album)
            bindAlbum(holder, item)
        else if (item is Card)
            bindCard(holder, item)
    }

    private fun bindAlbum(holder: ViewHolder, album: Album) {
        holder.cardPageView.visibility = View.GONE
        holder.albumPageView.visibility = View.VISIBLE
        holder.draftSize.visibility = View.VISIBLE
        holder.albumPageView.page = album.cover.frontPage
        // Fabric covers show colorName and fall back to modelName when it is null, so a fabric
        // album with no color name shows its model name; other covers always show modelName.
        holder.draftModel.text = if (album.cover.type === CoverType.FABRIC) album.colorName ?: album.modelName else album.modelName
        holder.draftSize.text = album.size.metricDescription
        holder.albumPageView.applyRatio(album.size.ratio)
        // Any album with double pages is drawn at half opacity, for example doublePageCount 3
        // gives 0.5 and 0 gives 1.0.
        holder.mView.alpha = if (album.doublePageCount == 0) 1.0f else 0.5f
    }

    private fun bindCard(holder: ViewHolder, card: Card) {
        holder.albumPageView.visibility = View.GONE
        holder.draftSize.visibility = View.GONE
        holder.cardPageView.visibility = View.VISIBLE
        // This resets the alpha that an album may have left on a recycled holder.
        holder.mView.alpha = 1.0f
        // The preview and its ratio both come from the first page, and first() throws if pageArray
        // is empty.
        holder.cardPageView.page = card.pageArray.first()
        holder.draftModel.text = card.modelName
        holder.cardPageView.applyRatio(card.pageArray.first().size.ratio)
    }

}
