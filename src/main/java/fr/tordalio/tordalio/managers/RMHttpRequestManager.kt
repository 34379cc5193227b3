package fr.tordalio.tordalio.managers

import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.model.product.ImageSize
import fr.tordalio.tordalio.model.product.Photo
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Talks to the Tordalio server. Calls made with needToken (the default) carry an access
 * token: a signed-out user gets an anonymous one from /oauth/token, a signed-in user the one
 * given at sign-in. Tokens and the signed-in state are kept in the preferences across launches.
 */
object RMHttpRequestManager {

    private const val DEFAULT_HOST = "/tordalio/api/app/v5"
    private const val EDITOR_HOST = "/tordalio/api/editor/v2"

    private const val ACCESS_TOKEN_KEY = "tordalioAccessToken"
    private const val REFRESH_TOKEN_KEY = "tordalioRefreshToken"
    private const val LOGGED_IN_KEY = "tordalioLoggedIn"

    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Set while a request runs again after a 401, so a second 401 is reported instead of retried.
     */
    var isRequestLooping = false

    var currentToken: String?
        get() = App.sharedPreferences.getString(ACCESS_TOKEN_KEY, null)
        set(value) = App.sharedPreferences.edit().putString(ACCESS_TOKEN_KEY, value).apply()

    var refreshToken: String?
        get() = App.sharedPreferences.getString(REFRESH_TOKEN_KEY, null)
        set(value) = App.sharedPreferences.edit().putString(REFRESH_TOKEN_KEY, value).apply()

    @JvmName("requireCurrentToken")
    fun getCurrentToken(): String? = currentToken

    @JvmName("requireRefreshToken")
    fun getRefreshToken(): String? = refreshToken

    fun isLoggedIn(): Boolean = App.sharedPreferences.getBoolean(LOGGED_IN_KEY, false)

    private fun setLoggedIn(loggedIn: Boolean) {
        App.sharedPreferences.edit().putBoolean(LOGGED_IN_KEY, loggedIn).apply()
    }

    /**
     * Calls the server at URL + host (default host when null) + path. The completion gets the
     * JSON answer and/or an error, on the main thread unless callbackMainThread is false.
     */
    fun request(
        path: String,
        host: String? = null,
        parameters: HashMap<String, String>? = null,
        method: HTTPMethod? = null,
        needToken: Boolean = true,
        callbackMainThread: Boolean = true,
        completion: (JSONObject?, RMHttpRequestError?) -> Unit
    ) {
        val urlString = Constants.Tordalio.URL + (host ?: DEFAULT_HOST) + path
        val requestCompletion: (JSONObject?, RMHttpRequestError?) -> Unit = if (callbackMainThread) RequestCompletion(completion) else completion
        performRequest(urlString, parameters, method ?: HTTPMethod.GET, needToken, requestCompletion)
    }

    /**
     * Sends the request to the full url; with passToken a token is obtained first when there is
     * none, and the request is not sent when none can be had.
     */
    fun performRequest(
        url: String,
        parameters: HashMap<String, String>?,
        method: HTTPMethod,
        passToken: Boolean = true,
        completion: (JSONObject?, RMHttpRequestError?) -> Unit
    ) {
        val requestBlock = PerformRequestBlock(url, method, passToken, parameters, completion)
        if (passToken) {
            withToken(TokenTestCallback(PerformRequestTokenCheck(requestBlock, completion)))
        } else {
            requestBlock()
        }
    }

    //region Token

    /**
     * Callers waiting for the token request in flight.
     */
    private val tokenWaiters = arrayListOf<() -> Unit>()

    /**
     * Runs block at once when a token is there; otherwise after a token request: a refresh when a
     * refresh token is kept, else an anonymous token. Concurrent callers share one token request.
     */
    private fun withToken(block: () -> Unit) {
        if (currentToken != null) {
            block()
            return
        }
        synchronized(tokenWaiters) {
            tokenWaiters.add(block)
            if (tokenWaiters.size > 1) return
        }
        val tokenFetched = {
            val waiters = synchronized(tokenWaiters) {
                ArrayList(tokenWaiters).also { tokenWaiters.clear() }
            }
            waiters.forEach { it() }
        }
        val refresh = refreshToken
        if (refresh == null) {
            requestToken(hashMapOf("grant_type" to "client_credentials")) { tokenFetched() }
        } else {
            requestToken(hashMapOf("grant_type" to "refresh_token", "refresh_token" to refresh)) { refused ->
                if (refused) {
                    // The session is over: the user is signed out and gets an anonymous token.
                    refreshToken = null
                    setLoggedIn(false)
                    requestToken(hashMapOf("grant_type" to "client_credentials")) { tokenFetched() }
                } else {
                    tokenFetched()
                }
            }
        }
    }

