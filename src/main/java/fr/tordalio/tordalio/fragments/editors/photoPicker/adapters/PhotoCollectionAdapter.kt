/*
 * Shows each PhotoCollection as an inflated item_photo_collection row with its name, count string
 * and cover image. Each bind stores the collection as the row view's tag and attaches the shared
 * click listener, so that listener can read which album was tapped from the clicked view.
 */
package fr.tordalio.tordalio.fragments.editors.photoPicker.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.model.product.album.PhotoCollection
import fr.tordalio.tordalio.utils.GlideApp

class PhotoCollectionAdapter(private val photoCollectionArray: ArrayList<PhotoCollection>,
                             private val itemClickListener: View.OnClickListener?): RecyclerView.Adapter<PhotoCollectionAdapter.ViewHolder>() {
	
	/**
	 * The row's child views are looked up lazily on first access, then reused on every later bind
	 * of this holder.
	 */
	inner class ViewHolder(val mView: View): RecyclerView.ViewHolder(mView) {
		val mImage: ImageView by lazy { mView.findViewById<ImageView>(R.id.item_asset_folder_image) }
		val mName: TextView by lazy { mView.findViewById<TextView>(R.id.item_asset_folder_name) }
		val mCount: TextView by lazy { mView.findViewById<TextView>(R.id.item_asset_folder_count) }
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo_collection, parent, false)
		return ViewHolder(view)
	}
	
	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		
		val album = photoCollectionArray[position]
		
		// assign album name and nb of photos inside
		holder.mName.text = album.name
		holder.mCount.text = album.countString
		
		val imagePath = album.coverPhotoURL
		// Glide loads the cover with a cross-fade, and calling into() on a recycled ImageView
		// replaces that view's earlier pending load.
		GlideApp
			.with(App.context)
			.load(imagePath)
			.transition(DrawableTransitionOptions.withCrossFade())
			.fitCenter()
			.centerCrop()
			.into(holder.mImage)
		
		// assign album on item view
		with(holder.mView) {
			// The tag is reset on every bind, so a recycled row carries the album it currently
			// shows.
			tag = album
			// A null listener clears any listener set on this view before.
			setOnClickListener(itemClickListener)
		}
	}
	
	// get number of items
	override fun getItemCount(): Int = photoCollectionArray.size
	
}
