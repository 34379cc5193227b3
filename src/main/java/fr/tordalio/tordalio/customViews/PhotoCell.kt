/*
 * Shows one photo tile with a loading state and an animated check mark. Assigning photo starts an
 * asynchronous load sized to the cell width. A result is kept only if it matches the current
 * photo, and the drawable setter then clears the loading flag. Setting checked dims the image and
 * plays the check animation.
 */
package fr.tordalio.tordalio.customViews

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.model.product.ImageSize
import fr.tordalio.tordalio.model.product.Photo
import fr.tordalio.tordalio.utils.GlideApp

class PhotoCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {

    var photo: Photo? = null
        set(value) {
            if (field != value) {
                field = value
                if (value == null) {
                    // Clearing photo only removes the image.
                    loadingImage.drawable = null
                } else {
                    loadingImage.isLoading = true
                    loadingImage.drawable = null
                    // The load is deferred with post so that layout has set width before it is
                    // used as the requested image size.
                    post {
                        photo?.loadImage(ImageSize.Custom(width.toFloat()), false, photo?.focusZone == null) { drawable, photoId ->
                            // ignore results for a photo that is no longer shown
                            if (photo?.originalId == photoId) {
                                this.drawable = drawable
                                loadingImage.isLoading = false
                                loadingImage.setImageAnimated(drawable)
                            }
                        }
                    }
                }
            } else {
                // Reassigning an equal photo only stops the spinner, without reloading.
                loadingImage.isLoading = false
            }
        }
    private lateinit var loadingImage: LoadingImage
    private lateinit var animView: LottieAnimationView

    var isLoading: Boolean = false
        set(value) {
            loadingImage.isLoading = value
            field = value
        }

    var drawable: Drawable? = null
        set(value) {
            loadingImage.drawable = value
            // Assigning a drawable always ends the loading state on both this cell and
            // loadingImage.
            isLoading = false
            field = value
        }

    var checked: Boolean = false
        set(value) {
            // Repeated values return early so the animations are not replayed.
            if (field == value) return
            field = value
            if (value) {
                animView.visibility = View.VISIBLE
                animView.bringToFront()
                // Drives the Lottie progress from 0 to 1 over 500 ms. Unchecking hides the
                // animation at once without reversing it.
                ValueAnimator.ofFloat(0f, 1f).apply {
                    addUpdateListener { animView.progress = it.animatedValue as Float }
                    duration = 500
                }.start()
                ObjectAnimator.ofFloat(loadingImage, "alpha", 0.5f).start()
            } else {
                animView.visibility = View.GONE
                ObjectAnimator.ofFloat(loadingImage, "alpha", 1f).start()
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.rm_photo_cell, this, true).apply {
            loadingImage = findViewById(R.id.photo_cell_image)
            animView = findViewById(R.id.photo_cell_anim)
        }
        // This runs after inflation because these setters touch loadingImage. drawable is set
        // before isLoading, so an XML isLoading of true survives the drawable setter resetting it.
        if (attrs != null) {
            with(context.obtainStyledAttributes(attrs, R.styleable.PhotoCell, 0, 0)) {
                drawable = getDrawable(R.styleable.PhotoCell_android_src)
                isLoading = getBoolean(R.styleable.PhotoCell_isLoading, false)
                checked = getBoolean(R.styleable.PhotoCell_checked, false)
                recycle()
            }
        }
    }

    /**
     * Loads straight into the inner ImageView through Glide, bypassing photo, isLoading and the
     * stale-result check. A cell that has not been laid out yet requests width 0.
     */
    fun loadThumb(photo: Photo) {
        GlideApp.with(this)
            .load(photo.getImageUrl(ImageSize.Custom(this.width.toFloat())))
            .placeholder(R.drawable.placeholder)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(loadingImage.imageView)
    }
}
