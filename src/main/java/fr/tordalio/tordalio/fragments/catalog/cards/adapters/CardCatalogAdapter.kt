/*
 * Binds card models to catalog rows that show a title, a composite card preview, a "more colors"
 * label and a favorite checkbox. LoadingImage.loadCardImage draws the preview from the model's
 * thumbnail, background, folding type, page count, first foil and foil mask. Taps on a row go to
 * the CardCatalogListener. Checkbox toggles go to FavoritesManager, whose state also sets the box
 * at bind time. The checkbox is shown only while RMHttpRequestManager reports a logged-in user.
 */
package fr.tordalio.tordalio.fragments.catalog.cards.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.LoadingImage
import fr.tordalio.tordalio.fragments.catalog.cards.CardCatalogListener
import fr.tordalio.tordalio.managers.FavoritesManager
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardModel

class CardCatalogAdapter(private val cardModelArray: ArrayList<RMCardModel>,
                         private val listener: CardCatalogListener,
                         private val fillParent: Boolean = false) :
        RecyclerView.Adapter<CardCatalogAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_card_catalog, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return this.cardModelArray.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val card = this.cardModelArray[position]

        // The cast yields null when the root view isn't a ConstraintLayout, and the params are
        // then left as inflated.
        if (fillParent) {
            (holder.mView as? ConstraintLayout)?.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }

        holder.mTitle.text = card.name

        // Cleared first so a recycled holder doesn't show the previous card's image while the new
        // one loads.
        holder.mAsset.drawable = null
        holder.mAsset.isLoading = true
        holder.mMoreColors.visibility =
            if (card.multipleThemes) View.VISIBLE
            else View.INVISIBLE
        holder.mAsset.loadCardImage(
            card.thumbUrl,
            card.backgroundUrl,
            card.foldingType,
            card.pageCount,
            card.foils?.firstOrNull(),
            card.foilMaskUrl
        )
        holder.mView.setOnClickListener {
            this.listener.onThemeTap(card)
        }

        // Favorites
        holder.favButton.apply {
            visibility = if (!RMHttpRequestManager.isLoggedIn()) View.GONE else View.VISIBLE
            // The old listener is removed before isChecked is set. Otherwise, setting the state
            // from FavoritesManager would fire the previous bind's listener and change a favorite
            // without any tap.
            setOnCheckedChangeListener(null)
            isChecked = FavoritesManager.isInFavorites(card.modelId)
            // The new checked value is ignored. Each toggle asks FavoritesManager to flip this
            // card's modelId.
            setOnCheckedChangeListener { _, _ ->
                FavoritesManager.addOrRemove(card.modelId)
            }
        }
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mAsset = mView.findViewById<LoadingImage>(R.id.asset)!!
        val mTitle = mView.findViewById<TextView>(R.id.title)!!
        val mMoreColors = mView.findViewById<TextView>(R.id.more_colors)!!
        val favButton = mView.findViewById<CheckBox>(R.id.fav_button)!!
    }
}
