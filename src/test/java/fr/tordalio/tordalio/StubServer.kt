package fr.tordalio.tordalio

import android.os.Looper
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Starts stubs/server/server.py once per test JVM on a free localhost port and points the app's
 * settings (server and pick-up-point addresses) at it.
 */
object StubServer {

    val url: String
        get() = System.getProperty("tordalio.server.url") ?: start()

    @Synchronized
    private fun start(): String {
        System.getProperty("tordalio.server.url")?.let { return it }
        val script = System.getProperty("stub.server") ?: File("stubs/server/server.py").absolutePath
        val process = ProcessBuilder("python3", script, "--port", "0")
            .redirectError(ProcessBuilder.Redirect.INHERIT)
            .start()
        val line = process.inputStream.bufferedReader().readLine() ?: error("the stand-in server did not start")
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val url = "http://127.0.0.1:" + line.removePrefix("LISTENING").trim()
        System.setProperty("tordalio.server.url", url)
        System.setProperty("tordalio.relaiscolis.url", "$url/relaiscolis")
        return url
    }

    /** A GET on the stand-in server (its own test endpoints), as text. */
    fun get(path: String): String {
        val connection = URL(url + path).openConnection() as HttpURLConnection
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    /** The signed-in account's favourite card models, as the server keeps them. */
    fun favourites(): List<Int> =
        JSONObject(get("/tordalio/api/commons/cardFavorites?access_token=" + RMHttpRequestManager.currentToken))
            .getJSONArray("favorites").let { list -> (0 until list.length()).map { list.getJSONObject(it).getInt("model_id") } }
}

/** Runs the main looper until [condition] holds, while OkHttp and the coroutines work on theirs. */
fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Runs the main looper until no request to the server is left and every answer has been handed to
 * the screens: for a screen that shows nothing new when its answer comes.
 */
fun waitForServer(timeoutMs: Long = 10_000) = waitFor(timeoutMs) {
    shadowOf(Looper.getMainLooper()).idle()
    RMHttpRequestManager.client.dispatcher.let { it.runningCallsCount() + it.queuedCallsCount() == 0 }
}
