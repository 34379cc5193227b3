package fr.tordalio.tordalio

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.tordalio.tordalio.managers.SQLiteManager
import fr.tordalio.tordalio.model.product.Product
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** MainActivity started as the launcher starts it, against the stand-in server. */
fun launchMain(intent: Intent? = null): ActivityController<MainActivity> {
    StubServer.url
    val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    // What the start asks for (the signed-in user's favourites) is in before any tap.
    waitForServer()
    return controller
}

/** The device turned: the activity made again from its saved state, without the dialog tagged [tag]. */
fun ActivityController<MainActivity>.turnClosing(tag: String): MainActivity = recreate().get().also { activity ->
    waitFor { activity.currentFragment?.parentFragmentManager?.findFragmentByTag(tag) == null }
}

/** The fragment shown in the selected tab. */
val MainActivity.currentFragment: Fragment?
    get() = supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

fun <T : View> MainActivity.view(id: Int): T = currentFragment!!.requireView().findViewById<T>(id)!!

val MainActivity.bar get() = findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)!!

/** The products the app's database holds now. */
fun storedProducts(): List<Product> {
    var products: List<Product>? = null
    SQLiteManager.getAllCustomProducts { products = it }
    waitFor { products != null }
    return products!!
}
