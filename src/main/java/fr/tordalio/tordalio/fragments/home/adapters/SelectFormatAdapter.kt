/*
 * Lists albums as format choices: each row names the orientation from the size ratio, adds the
 * metric size, then shows the minimum page count with the unit price, and a tap passes the
 * composed label and the album to the SelectFormatListener.
 */
package fr.tordalio.tordalio.fragments.home.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.extensions.getPriceString
import fr.tordalio.tordalio.model.product.album.Album

import fr.tordalio.tordalio.databinding.ItemHardFormatBinding

class SelectFormatAdapter(private val albumsArray: ArrayList<Album>, private val listener: SelectFormatListener) : RecyclerView.Adapter<SelectFormatAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_hard_format, parent, false)
    )

    override fun getItemCount() = albumsArray.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val album = albumsArray[position]

        holder.apply {
            // A ratio below 1 reads as portrait, above 1 as landscape, and exactly 1 as square;
            // for example, a ratio of 0.75 gives portrait.
            formatText.text = when {
                album.size.ratio < 1 -> formatText.context.getString(R.string.portrait)
                album.size.ratio > 1 -> formatText.context.getString(R.string.landscape)
                else -> formatText.context.getString(R.string.square)
            }

            // Builds on the text just set, so the label becomes the orientation followed by the
            // metric description in parentheses.
            formatText.text = "${formatText.text} (${album.size.metricDescription})"

            // page_count takes two format arguments: the album's minimum page count and its unit
            // price as formatted by getPriceString.
            sizeText.text = sizeText.context.getString(
                R.string.page_count,
                album.minPageCount,
                album.unitPrice.getPriceString()
            )

            // Reads the label back at tap time, so the listener gets the full orientation-and-size
            // string.
            mView.setOnClickListener { listener.selectFormat(formatText.text.toString(), album) }
        }
    }

    private fun bindDefaultText(holder: ViewHolder) {
        holder.formatText.typeface = Typeface.create("sans-serif-light", Typeface.BOLD)
        holder.formatText.text = App.context.getString(R.string.format)
        holder.sizeText.visibility = View.GONE

        holder.mView.setOnClickListener { listener.selectFormat(null, null) }
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {

        val formatText: TextView = ItemHardFormatBinding.bind(mView).itemFormat
        val sizeText: TextView = ItemHardFormatBinding.bind(mView).itemSize

    }
}
