/*
 * Shows one card variant as a single-row list with its name, a horizontal strip of theme color
 * swatches and a card thumbnail. The swatch adapter is built once from cardThemeList, so each
 * swatch position matches its theme's list position. The same swatch adapter is reattached on
 * every bind. A non-null selectedTheme overrides currentTheme for the title, the highlighted
 * swatch, the thumbnail and the foil. Changing selectedTheme only shows once the holder is bound
 * again.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.variants.adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.LoadingImage
import fr.tordalio.tordalio.extensions.hexStringToColor
import fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.adapters.ColorSelectionAdapter
import fr.tordalio.tordalio.fragments.editors.albumEditor.textEditor.adapters.ColorSelectionListener
import fr.tordalio.tordalio.model.product.card.RMModel.RMCardTheme
import fr.tordalio.tordalio.model.product.card.RMModel.RMFoldingType

class CardVariantAdapter(
        private val name: String,
        private val foldingType: RMFoldingType?,
        private val pageCount: Int,
        private val thumbBackgroundUrl: Uri?,
        private val foilMaskUrl: Uri?,
        private val cardThemeList: List<RMCardTheme>,
        private val currentTheme: RMCardTheme,
        colorListener: ColorSelectionListener
): RecyclerView.Adapter<CardVariantAdapter.ViewHolder>() {

    /**
     * While null, every bind falls back to currentTheme and to the constructor's name.
     */
    var selectedTheme: RMCardTheme? = null

    private val colorSelectionAdapter = ColorSelectionAdapter(cardThemeList.map { it.colorHex.hexStringToColor() }, colorListener, strokeColor = App.context.getColor(R.color.tordalioBlue))

    inner class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val variantImage: LoadingImage = mView.findViewById(R.id.variant_image)
        val colorsRecycler: RecyclerView = mView.findViewById(R.id.colors_recycler)
        val nameText: TextView = mView.findViewById(R.id.name)
    }

    /**
     * There is always exactly one row, at position 0.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_card_variant, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.nameText.text = selectedTheme?.title ?: name

        with(receiver = holder.colorsRecycler) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = colorSelectionAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        // Highlights the swatch at the active theme's index in cardThemeList. For example, with
        // themes A, B and C and B active, index 1 is selected.
        colorSelectionAdapter.selectItemAt(cardThemeList.indexOfFirst { it.themeId == (selectedTheme ?: currentTheme).themeId })

        // The foil falls back on its own: if the selected theme's foils are null or empty, the
        // current theme's first foil is used.
        holder.variantImage.loadCardImage(
            imageUrl = selectedTheme?.thumbUrl ?: currentTheme.thumbUrl,
            backgroundImageUrl = thumbBackgroundUrl,
            foldingType = foldingType,
            pageCount = pageCount,
            foil = selectedTheme?.foils?.firstOrNull() ?: currentTheme.foils?.firstOrNull(),
            foilMaskUrl = foilMaskUrl
        )
    }
}
