/*
 * Loads a photo collection's photos from the Google Photos media-item search endpoint, one page
 * per HTTP call, and publishes each page through photoArray. Assigning photoCollection cancels
 * pending calls for the previous collection and posts null, so callers set the collection and
 * googleToken before calling fetchGooglePhotos. A response carrying a next-page token starts the
 * following call itself, and isFetching stays true until a page arrives without one.
 */
package fr.tordalio.tordalio.fragments.editors.photoPicker.viewModels

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.model.product.Photo
import fr.tordalio.tordalio.model.product.album.PhotoCollection
import fr.tordalio.tordalio.model.product.album.PhotoCollectionSource
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class PhotoCollectionContentViewModel: ViewModel() {
    /**
     * Each post holds one page's photos, not the running total; null means the collection changed.
     */
    val photoArray = MutableLiveData<ArrayList<Photo>?>()

    private val httpClient by lazy {
        OkHttpClient()
    }

    var isFetching = false
    var googleToken: String? = null
    var photoCollection: PhotoCollection? = null
        set(value) {
            // This runs before field is reassigned, so field is still the old collection and only
            // its tagged calls are cancelled, whether queued or running.
            httpClient.dispatcher.queuedCalls().filter { it.request().tag() == field?.originalId }.forEach { it.cancel() }
            httpClient.dispatcher.runningCalls().filter { it.request().tag() == field?.originalId }.forEach { it.cancel() }
            photoArray.postValue(null)
            isFetching = false
            field = value
        }

    fun fetchGooglePhotos(nextPageToken:String? = null) {
        if(photoCollection == null) return

        isFetching = true

        val photoArrayTmp = arrayListOf<Photo>()

        val parameters = hashMapOf<String,String?>().apply {
            // Only album sources send albumId; other sources search without it.
            if (photoCollection?.source == PhotoCollectionSource.GOOGLE_ALBUM)
                put("albumId", photoCollection!!.originalId)

            if (nextPageToken != null)
                put("pageToken", nextPageToken)
        }

        val formBody = FormBody.Builder().apply {
            parameters.forEach {
                // The map only ever receives non-null values, so the assertion holds.
                add(it.key, it.value!!)
            }
        }

        // The tag is what lets the photoCollection setter find and cancel this call.
        val request = Request.Builder().url("https://photoslibrary.googleapis.com/v1/mediaItems:search?access_token=$googleToken").post(formBody.build()).tag(photoCollection?.originalId).build()
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // The setter's cancellation arrives here as an IOException with message
                // "Canceled"; skipping it avoids an error toast when switching collections. The
                // callback runs off the main thread, so the toast is launched on Dispatchers.Main.
                if(e.message != "Canceled") {
                    viewModelScope.launch(Dispatchers.Main) {
                        Toast.makeText(App.context, App.context.getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
                    }
                    photoArray.postValue(photoArrayTmp)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val json = try {
                    // A null body returns without posting anything.
                    JSONObject(response.body?.string() ?: return)
                } catch (e: JSONException) {
                    photoArray.postValue(photoArrayTmp)
                    return
                }

                val jsonMediaItems = json.optJSONArray("mediaItems")
                if(jsonMediaItems != null) {
                    for(i in 0 until jsonMediaItems.length()) {
                        val jsonMediaItem = jsonMediaItems.get(i) as JSONObject
                        // Items that Photo cannot be built from are dropped instead of failing the
                        // page.
                        val photo = try {
                            Photo(jsonMediaItem)
                        } catch (e: Exception) {
                            null
                        }
                        if(photo != null)
                            photoArrayTmp.add(photo)
                    }
                }

                // An absent token reads as blank, marking the last page.
                val nextToken = json.optString("nextPageToken")
                if(nextToken.isNotBlank()) {
                    // The next page's request starts before this page is posted.
                    fetchGooglePhotos(nextToken)
                } else {
                    isFetching = false
                }

                photoArray.postValue(photoArrayTmp)
            }
        })
    }
}
