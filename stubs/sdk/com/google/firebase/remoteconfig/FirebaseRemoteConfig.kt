// Stand-in for the Firebase Remote Config SDK, which can't be reached here: fetches the JSON object served at <tordalio.server.url>/firebase/remoteConfig over HTTP and serves its values.
package com.google.firebase.remoteconfig

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class FirebaseRemoteConfig private constructor() {

    private val lock = Any()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    /**
     * Activated values live only in memory here, so each process starts with none; the Firebase
     * SDK keeps activated values on disk across launches.
     */
    private var activeValues: Map<String, String> = emptyMap()
    private var lastFetchUrl: String? = null
    private var lastFetchMillis = 0L

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        // The settings take effect at once and the returned Task is already complete; the Firebase
        // SDK applies them in the background.
        synchronized(lock) { this.settings = settings }
        return TaskCompletionSource<Void?>().apply { setResult(null) }.task
    }

    /**
     * Fetches on a background thread and activates what was fetched. A fetch younger than
     * minimumFetchIntervalInSeconds (from the same server) is reused instead. Fails when the
     * server is unset, unreachable or does not answer a JSON object.
     */
    fun fetchAndActivate(): Task<Boolean> {
        val source = TaskCompletionSource<Boolean>()
        val base = System.getProperty("tordalio.server.url")?.trimEnd('/')
        if (base.isNullOrEmpty()) {
            source.setException(IOException("Remote config server is not set (tordalio.server.url)"))
            return source.task
        }
        // Unlike the Firebase SDK, which fetches from the Firebase backend, this stub asks an HTTP
        // server named by a system property, so there is no config until that server answers.
        val url = "$base/firebase/remoteConfig"
        synchronized(lock) {
            val interval = settings.minimumFetchIntervalInSeconds * 1000
            if (url == lastFetchUrl && System.currentTimeMillis() - lastFetchMillis < interval) {
                source.setResult(false)
                return source.task
            }
        }
        Thread {
            try {
                val fetched = fetch(url)
                val changed = synchronized(lock) {
                    val changed = fetched != activeValues
                    activeValues = fetched
                    lastFetchUrl = url
                    lastFetchMillis = System.currentTimeMillis()
                    changed
                }
                source.setResult(changed)
            } catch (e: Exception) {
                Log.w(TAG, "fetch failed: ${e.message}")
                source.setException(e)
            }
        }.apply { isDaemon = true }.start()
        return source.task
    }

    fun getValue(key: String): FirebaseRemoteConfigValue =
        FirebaseRemoteConfigValue(synchronized(lock) { activeValues[key] })

    fun getString(key: String): String = getValue(key).asString()

    private fun fetch(url: String): Map<String, String> {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            connection.setRequestProperty("Accept", "application/json")
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK) throw IOException("Remote config server answered HTTP $code")
            val json = JSONObject(connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() })
            val values = HashMap<String, String>()
            json.keys().forEach { key -> if (!json.isNull(key)) values[key] = json.get(key).toString() }
            return values
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        private const val TAG = "FirebaseRemoteConfig"
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        /** 12 hours, the SDK's default. */
        var minimumFetchIntervalInSeconds: Long = 43200

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

/** One remote value; an absent key reads as an empty string. */
class FirebaseRemoteConfigValue internal constructor(private val value: String?) {

    fun asString(): String = value ?: ""
}
