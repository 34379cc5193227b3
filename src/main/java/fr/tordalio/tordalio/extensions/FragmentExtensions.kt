package fr.tordalio.tordalio.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import fr.tordalio.tordalio.MainActivity

/**
 * The activity the fragment is attached to, null when detached.
 */
@get:JvmName("lifecycleActivity")
val Fragment.lifecycleActivity: FragmentActivity?
    get() = activity

fun Fragment.getLifecycleActivity(): FragmentActivity? = lifecycleActivity

@get:JvmName("mainActivity")
val Fragment.mainActivity: MainActivity?
    get() = getMainActivity()

fun getMainActivity(fragment: Fragment): MainActivity? = fragment.getMainActivity()
