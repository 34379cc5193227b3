/*
 * Full-screen dialog that asks whether to fill an album automatically, and runs that work if the
 * user agrees. A yes tap logs the choice, switches the flipper to its loading child and blocks
 * cancelling. Then album.computeFocusRectOfPhotos reports progress through updateProgress. If the
 * dialog is still showing and loading, AutofillManager.generatePageArray builds the pages before
 * the dialog closes. A no tap only closes it, and each dismissal is passed to the listener until
 * detach.
 */
package fr.tordalio.tordalio.fragments.editors.photoPicker

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent

import fr.tordalio.tordalio.FragmentBackPressed
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.databinding.FragmentAutofillBinding
import fr.tordalio.tordalio.managers.AutofillManager
import fr.tordalio.tordalio.model.product.album.Album

class AutofillDialog() : DialogFragment(), View.OnClickListener, AutofillListener, FragmentBackPressed {

    // The fragment manager re-creates a fragment through its no-argument constructor.
    constructor(album: Album) : this() {
        this.album = album
    }

    lateinit var album: Album

    companion object {
        /**
         * Child indices of mainFlipper: CONTENT holds the question and LOADING holds the progress
         * bar.
         */
        private const val CONTENT = 0
        private const val LOADING = 1
    }

    private lateinit var bind: FragmentAutofillBinding

    var listener: PhotoPickerListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
        // Re-created from saved state (rotation, restored process) without what it was built
        // with, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        bind = FragmentAutofillBinding.inflate(inflater)
        return bind.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.IntroDialogAnim
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind.backButton.setOnClickListener {
            onBackPressed {}
        }

        bind.yesButton.setOnClickListener(this)
        bind.noButton.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Uses commitAllowingStateLoss so adding the dialog after the host saved its state does not
     * throw. An IllegalStateException from the transaction is logged and the dialog is not added.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (ise: IllegalStateException) {
            Log.e("AutofillDialog", "Error while show dialog : ${ise.message}")
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onPhotoPickerDismiss()
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that a dismissal after detaching notifies nobody.
        listener = null
    }

    override fun onBackPressed(completion: (Boolean) -> Unit) {
        // Back presses are ignored while loading, in line with the dialog being non-cancelable
        // then.
        if (bind.mainFlipper.displayedChild == CONTENT) {
            dismiss()
        }
    }

    override fun onClick(v: View?) {
        // Any view other than the yes button counts as a no.
        val yesClick = v == bind.yesButton

        val analytics = FirebaseAnalytics.getInstance(requireContext())
        analytics.logEvent("autofill_choice") {
            param("autofill_used", yesClick.toString())
        }

        if (yesClick) {
            // Reset so the animation in updateProgress starts from zero for this run.
            bind.progressBar.progress = 0
            setLoadingMode(true)
            dialog?.setCancelable(false)

            album.computeFocusRectOfPhotos(this) {
                // Skips page generation if the dialog was dismissed or left the loading state
                // while focus rects were being computed.
                if (dialog?.isShowing == true && bind.mainFlipper.displayedChild == LOADING) {
                    AutofillManager.generatePageArray(album) {

                        //Show warning if more pages than expected
                        if (album.pageArray.size > album.minPageCount) {
                            // For example, a minPageCount of 20 with 24 generated pages shows this
                            // warning, and the dialog still closes right after.
                            AlertDialog.Builder(requireContext())
                                    .setTitle(getString(R.string.warning))
                                    .setMessage(getString(R.string.more_pages_than_expected))
                                    .setPositiveButton(getString(R.string.continue_action), null)
                                    .show()
                        }

                        // Restores cancelling, which was turned off when loading began, before
                        // closing.
                        dialog?.setCancelable(true)
                        dismiss()
                    }
                }
            }

        } else {
            dismiss()
        }
    }

    /**
     * With true it shows the loading child and the wait title and fades the back button to
     * transparent. With false it restores the question view, the title and an opaque back button.
     */
    private fun setLoadingMode(load: Boolean) {

        val animAlpha = if (load) 0f else 1f
        bind.mainFlipper.displayedChild = if (load) LOADING else CONTENT
        bind.titleText.text = if (load) getString(R.string.please_wait) else getString(R.string.autofill)
        bind.backButton.animate().alpha(animAlpha).start()
    }

    override fun updateProgress(progress: Int) {
        // Posted to the main looper so the progress bar is updated on the UI thread, whatever
        // thread reports progress. The single-value animator animates from the bar's current
        // progress to the new value.
        Handler(Looper.getMainLooper()).post {
            ObjectAnimator.ofInt(bind.progressBar, "progress", progress).start()
        }
    }

}
