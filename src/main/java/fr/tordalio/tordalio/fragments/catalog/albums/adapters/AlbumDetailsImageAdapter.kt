/*
 * Binds each Uri in the supplied list to a LoadingImage, loading it with Glide and a cross-fade.
 * Each bind first puts the item into its loading state, and only a successful load clears it; a
 * failed load just logs the error. The adapter keeps the caller's list rather than a copy, so
 * getItemCount follows its current size and the caller must notify the adapter after changing it.
 */
package fr.tordalio.tordalio.fragments.catalog.albums.adapters

import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.LoadingImage
import fr.tordalio.tordalio.utils.GlideApp

class AlbumDetailsImageAdapter(
    private val featuringImageURLArray: ArrayList<Uri>
) : RecyclerView.Adapter<AlbumDetailsImageAdapter.ViewHolder>() {

    // ---------------------------------------------------------------------------------------------
    // Create holder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_album_details_image,
                parent,
                false
            )
        )
    }

    // ---------------------------------------------------------------------------------------------
    // Binding

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Holders are recycled, so this resets any finished state left over from the previous item
        // before the new request starts.
        holder.mAlbumImage.isLoading = true

        // Loading through the application context ties the request to the application lifecycle
        // instead of a screen's, so it is not paused or cleared with the hosting fragment.
        GlideApp.with(App.context).load(featuringImageURLArray[position])
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    Log.e(TAG, "Fail to get image : ${e?.message}")
                    // Returning false leaves failure handling to Glide and the target; the loading
                    // flag stays true.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    holder.mAlbumImage.isLoading = false
                    // Returning false lets Glide put the drawable into the ImageView itself, which
                    // applies the cross-fade.
                    return false
                }
            })
            .into(holder.mAlbumImage.imageView)
    }

    // ---------------------------------------------------------------------------------------------
    // Item count

    override fun getItemCount(): Int {
        return featuringImageURLArray.size
    }

    // ---------------------------------------------------------------------------------------------
    // ViewHolder class

    inner class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        /**
         * Looked up once per holder and reused on every bind.
         */
        val mAlbumImage: LoadingImage = mView.findViewById(R.id.item_album_details_image)
    }

    // ---------------------------------------------------------------------------------------------

    companion object {
        private const val TAG = "AlbumDetailsImageAdapter"
    }
}