    /**
     * Asks /oauth/token for tokens and keeps them. completion(true) when the server refused (an
     * answer without token, or a 4xx), completion(false) otherwise (token kept, or no answer).
     */
    private fun requestToken(parameters: HashMap<String, String>, completion: (refused: Boolean) -> Unit) {
        val url = Constants.Tordalio.URL + DEFAULT_HOST + "/oauth/token"
        performRequest(url, parameters, HTTPMethod.POST, false) { result, error ->
            val accessToken = result?.optString("access_token")
            if (error == null && !accessToken.isNullOrEmpty()) {
                refreshToken = result.optString("refresh_token").ifEmpty { refreshToken }
                currentToken = accessToken
                completion(false)
            } else {
                completion(result != null || error is AccessDeniedError || (error as? ServerError)?.code?.let { it in 400..499 } == true)
            }
        }
    }

    //endregion

    //region Authentication

    fun signIn(email: String, password: String, completion: (Boolean, RMHttpRequestError?) -> Unit) {
        val parameters = hashMapOf("email" to email, "password" to password)
        SQLiteManager.getAllCustomProducts(
            SignInProductsHandler(parameters, Constants.Tordalio.URL + DEFAULT_HOST + "/login", authenticationCompletion(completion))
        )
    }

    fun signUp(email: String, password: String, newsletter: Boolean, completion: (Boolean, RMHttpRequestError?) -> Unit) {
        val parameters = hashMapOf("email" to email, "password" to password, "newsletter" to newsletter.toString())
        SQLiteManager.getAllCustomProducts(
            SignUpProductsHandler(parameters, Constants.Tordalio.URL + DEFAULT_HOST + "/register", authenticationCompletion(completion))
        )
    }

    private fun authenticationCompletion(completion: (Boolean, RMHttpRequestError?) -> Unit) =
        RequestCompletion { result, error -> completion(result != null && error == null, error) }

    /**
     * Keeps the tokens of a sign-in or sign-up answer, marks the user signed in and loads their
     * favourites. An answer without token reaches completion with no JSON.
     */
    fun finalizeAuthenticationWith(
        result: JSONObject?,
        error: RMHttpRequestError?,
        completion: (JSONObject?, RMHttpRequestError?) -> Unit
    ) {
        val accessToken = result?.optString("access_token")
        if (error == null && !accessToken.isNullOrEmpty()) {
            currentToken = accessToken
            refreshToken = result.optString("refresh_token").ifEmpty { null }
            setLoggedIn(true)
            FavoritesManager.getFavorites()
            completion(result, null)
        } else {
            completion(if (error == null) null else result, error)
        }
    }

    fun forgetPassword(email: String, completion: (RMHttpRequestError?) -> Unit) {
        request("/forgetPassword", parameters = hashMapOf("email" to email), method = HTTPMethod.POST) { _, error ->
            completion(error)
        }
    }

    /**
     * Ends the session on the server and forgets the user's tokens; the next call gets an
     * anonymous token.
     */
    fun signOut() {
        if (currentToken != null) {
            // The token is put in the form before this returns, so it can be dropped right after.
            request("/logout", parameters = hashMapOf(), method = HTTPMethod.POST) { _, _ -> }
        }
        currentToken = null
        refreshToken = null
        setLoggedIn(false)
    }

    //endregion

    //region Upload

    /**
     * Sends the photo (JPEG, multipart field "media") to the card editor's media library. The
     * completion gets the created media, or null; it is called on an OkHttp thread.
     */
    fun upload(photo: Photo, completion: (JSONObject?) -> Unit) {
        val scope = UploadRequestScope(UploadRequestScope.Upload(completion))
        val requestBlock = {
            photo.loadImage(ImageSize.Large, false) { image, _ ->
                val token = currentToken
                if (image == null || token == null) {
                    completion(null)
                } else {
                    CoroutineScope(Dispatchers.IO).launch {
                        val stream = ByteArrayOutputStream()
                        image.toBitmap().compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        val body = MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("access_token", token)
                            .addFormDataPart("device", "android")
                            .addFormDataPart("app_version", "2.0.33")
                            .addFormDataPart("media", "${photo.originalId}.jpg",
                                stream.toByteArray().toRequestBody("image/jpeg".toMediaType()))
                            .build()
                        val request = Request.Builder()
                            .url(Constants.Tordalio.URL + EDITOR_HOST + "/medias/add")
                            .post(body)
                            .build()
                        client.newCall(request).enqueue(UploadResponseCallback(scope, image))
                    }
                }
            }
        }
        withToken(TokenTestCallback(UploadTokenCallback(requestBlock, completion)))
    }

    //endregion
}
