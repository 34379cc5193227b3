package fr.tordalio.tordalio

import android.content.Intent
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** MainActivity started as the launcher starts it, against the stand-in server. */
fun launchMain(intent: Intent? = null): ActivityController<MainActivity> {
    StubServer.url
    val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    waitFor { true }
    return controller
}

/** The fragment shown in the selected tab. */
val MainActivity.currentFragment: Fragment?
    get() = supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment
