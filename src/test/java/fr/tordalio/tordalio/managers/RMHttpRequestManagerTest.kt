/*
 * Checks how RMHttpRequestManager obtains, stores, replaces and drops its tokens against the stub
 * server, and how it reports errors. call and authenticate turn the manager's callbacks into
 * return values by starting the request and waiting until the callback has stored its result.
 * onServer points the app at another address for one block through the tordalio.server.url system
 * property. The tests share the manager's global token state (currentToken, refreshToken) and set
 * it directly to force each path.
 */
package fr.tordalio.tordalio.managers

import android.os.Looper
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.StubServer
import fr.tordalio.tordalio.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class RMHttpRequestManagerTest {

    /**
     * Set by every call() callback, so it tells only where the most recent answer was delivered.
     */
    private var answeredOnMain = false

    private fun call(path: String, parameters: HashMap<String, String>? = null): Pair<JSONObject?, RMHttpRequestError?> {
        // The value read here is discarded, so the line is there only for what reading
        // StubServer.url does.
        StubServer.url
        var answer: Pair<JSONObject?, RMHttpRequestError?>? = null
        // Sending parameters turns the request into a POST; with none, method is null and the
        // manager picks its own.
        RMHttpRequestManager.request(path, parameters = parameters, method = parameters?.let { HTTPMethod.POST }) { json, error ->
            answeredOnMain = Looper.myLooper() == Looper.getMainLooper()
            answer = json to error
        }
        waitFor(20_000) { answer != null }
        return answer!!
    }

    /**
     * action receives the completion callback that signIn or signUp would get, so any of them can
     * be passed in unchanged.
     */
    private fun authenticate(action: ((Boolean, RMHttpRequestError?) -> Unit) -> Unit): Pair<Boolean, RMHttpRequestError?> {
        var answer: Pair<Boolean, RMHttpRequestError?>? = null
        action { success, error -> answer = success to error }
        waitFor { answer != null }
        return answer!!
    }

    /** Runs block with the app pointed at another server address. */
    private fun onServer(url: String, block: () -> Unit) {
        // Restored in finally, so a failing assertion inside block never leaves later requests
        // going to the other address.
        val main = StubServer.url
        System.setProperty("tordalio.server.url", url)
        try {
            block()
        } finally {
            System.setProperty("tordalio.server.url", main)
        }
    }

    @Test
    fun answersOnMainThreadWithApiErrorsBesideTheirJson() {
        val (designs, error) = call("/softAlbumDesigns")
        assertNull(error)
        assertTrue(designs!!.getJSONArray("designs").length() > 0)
        assertTrue(answeredOnMain)
        // A signed-out user got an anonymous token, kept in the app's preferences.
        val token = RMHttpRequestManager.currentToken!!
        // Only checks that the token is one of the stored values, whatever its key.
        assertTrue(App.sharedPreferences.all.containsValue(token))
        assertFalse(RMHttpRequestManager.isLoggedIn())

        // An answer with code != 0 keeps its JSON and is reported as TordalioAPIError.
        val (json, apiError) = call("/discount/NOPE")
        assertEquals(404, (apiError as TordalioAPIError).code)
        assertEquals(404, json!!.getInt("code"))
        // A 404 from the API does not count as a rejected token: the token is kept.
        assertEquals(token, RMHttpRequestManager.currentToken)
    }

    @Test
    fun rejectedTokenIsReplacedOnceThenReportedAsAccessDenied() {
        // An unknown token makes the server refuse the first try; a null error shows the manager
        // fetched a new token and sent the request again.
        RMHttpRequestManager.currentToken = "expired"
        assertNull(call("/softAlbumDesigns").second)
        assertNotEquals("expired", RMHttpRequestManager.currentToken)

        // A server whose tokens expire at once answers 401 again after the new token.
        val script = System.getProperty("stub.server") ?: File("stubs/server/server.py").absolutePath
        // Port 0 lets the script pick a free port; a token TTL of 0 makes every token it issues
        // expire at once.
        val process = ProcessBuilder("python3", script, "--port", "0", "--token-ttl", "0").start()
        try {
            // readLine blocks until the script prints its first line, expected as "LISTENING
            // <port>".
            val port = process.inputStream.bufferedReader().readLine().removePrefix("LISTENING").trim()
            onServer("http://127.0.0.1:$port") {
                // assertSame works because AccessDeniedError is a single object; getting it shows
                // the manager gave up after one replacement instead of looping.
                assertSame(AccessDeniedError, call("/softAlbumDesigns").second)
            }
        } finally {
            process.destroy()
        }

        // The next rejected token is retried again.
        RMHttpRequestManager.currentToken = "expired"
        assertNull(call("/softAlbumDesigns").second)
    }

    @Test
    fun noRequestWithoutToken() {
        // With both tokens gone the manager has nothing to send and must first obtain a token.
        RMHttpRequestManager.currentToken = null
        RMHttpRequestManager.refreshToken = null
        // The socket is bound and closed at once by use, so connections to this port are refused
        // and no token can be obtained.
        val closedPort = ServerSocket(0).use { it.localPort }
        onServer("http://127.0.0.1:$closedPort") {
            assertSame(NoTokenAvailableError, call("/softAlbumDesigns").second)
        }
    }

    @Test
    fun signedInUserKeepsTokensAcrossRefreshAndSignOut() {
        // A unique address per run, since the stub server may already hold accounts from earlier
        // runs.
        val email = "u${System.nanoTime()}@t.test"
        // A call only a signed-in user may make, answering with the account's e-mail.
        val account = { call("/user/email", hashMapOf("password" to "secret1", "email" to email)) }

        assertTrue(authenticate { RMHttpRequestManager.signUp(email, "secret1", false, it) }.first)
        assertTrue(RMHttpRequestManager.isLoggedIn())
        val kept = App.sharedPreferences.all.values
        assertTrue(RMHttpRequestManager.currentToken in kept && RMHttpRequestManager.refreshToken in kept)
        assertEquals(email, account().first!!.getString("email"))

        // A dropped token is renewed with the refresh token: still the same account.
        RMHttpRequestManager.currentToken = "expired"
        assertEquals(email, account().first!!.getString("email"))
        assertTrue(RMHttpRequestManager.isLoggedIn())

        RMHttpRequestManager.signOut()
        assertFalse(RMHttpRequestManager.isLoggedIn())
        // After signOut the same account-only call is refused with 403.
        assertEquals(403, (account().second as TordalioAPIError).code)

        // A wrong password fails with the server's 403 and does not sign the user in.
        val refused = authenticate { RMHttpRequestManager.signIn(email, "wrong", it) }
        assertFalse(refused.first)
        assertEquals(403, (refused.second as TordalioAPIError).code)
        assertFalse(RMHttpRequestManager.isLoggedIn())

        assertTrue(authenticate { RMHttpRequestManager.signIn(email, "secret1", it) }.first)
        assertTrue(RMHttpRequestManager.isLoggedIn())
        assertEquals(email, account().first!!.getString("email"))
    }
}
