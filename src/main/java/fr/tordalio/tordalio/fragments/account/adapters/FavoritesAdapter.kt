/*
 * Shows card models as favorite rows, each with a title and a card image, and passes taps on to a
 * FavoriteListener. Tapping a row sends the card id to navigateToDetails. Tapping delete toggles
 * the model id in FavoritesManager and then sends the same id to removeFavorite. Nothing here
 * changes cardModelArray or notifies a change, so any update to the list shown has to come from
 * the listener.
 */
package fr.tordalio.tordalio.fragments.account.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.LoadingImage
import fr.tordalio.tordalio.managers.FavoritesManager
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardModel

class FavoritesAdapter(private val cardModelArray: ArrayList<RMCardModel>, private val listener: FavoriteListener) : RecyclerView.Adapter<FavoritesAdapter.ViewHolder>() {
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val asset: LoadingImage = mView.findViewById(R.id.asset)
        val title: TextView = mView.findViewById(R.id.title)
        val deleteButton: ImageView = mView.findViewById(R.id.delete_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritesAdapter.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_favorites, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return cardModelArray.size
    }

    /**
     * Set up design and click callbacks for each item
     *
     * click on delete button : call FavoritesManager addOrRemove() method to delete item from list
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cardDesign = cardModelArray[position]
        holder.title.text = cardDesign.name
        // Clear the image and set the loading flag before starting the new load, so a recycled
        // holder does not keep showing its previous card.
        holder.asset.drawable = null
        holder.asset.isLoading = true
        holder.asset.loadCardImage(
            cardDesign.thumbUrl,
            cardDesign.backgroundUrl,
            cardDesign.foldingType,
            cardDesign.pageCount,
            cardDesign.foils?.firstOrNull(),
            cardDesign.foilMaskUrl
        )
        holder.mView.setOnClickListener {
            // Details use the card id, while delete below uses modelId; these are separate fields
            // of the model.
            listener.navigateToDetails(cardDesign.id)
        }
        holder.deleteButton.setOnClickListener {
            // The manager is updated before the listener is told, so by the time removeFavorite
            // runs the manager state has already changed.
            FavoritesManager.addOrRemove(cardDesign.modelId)
            listener.removeFavorite(cardDesign.modelId)

        }
    }
}
