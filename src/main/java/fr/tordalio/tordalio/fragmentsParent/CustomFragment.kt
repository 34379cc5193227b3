/*
 * Base fragment that calls the screen-view logging extension on every resume and lets subclasses
 * hide or reveal the main activity's bottom navigation bar with a slide animation.
 */
package fr.tordalio.tordalio.fragmentsParent

import android.view.View
import android.view.animation.AnimationUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomnavigation.BottomNavigationView

import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.extensions.firebaseScreenViewLog
import fr.tordalio.tordalio.extensions.getMainActivity

open class CustomFragment: Fragment() {
    /**
     * The activity this fragment is attached to, null when detached.
     */
    val lifecycleActivity: FragmentActivity? get() = activity

    override fun onResume() {
        super.onResume()

        firebaseScreenViewLog()
    }

    fun hideBottomBarNavigation(hide: Boolean) {
        // Does nothing when there is no main activity or the bar isn't in its layout.
        val bottomBar = getMainActivity()?.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar) ?: return

        if (hide) {
            // Only a real change animates, so repeated calls don't replay the slide; a bar that is
            // INVISIBLE matches neither branch and is left as is.
            if (bottomBar.visibility == View.VISIBLE) {
                bottomBar.visibility = View.GONE
                bottomBar.startAnimation(AnimationUtils.loadAnimation(bottomBar.context, R.anim.slide_down))
            }
        } else {
            if (bottomBar.visibility == View.GONE) {
                bottomBar.visibility = View.VISIBLE
                bottomBar.startAnimation(AnimationUtils.loadAnimation(bottomBar.context, R.anim.slide_up))
            }
        }
    }
}
