/*
 * Lists photos from two groups as one sequence: photoArray[0] comes first, then photoArray[1],
 * whose photos are shown dimmed and checked as used. onBindViewHolder turns the flat position into
 * a group and an index, and bindPhotoItem loads the photo into the cell. A long press on a row
 * starts a drag that carries a PhotoDragData.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor.adapters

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

/**
 * photoArray must hold at least two lists, because indexes 0 and 1 are read on every count and
 * bind.
 */
class EditorPhotoAdapter(private val photoArray: ArrayList<ArrayList<Photo>>) :
        RecyclerView.Adapter<EditorPhotoAdapter.ViewHolder>() {

    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_selected_photo, parent, false)

        return ViewHolder(view, viewType)
    }

    override fun getItemCount(): Int {
        // For example, 3 unused and 2 used photos give 5 rows, at positions 0 to 4.
        return photoArray[0].size + photoArray[1].size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With 3 unused photos, position 4 falls in the else branch and binds index 1 of the used
        // list.
        if (position <= this.photoArray[0].size - 1) {
            bindPhotoItem(holder, position)
        } else {
            bindPhotoItem(holder, position - photoArray[0].size, true)
        }
    }

    private fun bindPhotoItem(holder: ViewHolder, position: Int, isUsedPhoto : Boolean = false) {
        val photo = if (isUsedPhoto) photoArray[1][position] else photoArray[0][position]
        /* Bind the image */
        holder.mImage.isLoading = true
        holder.mImage.photo = photo
        holder.mView.setOnLongClickListener {
            // The drag data carries the index within the photo's own group, not the adapter
            // position, so a used photo and an unused photo can carry the same index.
            val data = PhotoDragData(photo, position)
            val shadowBuilder = View.DragShadowBuilder(holder.mImage)

            ViewCompat.startDragAndDrop(holder.mImage, null, shadowBuilder, data, 0)
            true
        }
        /* Dim and check the photo if it is used */
        if (isUsedPhoto) {
            holder.mImage.animate().alpha(.8f)
            holder.mImage.checked = true
        } else {
            holder.mImage.alpha = 1f
            holder.mImage.checked = false
        }
    }

    inner class ViewHolder(val mView: View, val viewType : Int) : RecyclerView.ViewHolder(mView) {
        val mImage: PhotoCell = mView.findViewById(R.id.selected_photo_image)

        init {
            /* Set a white background color */
            mView.setBackgroundColor(Color.WHITE)
        }

    }
}
