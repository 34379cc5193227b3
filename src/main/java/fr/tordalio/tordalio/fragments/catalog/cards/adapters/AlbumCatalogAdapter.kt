/*
 * Shows album designs as tappable rows. Each row has the design's name, its feature image fetched
 * through Glide with a cross-fade, and a "more colors" label when the design has several default
 * albums. The adapter reads designArray only when binding, so the caller must notify it after
 * changing the list. A tap hands the bound design back to the listener.
 */
package fr.tordalio.tordalio.fragments.catalog.cards.adapters

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.LoadingImage
import fr.tordalio.tordalio.model.product.album.RMModel.RMDesign
import fr.tordalio.tordalio.utils.GlideApp

class AlbumCatalogAdapter(private val designArray: ArrayList<RMDesign>,
                          private val listener: SoftCatalogListener) :
        RecyclerView.Adapter<AlbumCatalogAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_album_catalog, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return this.designArray.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val design = this.designArray[position]
        holder.mAlbumName.text = design.name
        // Set before the request starts. onResourceReady below is the only place that turns it
        // off.
        holder.mAlbumImage.isLoading = true
        GlideApp.with(App.context)
                .load(design.featureAssetUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                            resource: Drawable,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean): Boolean {
                        holder.mAlbumImage.isLoading = false
                        // Returning false lets Glide go on and set the drawable into the target
                        // with the cross-fade.
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?,
                                              model: Any?,
                                              target: Target<Drawable>?,
                                              isFirstResource: Boolean): Boolean {
                        Log.i("AlbumListAdapter", "Fail to get image : " + e?.message)
                        // Returning false leaves Glide's own failure handling for the target in
                        // place; this only adds a log line.
                        return false
                    }
                })
                .into(holder.mAlbumImage.imageView)
        // INVISIBLE keeps the label's space, so rows with and without it keep the same layout.
        holder.mAlbumMoreColors.visibility =
            if (design.hasMultipleDefaultAlbum) View.VISIBLE
            else View.INVISIBLE
        // The click listener is replaced on every bind, so a recycled holder reports the design
        // now at its position rather than the one it showed before.
        holder.mView.setOnClickListener {
            this.listener.onDesignTap(design)
        }
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        /**
         * findViewById returns null when the layout lacks the id, so these !! make holder creation
         * throw at once instead of failing later at bind.
         */
        val mAlbumImage = mView.findViewById<LoadingImage>(R.id.item_album_image)!!
        val mAlbumName = mView.findViewById<TextView>(R.id.item_album_name)!!
        val mAlbumMoreColors = mView.findViewById<TextView>(R.id.item_album_more_colors)!!
    }

}
