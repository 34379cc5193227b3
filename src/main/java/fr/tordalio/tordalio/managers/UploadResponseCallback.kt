/*
 * Handles the reply to an image upload and hands the owner of scope either the first media object
 * from the reply or null.
 */
package fr.tordalio.tordalio.managers

import android.graphics.drawable.Drawable
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class UploadResponseCallback(
    private val scope: UploadRequestScope,
    private val image: Drawable
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // A transport failure ends the upload with null, just as an unusable reply does.
        scope.owner.completion(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val jsonObject = try {
            JSONObject(response.body!!.string())
        } catch (e: JSONException) {
            null
        }
        // Missing media, an empty media array or a body that is not JSON all give null here.
        scope.owner.completion(
            jsonObject?.optJSONArray("media")?.optJSONObject(0)
        )
    }
}
