package fr.tordalio.tordalio.fragments.editors.photoPicker.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.tordalio.tordalio.customViews.PhotoCell
import fr.tordalio.tordalio.extensions.containsId
import fr.tordalio.tordalio.fragments.editors.photoPicker.PhotoPickerDialog
import fr.tordalio.tordalio.model.product.Photo

/**
 * Adapter for a grid of photos whose selection state is read from the picker dialog rather than
 * stored here.
 */
class PhotoAdapter(private val photoArray: ArrayList<Photo>, // set of photos to display in this grid
                val listener: PhotoPickerDialog?,                  // to check if each photos is selected or not
                val onClickListener: View.OnClickListener) // listener notified of clicks on each photo in this grid
	: RecyclerView.Adapter<PhotoAdapter.ViewHolder>() {
	
	inner class ViewHolder(val mPhotoCell: PhotoCell): RecyclerView.ViewHolder(mPhotoCell)
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val photoCell = PhotoCell(parent.context)
		return ViewHolder(photoCell)
	}

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
	
		val photo = photoArray[position] // get photo from photo array
	
		holder.mPhotoCell.loadThumb(photo) // display image
		// With no listener or no selection array, the cell shows as unchecked.
		holder.mPhotoCell.checked = listener?.selectedPhotoArray?.containsId(photo.originalId) ?: false
		// Listeners are set on every bind because holders are recycled; each closure captures the
		// photo for this position.
		holder.mPhotoCell.setOnClickListener(object: View.OnClickListener {
			override fun onClick(view: View?) {
				listener?.onPhotoTap(photo)
				// Re-read after onPhotoTap so the check mark follows the toggled selection without
				// rebinding the item.
				holder.mPhotoCell.checked = listener?.selectedPhotoArray?.containsId(photo.originalId) ?: false // check selector on displayed photo
				onClickListener.onClick(view) // forward the click to the external listener
			}
		})
		
		holder.mPhotoCell.setOnLongClickListener(object: View.OnLongClickListener {
			override fun onLongClick(view: View?): Boolean {
				listener?.onPhotoLongPress(photo)
				// Returning true consumes the long press, so the tap handler does not also fire.
				return true
			}
		})
    }
	
	// get number of items
	override fun getItemCount(): Int = photoArray.size
	
	
	
}
