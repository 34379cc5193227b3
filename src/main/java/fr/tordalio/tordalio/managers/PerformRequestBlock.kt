/*
 * Builds one HTTP request for the app's API, sends it through the shared client, and turns the
 * reply into a JSON object and an error for completion. GET requests carry the token, device and
 * app_version fields in the query string; every other method sends them with the parameters as a
 * form body, DELETE as a delete and the rest as a POST. On a 401 the shared token is cleared and
 * the same request is issued again through performRequest, with the shared isRequestLooping flag
 * deciding whether this is a first or a repeated 401.
 */
package fr.tordalio.tordalio.managers

import android.util.Log
import fr.tordalio.tordalio.managers.RMHttpRequestManager.client
import fr.tordalio.tordalio.managers.RMHttpRequestManager.currentToken
import fr.tordalio.tordalio.managers.RMHttpRequestManager.isRequestLooping
import fr.tordalio.tordalio.managers.RMHttpRequestManager.performRequest
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

internal class PerformRequestBlock(
    private val urlString: String,
    private val method: HTTPMethod,
    private val passToken: Boolean,
    private val parameters: HashMap<String, String>?,
    private val completion: (JSONObject?, RMHttpRequestError?) -> Unit
) : () -> Unit {

    override fun invoke() {
        val request = if (method == HTTPMethod.GET) {
            var urlString = urlString
            if (passToken && currentToken != null) {
                urlString += "?access_token=$currentToken"
            }

            urlString += if (passToken) "&" else "?"
            urlString += "device=android&app_version=2.0.33"

            // Each parameter is appended as &key=value, e.g. token abc and parameters {page=2}
            // give url?access_token=abc&device=android&app_version=…&page=2.
            parameters?.forEach { (key, value) ->
                urlString += "&$key=$value"
            }
            Request.Builder().url(urlString).build()
        } else {
            val formBodyBuilder = FormBody.Builder()
            // The fields are written into the caller's parameters map itself, so they stay in it
            // afterwards; a null map sends an empty form body without them.
            parameters?.let {
                if (passToken) {
                    it["access_token"] = currentToken!!
                }
                it["device"] = "android"
                it["app_version"] = "2.0.33"
            }
            parameters?.forEach { (key, value) ->
                formBodyBuilder.add(key, value)
            }

            val requestBuilder = Request.Builder()
                .url(urlString)
            when (method) {
                HTTPMethod.DELETE -> requestBuilder.delete(formBodyBuilder.build())
                else -> requestBuilder.post(formBodyBuilder.build())
            }

            requestBuilder.build()
        }

        // Drops the token and retries the request once; a repeated failure is reported
        val retry: (RMHttpRequestError) -> Unit = { error ->
            currentToken = null
            isRequestLooping = if (isRequestLooping) {
                completion(null, error)
                false
            } else {
                performRequest(urlString, parameters, method, passToken, completion)
                true
            }
        }

        client.newCall(request).enqueue(object : Callback {
            // A transport failure reports a TordalioAPIError with no code and no message, then
            // logs the exception text.
            override fun onFailure(call: Call, e: IOException) {
                val error =
                    TordalioAPIError(null, null)
                completion(null, error)
                Log.e("PerformRequest", "Error while perform request : ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                val jsonObject = try {
                    JSONObject(response.body!!.string())
                } catch (e: JSONException) {
                    null
                }

                jsonObject?.let {
                    val statusCode = response.code
                    // Any answer but 401 to a call with a token ends a run of 401s, so the next
                    // 401 is retried again; the token request made in between does not end it.
                    if (statusCode != 401 && passToken) isRequestLooping = false
                    when (statusCode) {
                        200 -> {
                            val code = it.optInt("code")
                            // optInt gives 0 when the body has no code, so such a 200 counts as
                            // success; a body like {"code":403} gives TordalioAPIError(403, HTTP
                            // status message).
                            val error = if (code == 200 || code == 0) {
                                null
                            } else {
                                TordalioAPIError(
                                    code,
                                    response.message
                                )
                            }
                            completion(jsonObject, error)
                        }
                        401 -> retry(AccessDeniedError)
                        else -> completion(null, ServerError(statusCode))
                    }
                }
                    ?: let {
                    // A body that is not valid JSON ends here as UnknownError, whatever the HTTP
                    // status was.
                    completion(null, UnknownError)
                }
            }
        })
    }
}
