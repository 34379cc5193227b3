/*
 * Shows photos as PhotoCell items that a long press turns into a drag, carrying the photo and its
 * list position. At most one position is selected at a time. updateSelectedCover moves the
 * selection and rebinds only the old and new rows. On binding, the selected cell fades to an alpha
 * of 0.8 and is checked, while every other cell is reset to full opacity and unchecked.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.coverEditor.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.PhotoCell
import fr.tordalio.tordalio.model.product.Photo
import fr.tordalio.tordalio.utils.PhotoDragData

import java.util.ArrayList

class CoverEditorPhotoAdapter(private val photoArray: ArrayList<Photo>) : RecyclerView.Adapter<CoverEditorPhotoAdapter.ViewHolder>() {

    var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_selected_photo, parent, false)
        // getItemViewType is not overridden, so viewType is always 0 here.
        return ViewHolder(view, viewType)
    }

    override fun getItemCount(): Int {
        return photoArray.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val photo = photoArray[position]

        holder.mImage.isLoading = true
        holder.mImage.photo = photo

        // Long press starts dragging the photo
        holder.mView.setOnLongClickListener {
            // The position is the one captured at bind time, not read again when the drag starts.
            val data = PhotoDragData(photo, position)

            val dragShadowBuilder = View.DragShadowBuilder(holder.mImage)
            // No ClipData is sent, so drop targets must read the PhotoDragData from the drag
            // event's local state.
            ViewCompat.startDragAndDrop(holder.mImage, null, dragShadowBuilder, data, 0)

            // Returning true consumes the long press so no click follows it.
            return@setOnLongClickListener true
        }

        holder.mImage.apply {
            // Both branches are needed because holders are recycled, and a cell dimmed for an
            // earlier selection must be restored.
            if (selectedPosition == position) {
                animate().alpha(0.8F)
            } else {
                alpha = 1F
            }
            checked = selectedPosition == position
        }
    }

    fun updateSelectedCover(position: Int) {
        val prevPosition = selectedPosition
        selectedPosition = position
        // For example, moving the selection from 2 to 5 rebinds only rows 2 and 5.
        notifyItemChanged(prevPosition)
        notifyItemChanged(selectedPosition)
    }

    inner class ViewHolder(val mView: View, val viewType: Int) : RecyclerView.ViewHolder(mView) {
        val mImage: PhotoCell = mView.findViewById(R.id.selected_photo_image)

        init {
            mView.setBackgroundColor(Color.WHITE)
        }
    }
}
