/*
 * Lists albums as colour swatches: each row tints a floating action button with the album's colour
 * and labels it with the colour name, and a tap reports that name and the album to the
 * SelectFormatListener.
 */
package fr.tordalio.tordalio.fragments.home.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.model.product.album.Album

import fr.tordalio.tordalio.databinding.ItemFabricColorBinding

class SelectColorAdapter(private val albumsArray: ArrayList<Album>, private val listener: SelectFormatListener) : RecyclerView.Adapter<SelectColorAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_fabric_color, parent, false)
    )

    override fun getItemCount() = albumsArray.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val album = albumsArray[position]
        holder.colorImage.backgroundTintList = ColorStateList.valueOf(album.color)
        holder.colorText.text = album.colorName

        // The label is read back from the view at click time, so the description reported is the
        // colour name bound for this album.
        holder.mView.setOnClickListener { listener.selectFormat(holder.colorText.text.toString(), album) }
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {

        /**
         * Each field calls bind on the same row view, so both fields point into the one inflated
         * row.
         */
        val colorImage: FloatingActionButton = ItemFabricColorBinding.bind(mView).itemColorImage
        val colorText: TextView = ItemFabricColorBinding.bind(mView).itemColorText

    }
}
