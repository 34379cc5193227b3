/*
 * Feeds each page thumbnail of a card into a LoadingImage, one row per entry of thumbArray. Every
 * page gets the same background, page count and foil. The folding type and foil mask vary by row.
 */
package fr.tordalio.tordalio.fragments.catalog.cards.adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.LoadingImage
import fr.tordalio.tordalio.model.product.card.RMModel.RMFoil
import fr.tordalio.tordalio.model.product.card.RMModel.RMFoldingType

/**
 * Shows a card's pages. thumbArray holds paths relative to Constants.Tordalio.URL. foilMaskArray,
 * when given, is indexed in step with it.
 */
class CardDetailsImageAdapter(private val thumbArray: ArrayList<String>,
                              private val backgroundUrl: Uri?,
                              private val foldingType: RMFoldingType?,
                              private val pageCount: Int,
                              val foils: RMFoil? = null,
                              val foilMaskArray: ArrayList<String>? = null) :
        RecyclerView.Adapter<CardDetailsImageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_album_details_image, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val imageUrl = this.thumbArray[position]
        // A mask may be absent. With a null array, or one shorter than thumbArray, the row gets a
        // null mask. For example, three thumbnails and one mask give a mask to row 0 only.
        val foilMaskUrl = this.foilMaskArray?.getOrNull(position)?.let { Uri.parse(Constants.Tordalio.URL + it) }
        // Cleared so a recycled row doesn't keep showing the previous page while the new one
        // loads.
        holder.mImage.drawable = null
        holder.mImage.isLoading = true
        holder.mImage.loadCardImage(
            Uri.parse(Constants.Tordalio.URL + imageUrl),
            backgroundUrl,
            if (position == 0) foldingType else null,
            pageCount,
            foils,
            foilMaskUrl
        )
    }

    override fun getItemCount(): Int {
        return this.thumbArray.size
    }

    inner class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val mImage = mView.findViewById<LoadingImage>(R.id.item_album_details_image)!!
    }
}
