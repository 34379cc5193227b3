/*
 * Wrappers around NavController's navigate and popBackStack overloads that catch any exception,
 * log it and return normally instead of crashing. A typical case is an action that does not exist
 * from the current destination, for example a second navigate fired after the first one has
 * already moved on. Each wrapper passes its arguments through unchanged and returns Unit. Callers
 * therefore cannot tell whether navigation happened.
 */
package fr.tordalio.tordalio.extensions

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

fun NavController.safeNavigate(
    directions: NavDirections,
    navOptions: NavOptions? = null
) {
    try {
        navigate(directions, navOptions)
    } catch (e: Exception) {
        Log.e("NavController.safeNavigate", "Error while navigate : ${e.message}")
    }
}

fun NavController.safeNavigate(directions: NavDirections, navigatorExtras: Navigator.Extras) {
    try {
        navigate(directions, navigatorExtras)
    } catch (e: Exception) {
        Log.e("NavController.safeNavigate", "Error while navigate : ${e.message}")
    }
}

fun NavController.safeNavigate(
    @IdRes resId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    try {
        navigate(resId, args, navOptions, navigatorExtras)
    } catch (e: Exception) {
        Log.e("NavController.safeNavigate", "Error while navigate : ${e.message}")
    }
}

fun NavController.safeNavigate(
    deepLink: Uri,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    try {
        // A deep link that matches nothing in the graph throws inside navigate and is logged here.
        navigate(deepLink, navOptions, navigatorExtras)
    } catch (e: Exception) {
        Log.e("NavController.safeNavigate", "Error while navigate : ${e.message}")
    }
}

fun NavController.safePopBackStack() {
    try {
        // popBackStack's Boolean result is discarded, so an empty back stack gives no signal to
        // the caller.
        popBackStack()
    } catch (e: Exception) {
        Log.e("NavController.safePopBackStack", "Error while pop top back stack : ${e.message}")
    }
}

fun NavController.safePopBackStack(@IdRes destinationId: Int, inclusive: Boolean) {
    try {
        // When inclusive is true, destinationId itself is popped as well as everything above it.
        popBackStack(destinationId, inclusive)
    } catch (e: Exception) {
        Log.e("NavController.safePopBackStack", "Error while pop top back stack : ${e.message}")
    }
}
