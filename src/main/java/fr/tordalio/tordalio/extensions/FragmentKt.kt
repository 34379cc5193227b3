/*
 * Extensions that let a fragment log a screen-view analytics event, show or hide the soft
 * keyboard, tint the status bar and pass calls on to its host MainActivity. The pass-through
 * functions all go through getMainActivity. They silently do nothing when the host is missing or
 * is some other activity. The keyboard helpers get InputMethodManager from the fragment's context
 * with a safe cast, so a detached fragment has no effect. None of these functions report failure
 * to the caller.
 */
package fr.tordalio.tordalio.extensions

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.MainActivity
import fr.tordalio.tordalio.model.product.Product

fun Fragment.firebaseScreenViewLog() {
    FirebaseAnalytics.getInstance(App.context).apply {
        logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            // Both the screen name and the screen class use the runtime subclass's simple name, so
            // each concrete fragment reports under its own name.
            param(FirebaseAnalytics.Param.SCREEN_NAME, this@firebaseScreenViewLog.javaClass.simpleName)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, this@firebaseScreenViewLog.javaClass.simpleName)
        }
    }
}

fun Fragment.hideKeyboard() {
    val imm =
        context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Only the focused view's window token is used; when nothing has focus, the keyboard stays as
    // it is.
    val view = lifecycleActivity?.currentFocus
    view?.let { v ->
        imm?.hideSoftInputFromWindow(v.windowToken, 0)
    }
}

fun Fragment.showKeyboard(view: View? = null) {
    val inputMethodManager =
        (context?.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as? InputMethodManager)
    if (view != null) {
        inputMethodManager?.showSoftInput(
            view,
            InputMethodManager.SHOW_IMPLICIT
        )
    } else {
        // With no view to target, this toggles the keyboard, so calling it while the keyboard is
        // already shown can hide it.
        inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
}

fun Fragment.enableUserInteraction(enable: Boolean) {
    this.getMainActivity()?.enableUserInteraction(enable)
}

fun Fragment.setStatusBarColor(@ColorRes colorId: Int) {
    (lifecycleActivity as? AppCompatActivity)?.apply {
        // The status bar color only takes effect once the window draws the system bar backgrounds,
        // so this flag is set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = getColor(colorId)
    }
}

fun Fragment.getMainActivity(): MainActivity? =
    (this.lifecycleActivity as? MainActivity)

fun Fragment.setProductToEdit(product: Product) {
    this.getMainActivity()?.setProductToEdit(product)
}

fun Fragment.clearProductToEdit() {
    this.getMainActivity()?.clearProductToEdit()
}
