/*
 * Shows a list of envelope choices as color buttons with a price label, and keeps one row marked
 * as selected. The adapter holds the selected index itself. A tap on a row moves that index and
 * redraws the old and new rows, then reports the tapped envelope to the listener. The caller
 * supplies the initial selection, which defaults to the first row.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.options.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.ColorSelectionButton
import fr.tordalio.tordalio.extensions.getPriceString
import fr.tordalio.tordalio.model.product.card.RMModel.RMEnvelope

class CardEnvelopesAdapter(private val envelopes: List<RMEnvelope>, private val listener: CardEnvelopeListener, private val isFreeBAT: Boolean = false, selectedPosition: Int = 0) : RecyclerView.Adapter<CardEnvelopesAdapter.ViewHolder>() {

    /**
     * Index of the marked row. After construction, only selectItemAt changes it.
     */
    private var selectedPosition: Int = selectedPosition

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_envelope_color, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = envelopes.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val envelope = envelopes[position]

        // Every row gets the same base color, and only the texture varies per envelope.
        holder.color.setColor(App.context.getColor(R.color.tordalioBlue))
        holder.color.setTexture(envelope.textureUrl)
        holder.color.setSelect(position == selectedPosition)

        // Shows the free label when the price is exactly zero or isFreeBAT is set. For example, a
        // price of 1.5 without isFreeBAT is formatted into the per-envelope price string.
        holder.price.text = if (envelope.price != 0f && !isFreeBAT) {
            App.context.getString(R.string.price_per_envelope, envelope.price.getPriceString())
        } else {
            App.context.getString(R.string.free)
        }

        holder.mView.setOnClickListener {
            selectItemAt(position)
            listener.onEnvelopSelected(envelope)
        }
    }

    private fun selectItemAt(position: Int) {
        val oldSelected = selectedPosition
        selectedPosition = position

        // Both rows are rebound so the old one clears its mark and the new one shows it. Tapping
        // the already marked row simply rebinds that row twice.
        notifyItemChanged(oldSelected)
        notifyItemChanged(selectedPosition)
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val color: ColorSelectionButton = mView.findViewById(R.id.envelope_color)
        val price: TextView = mView.findViewById(R.id.envelope_price)
    }
}
