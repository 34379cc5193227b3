package fr.tordalio.tordalio

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.provider.Settings
import java.io.File
import java.util.Date
import java.util.UUID

/**
 * The application. Its companion gives the whole app the context, the preferences and facts about
 * the device.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }

    companion object {
        private const val PREFERENCES_NAME = "fr.tordalio.tordalio"
        private const val ANDROID_ID_KEY = "androidId"

        lateinit var context: Context
            private set

        @JvmName("requireContext")
        fun getContext(): Context = context

        /**
         * The preferences file every part of the app shares.
         */
        val sharedPreferences: SharedPreferences
            get() = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

        /**
         * Staging when the app talks to another server than the production one.
         */
        fun isStaging(): Boolean = Constants.Tordalio.URL != Constants.Tordalio.PRODUCTION_URL

        fun isDebug(): Boolean = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        /**
         * The device's ANDROID_ID; a device without one gets a random id kept in the preferences.
         */
        val androidId: String
            get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                ?: sharedPreferences.getString(ANDROID_ID_KEY, null)
                ?: UUID.randomUUID().toString().also { sharedPreferences.edit().putString(ANDROID_ID_KEY, it).apply() }

        @JvmName("requireAndroidId")
        fun getAndroidId(): String = androidId

        /**
         * The current date; with wholeSeconds the milliseconds are dropped, as the server's dates
         * carry none.
         */
        fun clock(wholeSeconds: Boolean = false): Date {
            val now = System.currentTimeMillis()
            return Date(if (wholeSeconds) now - now % 1000 else now)
        }

        /**
         * Where the card fonts are downloaded.
         */
        val fontDirectory: File
            get() = File(context.filesDir, "fonts")

        fun clearFontDirectory() {
            fontDirectory.deleteRecursively()
        }

        val screenWidth: Int
            get() = context.resources.displayMetrics.widthPixels

        val screenHeight: Int
            get() = context.resources.displayMetrics.heightPixels

        val isTablet: Boolean
            get() = context.resources.configuration.smallestScreenWidthDp >= 600
    }
}
