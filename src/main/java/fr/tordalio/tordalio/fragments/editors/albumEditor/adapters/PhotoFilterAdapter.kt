/*
 * Shows filter preview images, each tagged with its filter object, and draws a white border around
 * one selected item. A click records the new selection, rebinds the old and new items so their
 * borders update, then passes the image view to the caller's listener, which can read the filter
 * from the view's tag.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.ItemImageFilterBinding

class PhotoFilterAdapter(
    private val filtersArray: ArrayList<Pair<Any?, Drawable>>,
    private val itemClickListener: View.OnClickListener,
    private var selectedPosition: Int = -1
    ) : RecyclerView.Adapter<PhotoFilterAdapter.ViewHolder>() {

    inner class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val filterImageView: ImageView = ItemImageFilterBinding.bind(mView).filterImageView
        var borderView: View = ItemImageFilterBinding.bind(mView).borderView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image_filter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val imageFilter = filtersArray[position].first
        val imageDrawable = filtersArray[position].second
        holder.filterImageView.setImageDrawable(imageDrawable)
        holder.filterImageView.tag = imageFilter
        // The selection is updated before the caller's listener runs, so the border change is
        // already queued when the listener reacts.
        holder.filterImageView.setOnClickListener { onSelectItem(position); itemClickListener.onClick(holder.filterImageView) }

        // Border
        if (position == selectedPosition) {
            holder.borderView.setBackgroundResource(R.drawable.white_stroke)
        } else {
            // Holders are recycled, so the border must be cleared explicitly or a view that once
            // showed the selected item would keep its stroke.
            holder.borderView.background = null
        }
    }

    private fun onSelectItem(newPosition: Int) {
        val previousPosition = selectedPosition
        selectedPosition = newPosition
        // Only the two affected rows are rebound; moving from 2 to 5 refreshes items 2 and 5.
        notifyItemChanged(previousPosition)
        notifyItemChanged(selectedPosition)
    }


    override fun getItemCount(): Int {
        return filtersArray.size
    }

}
