/*
 * Lists card papers as radio buttons, each with a price, and keeps a single one checked. The
 * checked index lives in the adapter. A tap first passes the paper to the listener, then moves the
 * index and rebinds the old and new rows. The default index of -1 leaves no row checked at first.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.options.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.extensions.getPriceString
import fr.tordalio.tordalio.model.product.card.CardPaper

class CardPapersAdapter(private val papers: List<CardPaper>, private val listener: CardPapersListener, private val cornersPrice: Float, selectedPosition: Int = -1) : RecyclerView.Adapter<CardPapersAdapter.ViewHolder>() {

    private var selectedPosition: Int = selectedPosition

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_card_paper, parent, false))

    override fun getItemCount(): Int = papers.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val paper = papers[position]

        holder.button.isChecked = position == selectedPosition
        holder.button.text = paper.title
        // Skips the check animation so a recycled row shows its new checked state at once instead
        // of animating from the previous one.
        holder.button.jumpDrawablesToCurrentState()

        // A price of 0 reads as free. A positive price has the corners price added, so 2.0 with
        // cornersPrice 0.5 is shown as 2.5. A negative price shows the empty-price string.
        holder.price.text = when {
            paper.price == 0f -> App.context.getString(R.string.free)
            paper.price > 0 -> (paper.price + cornersPrice).getPriceString()
            else -> App.context.getString(R.string.empty_price)
        }

        holder.button.setOnClickListener {
            listener.selectPaper(paper)
            selectItemAt(position)
        }
    }

    private fun selectItemAt(position: Int) {
        val oldSelected = selectedPosition
        selectedPosition = position

        // The old row is rebound to uncheck it and the new one to check it, since each bind sets
        // isChecked from selectedPosition.
        notifyItemChanged(oldSelected)
        notifyItemChanged(selectedPosition)
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val button: RadioButton = mView.findViewById(R.id.paper_button)
        val price: TextView = mView.findViewById(R.id.paper_price)
    }

}
