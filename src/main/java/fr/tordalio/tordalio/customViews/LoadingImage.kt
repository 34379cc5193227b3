/*
 * A ConstraintLayout that stacks an ImageView under a ProgressBar, both inflated from a layout in
 * init, and shows the bar while an image is pending. Images arrive three ways: a drawable set
 * directly, a Glide request in loadImage, or loadCardImage. loadCardImage downloads a front image,
 * an optional background and an optional foil in parallel, waits for them with a DispatchGroup,
 * then composes them through ImageManager and sets the result on the main thread. The drawable and
 * isLoading setters touch both views, so they only work once init has looked them up.
 */
package fr.tordalio.tordalio.customViews

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.extensions.setImageAnimated
import fr.tordalio.tordalio.managers.ImageManager
import fr.tordalio.tordalio.model.product.card.RMModel.RMFoil
import fr.tordalio.tordalio.model.product.card.RMModel.RMFoldingType
import fr.tordalio.tordalio.utils.DispatchGroup
import fr.tordalio.tordalio.utils.GlideApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadingImage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): ConstraintLayout(context, attrs, defStyle) {

    lateinit var imageView: ImageView
    private lateinit var loader: ProgressBar

    /**
     * Setting a drawable also hides the loader, since an image is now shown.
     */
    var drawable: Drawable? = null
        set(value) {
            field = value
            imageView.setImageDrawable(value)
            this.isLoading = false
        }

    /**
     * The getter reads imageView, so the backing field is only written and never returned.
     */
    var scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER
        get() = imageView.scaleType
        set(value) {
            imageView.scaleType = value
            field = value
        }

    /**
     * Visibility is only changed when it differs, but bringToFront runs on every set so the bar
     * stays above the image.
     */
    var isLoading: Boolean = false
        set(value) {
            val goalVisibility = if (value) View.VISIBLE else View.GONE
            if (loader.visibility != goalVisibility)
                loader.visibility = goalVisibility
            loader.bringToFront()
            field = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.rm_loading_image, this, true)
        imageView = findViewById(R.id.loading_image)
        loader = findViewById(R.id.loading_image_loader)

        // Attributes are only read when the view is inflated with attrs, such as from XML.
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingImage, 0, 0)
            // Goes through the drawable setter, which clears isLoading; this is fine here because
            // loader was already found above.
            drawable = ta.getDrawable(R.styleable.LoadingImage_android_src)
            // The stored int is used as an index into ScaleType.values(), falling back to
            // FIT_CENTER's ordinal when the attribute is absent.
            imageView.scaleType =
                ImageView.ScaleType.values()[ta.getInt(R.styleable.LoadingImage_android_scaleType, ImageView.ScaleType.FIT_CENTER.ordinal)]
            ta.recycle()
        }
    }

    fun setImageAnimated(d: Drawable?) {
        imageView.setImageAnimated(d)
    }

    fun loadImage(
        uri: Uri?,
        onResourceReady: () -> Unit = {  },
        onLoadFailed: () -> Unit = {  }
    ) {
        // The loader is not switched on here; onResourceReady only switches it off, and a failure
        // leaves it as it was.
        GlideApp.with(context)
            .load(uri)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    onLoadFailed()
                    Log.i("LoadingImage", "Fail to get image : " + e?.message)
                    // Returning false lets Glide go on to update the target itself.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    this@LoadingImage.isLoading = false
                    onResourceReady()
                    return false
                }
            })
            .into(imageView)
    }

    fun loadCardImage(
        imageUrl: Uri?,
        backgroundImageUrl: Uri? = null,
        foldingType: RMFoldingType? = null,
        pageCount: Int = 2,
        foil: RMFoil? = null,
        foilMaskUrl: Uri? = null
    ) {
        // A null front URL returns at once, leaving the image and the loader as they are.
        if (imageUrl == null) return
        var frontImage: Drawable? = null
        var backgroundImage: Drawable? = null
        var foilImage: Drawable? = null
        // The spinner only shows when nothing is displayed yet, so an existing image stays visible
        // while it is replaced.
        if (imageView.drawable == null) this.isLoading = true

        val group = DispatchGroup()
        group.enter()
        // The group is left only when the callback's source URL equals the requested one.
        ImageManager.downloadImage(imageUrl) { element, sourceURL ->
            if (imageUrl == sourceURL) {
                frontImage = element
                group.leave()
            }
        }

        backgroundImageUrl?.let {
            group.enter()
            ImageManager.downloadImage(it) { element, sourceURL ->
                if (backgroundImageUrl == sourceURL) {
                    backgroundImage = element
                    group.leave()
                }
            }
        }

        // A foil is generated only when both the foil and its mask URL are given.
        if (foil != null && foilMaskUrl != null) {
            group.enter()
            CoroutineScope(Dispatchers.Default).launch {
                foilImage = ImageManager.generateFoil(foilMaskUrl, foil)
                group.leave()
            }
        }

        // Runs once every branch that entered the group has left.
        group.notify {
            var finalImage: Drawable? = frontImage
            // Composition needs both front and background; otherwise only the front is shown and
            // any foil is dropped. The folding type is passed only when pageCount is above 2, so
            // the default of 2 sends null.
            if (frontImage != null && backgroundImage != null) {
                finalImage = ImageManager.generateThumb(
                    frontImage!!,
                    backgroundImage!!,
                    foilImage,
                    if (pageCount > 2) foldingType else null
                )
            }
            CoroutineScope(Dispatchers.Main).launch {
                this@LoadingImage.isLoading = false
                // The animated setter is used only for the first image; later ones swap in
                // directly.
                if (imageView.drawable == null) setImageAnimated(finalImage) else imageView.setImageDrawable(finalImage)
            }
        }
    }
}
