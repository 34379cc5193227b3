/*
 * Shows a full-screen upload progress dialog that keeps the screen on while its view exists. It
 * animates a progress bar and percentage text, turns green with a done message at 100, turns red
 * with a retry button in error mode, and shows a blurred photo behind everything. Callers may set
 * progress, backgroundPhoto and isErrorMode at any time. Each setter stores the value but redraws
 * only once the view is visible, and onViewCreated replays all three. Cancel dismissal and retry
 * taps reach the caller through uploadListener.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentUploadProgressBinding
import fr.tordalio.tordalio.extensions.lifecycleActivity
import fr.tordalio.tordalio.model.product.ImageSize
import fr.tordalio.tordalio.model.product.Photo

class UploadDialogFragment: DialogFragment() {

    private lateinit var bind: FragmentUploadProgressBinding

    var uploadListener: UploadDialogListener? = null

    /**
     * Percentage of the upload. The setter drops any value that is not larger than the current one
     * unless lessProgressEnable is set, so going from 40.0 to 30.0 is ignored while the resets to
     * 0.0 go through.
     */
    var progress = 0.0
        set(value) {
            if (lessProgressEnable || value > field) {
                field = value
                updateUIWithNewProgress()
            }
        }

    var backgroundPhoto: Photo? = null
        set(value) {
            field = value
            updateBackgroundPhoto()
        }

    /**
     * Turned on only around the resets to 0.0 in the retry handler and onStop. It is cleared again
     * by the retry handler and onStart.
     */
    private var lessProgressEnable = false

    var isErrorMode = false
        set(value) {
            field = value

            // Before the view exists only the field changes. onViewCreated applies it later.
            if (view?.isVisible == true) {
                if (value) {
                    bind.title.text = ""
                    bind.subTitle.text = getString(R.string.upload_encounted_error)
                    bind.progressBar.progressTintList = ColorStateList.valueOf(requireContext().getColor(R.color.tordalioRed))
                    showRetryButton(true)
                } else {
                    bind.title.text = getString(R.string.please_wait)
                    bind.subTitle.text = getString(R.string.photos_are_loading)
                    bind.progressBar.progressTintList = ColorStateList.valueOf(requireContext().getColor(R.color.tordalioBlue))
                    showRetryButton(false)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Keeps the screen awake during the upload; onDestroyView clears the flag again.
        lifecycleActivity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        bind = FragmentUploadProgressBinding.inflate(inflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind.cancelButton.setOnClickListener {
            dismiss()
        }

        // Progress drops to 0.0 before the listener is told, so progress reported for the new
        // attempt can climb from zero. Clearing the flag afterwards makes later lower values be
        // ignored again.
        bind.retryButton.setOnClickListener {
            lessProgressEnable = true
            progress = 0.0
            uploadListener?.onUploadRetryButtonTap()
            lessProgressEnable = false
        }

        updateUIWithNewProgress()
        updateBackgroundPhoto()
        // Assigning true again runs the setter, which applies the error texts, red tint and retry
        // button now that the view exists.
        if (isErrorMode) isErrorMode = true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.ConfirmDialogAnim
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill both screen dimensions each time it starts.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        lessProgressEnable = false
    }

    override fun onStop() {
        super.onStop()

        // Resets progress when the dialog stops. The flag lets this lower value through, and
        // onStart turns it off again.
        lessProgressEnable = true
        progress = 0.0
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Commit allowing state loss so showing after onSaveInstanceState doesn't crash
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Log.e("UploadDialogFragment", "Error while show dialog : " + e.message)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismissal, including one from the cancel button, is reported to the listener.
        uploadListener?.onUploadDialogDismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lifecycleActivity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun showRetryButton(show: Boolean) {
        if (show) {
            bind.retryButton.visibility = View.VISIBLE
            bind.progressContainer.visibility = View.INVISIBLE
        } else {
            bind.retryButton.visibility = View.INVISIBLE
            bind.progressContainer.visibility = View.VISIBLE
        }
    }

    private fun updateUIWithNewProgress() {
        // Does nothing until the view exists and is visible; onViewCreated calls this again to
        // catch up.
        if (view?.isVisible != true) return

        // Update Progress
        ObjectAnimator.ofInt(bind.progressBar, "progress", progress.toInt()).start()

        // Update text
        val progressStr = String.format("%.0f", progress)
        // %.0f rounds while the bar uses toInt, which truncates, so 57.8 shows as "58 %" while the
        // bar animates to 57.
        bind.progressText.text = "$progressStr %   "

        // Show done state
        if (progress >= 100) {
            // Reaching 100 or more switches to the green done state. Only the isErrorMode setter
            // changes the texts and tint back.
            bind.progressBar.progressTintList = ColorStateList.valueOf(requireContext().getColor(R.color.tordalioGreen))
            bind.title.text = getString(R.string.upload_done)
            bind.subTitle.text = ""
        }
    }

    private fun updateBackgroundPhoto() {
        // Needs a visible view and a context. The image callback checks isVisible again in case
        // the dialog is gone when the image arrives.
        if ((view?.isVisible != true) || (context == null)) return

        // Loads the photo with ImageSize.Custom(200F) and blurs it before showing it behind the
        // dialog content.
        backgroundPhoto?.loadImage(ImageSize.Custom(200F), false) { bitmapDrawable, _ ->
            if (!isVisible) return@loadImage

            bitmapDrawable?.let {
                val bitmap = it.toBitmap()
                // The blur writes into a new ARGB_8888 bitmap of the same size, keeping it apart
                // from the source bitmap.
                val blurredBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)

                val renderScript = RenderScript.create(requireContext())
                val input = Allocation.createFromBitmap(renderScript, bitmap)
                val output = Allocation.createFromBitmap(renderScript, blurredBitmap)

                val blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
                // 25 is the largest radius ScriptIntrinsicBlur accepts.
                blurScript.setRadius(25F)
                blurScript.setInput(input)
                blurScript.forEach(output)
                output.copyTo(blurredBitmap)
                // A new RenderScript context is made for every image, so it and its allocations
                // are destroyed right after the copy.
                input.destroy()
                output.destroy()
                blurScript.destroy()
                renderScript.destroy()

                bind.backgroundImageView.setImageBitmap(blurredBitmap)
            }
        }
    }
}
