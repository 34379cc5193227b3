/*
 * Hosts a text-editing screen for a product whose editor pager is resized to match the soft
 * keyboard. Keyboard height is cached in Utilities.keyboardHeight. When that cached height is
 * known, the pager is sized at once; otherwise a KeyboardHeightProvider reports heights through
 * KeyboardListener. After each resize animation ends, the focus and zoom hooks run on the zoom
 * layout's next frame. Exiting through the back button asks for confirmation, while the validate
 * button applies the changes and pops right away.
 */
package fr.tordalio.tordalio.fragments.editors

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.hold1.keyboardheightprovider.KeyboardHeightProvider
import fr.tordalio.tordalio.FragmentBackPressed
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.customViews.pageViews.PageView
import fr.tordalio.tordalio.customViews.slotViews.SlotViewListener
import fr.tordalio.tordalio.customViews.slotViews.TextSlotView
import fr.tordalio.tordalio.databinding.FragmentTextEditorBinding
import fr.tordalio.tordalio.extensions.getLifecycleActivity
import fr.tordalio.tordalio.extensions.getMainActivity
import fr.tordalio.tordalio.extensions.hideKeyboard
import fr.tordalio.tordalio.extensions.safePopBackStack
import fr.tordalio.tordalio.extensions.setStatusBarColor
import fr.tordalio.tordalio.extensions.showKeyboard
import fr.tordalio.tordalio.fragmentsParent.ProductEditorFragment
import fr.tordalio.tordalio.model.product.slots.TextSlot
import fr.tordalio.tordalio.utils.Utilities

open class TextEditorFragment : ProductEditorFragment(), SlotViewListener,
    FragmentBackPressed {
    protected lateinit var bind: FragmentTextEditorBinding
    protected var pageView: PageView? = null
    protected lateinit var textSlot: TextSlot
    protected var currentTextSlot: TextSlotView? = null
    private var keyboardAnimation: ValueAnimator? = null
    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    /**
     * Any positive height counts as the keyboard showing. The pager is resized only when the
     * height beats the cached value or is exactly half of it: with 800 cached, a report of 900 or
     * 400 resizes, but 600 does not.
     */
    inner class KeyboardListener : KeyboardHeightProvider.KeyboardListener {
        override fun onHeightChanged(height: Int) {
            if (height > 0) {
                onKeyboardShowed()
            }
            if (Utilities.keyboardHeight < height || (height * 2) == Utilities.keyboardHeight) {
                setViewPagerHeight(height)
            }
        }
    }
    /**
     * These empty hooks are for subclasses, which this class calls at fixed points: page creation
     * on view setup, focus and zoom after each resize, and modifications on validate.
     */
    open fun onKeyboardShowed() {}

    open fun createPageView() {}

    open fun zoomOnCurrentSlot() {}

    open fun applyModifications() {}

    open fun focusOnTextSlotView() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = FragmentTextEditorBinding.inflate(layoutInflater)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an initialized product the editor cannot work, so the app restarts and no
        // listeners or keyboard tracking are set up.
        if (!productIsInitialized) {
            getMainActivity(this)?.restartApp()
            return
        }

        bind.backButton.setOnClickListener {
            // The completion gets true when the user stays; only false, meaning exit, pops the
            // screen, and only while the fragment is still visible.
            onBackPressed { result ->
                if (!result && isVisible) findNavController().safePopBackStack()
            }
        }
        bind.validateButton.setOnClickListener {
            applyModifications()
            hideKeyboard()
            findNavController().safePopBackStack()
        }

        // The page view is built before keyboard setup, so it exists before any resize animation
        // ends and triggers the focus and zoom hooks.
        createPageView()
        setUpKeyboardProvider()
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.tordalioBlueDark)
        // ADJUST_NOTHING keeps the window from shifting while editing, so the layout changes only
        // through the pager animation; onPause restores ADJUST_PAN.
        getLifecycleActivity()?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // The provider exists only when no height was cached at setup, so these calls may do
        // nothing.
        keyboardHeightProvider?.onResume()
        showKeyboard()
    }

    override fun onPause() {
        super.onPause()
        setStatusBarColor(android.R.color.white)
        keyboardHeightProvider?.onPause()
        getLifecycleActivity()?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    private fun setUpKeyboardProvider() {
        // A height cached by an earlier editor skips the provider entirely.
        if (Utilities.keyboardHeight > 0) {
            setViewPagerHeight(Utilities.keyboardHeight)
        } else {
            keyboardHeightProvider = KeyboardHeightProvider(requireActivity()).also {
                it.addKeyboardListener(KeyboardListener())
            }
        }
    }

    private fun setViewPagerHeight(height: Int) {
        // Stops any running resize so two animators never write the same layout params.
        keyboardAnimation?.cancel()

        // The cache is updated before animating, so the listener's comparisons use the new target.
        Utilities.keyboardHeight = height
        val editorPagerLP = bind.editorPager.layoutParams as ConstraintLayout.LayoutParams
        // This animates from the pager's current height to the keyboard height. Each frame writes
        // the params and requests layout of both the pager and the zoom layout.
        keyboardAnimation = ValueAnimator.ofInt(editorPagerLP.height, Utilities.keyboardHeight).also {
            it.addUpdateListener { animator ->
                editorPagerLP.height = animator.animatedValue as Int
                bind.editorPager.requestLayout()
                bind.zoomLayout.requestLayout()
            }
        }
        keyboardAnimation?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}

            override fun onAnimationEnd(p0: Animator) {
                // Posting defers the hooks until after the layout pass requested by the final
                // frame.
                bind.zoomLayout.post {
                    focusOnTextSlotView()
                    zoomOnCurrentSlot()
                }
            }

            override fun onAnimationCancel(p0: Animator) {}

            override fun onAnimationRepeat(p0: Animator) {}
        })
        keyboardAnimation?.start()
    }

    /**
     * Only the current slot's edit text stays clickable, so the previous one is disabled first.
     */
    fun replaceCurrentTextSlotViewWith(newTextSlotView: TextSlotView) {
        currentTextSlot?.editText?.isClickable = false
        currentTextSlot = newTextSlotView
        newTextSlotView.editText?.isClickable = true
        focusOnTextSlotView()
    }

    override fun onSlotViewTap(view: View) {
        if (view is TextSlotView) replaceCurrentTextSlotViewWith(view)
    }

    override fun onBackPressed(completion: (result: Boolean) -> Unit) {
        // "Stay" reports true so the caller keeps the screen; "Exit" hides the keyboard, then
        // reports false.
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.exit_text_editor))
            .setMessage(getString(R.string.warning_edit_cancel))
            .setNegativeButton(getString(R.string.stay)) { _, _ ->
                completion(true)
            }
            .setPositiveButton(getString(R.string.exit)) { _, _ ->
                hideKeyboard()
                completion(false)
            }.show()
    }
}
