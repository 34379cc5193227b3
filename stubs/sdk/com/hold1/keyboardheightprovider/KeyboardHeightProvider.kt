// Stand-in for the hold1 KeyboardHeightProvider library, which can't be fetched here: an invisible full-height PopupWindow that resizes with the soft keyboard; its visible frame gives the keyboard height.
package com.hold1.keyboardheightprovider

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

class KeyboardHeightProvider(private val activity: Activity) : PopupWindow(activity) {

    fun interface KeyboardListener {
        fun onHeightChanged(height: Int)
    }

    private val listeners = ArrayList<KeyboardListener>()
    private val popupView = View(activity)
    private var lastHeight = 0

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { measureKeyboard() }

    init {
        contentView = popupView
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = INPUT_METHOD_NEEDED
        isFocusable = false
        isTouchable = false
    }

    fun addKeyboardListener(listener: KeyboardListener) {
        listeners.add(listener)
    }

    /** Shows the measuring window over the activity once its window is attached. */
    fun onResume() {
        val parent = activity.findViewById<View>(android.R.id.content) ?: return
        popupView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        parent.post {
            if (!isShowing && parent.windowToken != null && !activity.isFinishing) {
                showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
            }
        }
    }

    fun onPause() {
        popupView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        if (isShowing) dismiss()
    }

    /** Keyboard height = app screen height minus the bottom of the popup's visible frame. */
    private fun measureKeyboard() {
        val frame = Rect()
        popupView.getWindowVisibleDisplayFrame(frame)
        val screenHeight = activity.resources.displayMetrics.heightPixels
        if (screenHeight <= 0) return
        val keyboardHeight = (screenHeight - frame.bottom).coerceAtLeast(0)
        if (keyboardHeight != lastHeight) {
            lastHeight = keyboardHeight
            listeners.toList().forEach { it.onHeightChanged(keyboardHeight) }
        }
    }
}
