/*
 * Builds photo collections for a picker and publishes them through the collectionArray LiveData,
 * either from images on the device or from a Google Photos account. For the device, one IO
 * coroutine reads MediaStore rows, groups them into collections by bucket ID, sorts them and posts
 * the whole list once. For Google, a search request posts a single "recents" collection, then
 * paged album requests run one after another, first "albums" and then "sharedAlbums", each posting
 * only its own page. cancelWorks stops both paths by cancelling the scope and every OkHttp call.
 */
package fr.tordalio.tordalio.fragments.editors.photoPicker.viewModels

import android.content.ContentResolver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.model.other.RMSize
import fr.tordalio.tordalio.model.product.Photo
import fr.tordalio.tordalio.model.product.PhotoSource
import fr.tordalio.tordalio.model.product.album.PhotoCollection
import fr.tordalio.tordalio.model.product.album.PhotoCollectionSource
import fr.tordalio.tordalio.utils.GlideApp
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

 class PhotoCollectionViewModel : ViewModel() {

    /**
     * Each post carries a new list, so observers may get the full device list, a one-item recents
     * list, one album page, or an empty list after a failure.
     */
    val collectionArray = MutableLiveData<ArrayList<PhotoCollection>>()
    /**
     * Both Google request paths share this client, and cancelWorks cancels calls through its
     * dispatcher.
     */
    private val httpClient by lazy { OkHttpClient() }


    /**
     * If the resolver or the cursor is null, the use block is skipped and an empty list is still
     * posted.
     */
    fun fetchPhotosFromStorage(contentResolver: ContentResolver?) = viewModelScope.launch(Dispatchers.IO) {
        val _collectionArray = ArrayList<PhotoCollection>()
        val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.TITLE
        )
        contentResolver?.query(uri, projection, null, null, null)?.use { cursor ->

            val folderIdColumnIndex by lazy { cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID) }
            val folderNameColumnIndex by lazy { cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME) }
            val idColumnIndex by lazy { cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID) }
            val orientationColumnIndex by lazy { cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION) }
            val widthColumnIndex by lazy { cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.WIDTH) }
            val heightColumnIndex by lazy { cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.HEIGHT) }
            val dateColumnIndex by lazy { cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_TAKEN) }
            val titleColumnIndex by lazy { cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.TITLE) }
            // Photo IDs take the form "<androidId>-<MediaStore id>".
            val androidId = App.androidId

            while (cursor.moveToNext()) {
                val folderId = cursor.getString(folderIdColumnIndex)
                var folderName = cursor.getString(folderNameColumnIndex)
                val id = cursor.getString(idColumnIndex)
                val orientation = cursor.getInt(orientationColumnIndex)
                val width = cursor.getInt(widthColumnIndex)
                val height = cursor.getInt(heightColumnIndex)
                // Rotated photos have their stored dimensions swapped
                var size = when (orientation) {
                    // For example, width 4000 and height 3000 with orientation 90 or 270 give
                    // RMSize(3000, 4000), while orientation 0 keeps RMSize(4000, 3000).
                    0, 180 -> RMSize(width, height)
                    else -> RMSize(height, width)
                }
                val dateTaken = cursor.getLong(dateColumnIndex)
                val date = Date(dateTaken)
                val title = cursor.getString(titleColumnIndex)
                // For an image row with id 42, this appends "42" as the last path segment of the
                // external images URI.
                val photoUri = Uri.withAppendedPath(uri, "$id")
                // Without a bucket name, use the parent segment of the photo URI
                if (folderName == null)
                    // For a URI ending in ".../images/media/42", splitting on "/" and taking the
                    // segment before the last gives "media".
                    folderName = photoUri.toString().split("/").run { this[lastIndex - 1] }
                if (size.height <= 0 || size.width <= 0) {
                    // Unknown dimensions: decode the image to measure it, skip it if that fails
                    try {
                        // submit().get() blocks this IO thread until Glide has decoded the bitmap.
                        val target = GlideApp.with(App.context)
                            .asBitmap()
                            .load(photoUri)
                            .submit()
                        try {
                            val bitmap = target.get()
                            size = RMSize(bitmap.width, bitmap.height)
                        } finally {
                            // The finally block releases the Glide target whether or not get()
                            // threw.
                            GlideApp.with(App.context).clear(target)
                        }
                    } catch (e: Exception) {
                        // Any exception drops only this photo, and the loop goes on to the next
                        // row.
                        continue
                    }
                }
                val photo = Photo(
                    source = PhotoSource.LocalSource(photoUri),
                    size = size,
                    originalId = "$androidId-$id",
                    date = date,
                    name = title
                )
                // The lookup scans the list linearly, so a bucket ID always maps to one collection
                // whose originalId is that ID.
                val collection = _collectionArray.find { it.originalId == folderId }
                collection?.let {
                    it.photoArray.add(photo)
                    // The count string follows the list, so adding the third photo to a bucket
                    // sets it to "3".
                    it.countString = it.photoArray.size.toString()
                } ?: _collectionArray.add(
                    PhotoCollection(
                        originalId = folderId,
                        name = folderName,
                        countString = "1",
                        photoArray = arrayListOf(photo),
                        coverPhotoURL = (photo.source as PhotoSource.LocalSource).url,
                        source = PhotoCollectionSource.GALLERY
                    )
                )
            }
            _collectionArray.forEach { collection ->
                collection.photoArray.also {
                    // Within each collection, photos are ordered newest first by date. The cover
                    // chosen at creation stays the first photo read, not the newest.
                    if (it.size > 1) it.sortByDescending { it.date }
                }
            }
            // Collections are ordered by name with plain string comparison.
            if (_collectionArray.size > 1) _collectionArray.sortBy { it.name }
        }
        // postValue is used because this runs on an IO thread.
        collectionArray.postValue(_collectionArray)
    }

    /**
     * The call is queued on OkHttp's threads without a coroutine, and the token is sent as a URL
     * query parameter while pageSize 10 goes in the form body.
     */
    fun fetchPhotosFromGoogle(googleToken: String) {
        val params = hashMapOf("pageSize" to "10")
        val form = FormBody.Builder()

        params.forEach { param ->
            form.add(param.key, param.value)
        }

        val request = Request.Builder()
            .url("https://photoslibrary.googleapis.com/v1/mediaItems:search?access_token=$googleToken")
            .post(form.build())
            .build()

        val call = httpClient.newCall(request)
        call.enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                // When OkHttp's dispatcher cancels a call, the IOException message is "Canceled".
                // That case neither shows a toast nor starts the album fetch.
                if (e.message != "Canceled") {
                    // OkHttp callbacks run off the main thread, so the toast is posted to the main
                    // looper.
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(App.context, App.context.getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
                    }
                    // Albums are still fetched when the recents request fails.
                    fetchAlbumPhotosFromGoogle(googleToken)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val jsonResponse = try {
                    // A missing body or invalid JSON yields null, and then neither recents nor
                    // albums are posted or fetched.
                    response.body?.string()?.let { JSONObject(it) }
                } catch (e: JSONException) {
                    null
                }
                if (jsonResponse != null) {
                    jsonResponse.optJSONArray("mediaItems")?.let { array ->
                        for (i in 0 until array.length()) {
                            (array[i] as JSONObject).also { jsonMediaItem ->
                                val newPhoto = try {
                                    // Media items that Photo cannot parse are skipped.
                                    Photo(jsonMediaItem)
                                } catch (e: Exception) {
                                    null
                                }
                                // The first valid media item gives the cover of the "recents" collection
                                if (newPhoto != null) {
                                    val newCollection = PhotoCollection(
                                        originalId = "none",
                                        name = App.context.getString(R.string.recents),
                                        countString = "",
                                        photoArray = arrayListOf(),
                                        coverPhotoURL = (newPhoto.source as PhotoSource.RemoteSource).versions.first().lowResURL,
                                        source = PhotoCollectionSource.GOOGLE_GALLERY
                                    )
                                    collectionArray.postValue(arrayListOf(newCollection))
                                    // Leaving the let block ends the loop after the first valid
                                    // item, and the album fetch below still runs.
                                    return@let
                                }
                            }
                        }
                    }
                    // This runs whether or not "mediaItems" was present or any item parsed.
                    fetchAlbumPhotosFromGoogle(googleToken)
                }
            }
        })
    }

    /**
     * Each page starts a new coroutine that only queues the call and returns at once. The rest of
     * the work happens in OkHttp callbacks, which call this method again for the next page.
     */
    private fun fetchAlbumPhotosFromGoogle(
        googleToken: String,
        googleApiName: String = "albums",
        nextPageToken: String? = null
    ): Job = viewModelScope.launch(Dispatchers.IO) {
        val _collectionArray = ArrayList<PhotoCollection>()
        // The page token, when given, is added next to pageSize 20 and is appended to the URL as
        // it is.
        val params = hashMapOf<String, Any>("pageSize" to 20)
        nextPageToken?.also { params["pageToken"] = it }
        // The parameters are appended in HashMap order, giving for example
        // ".../v1/albums?access_token=T&pageSize=20&pageToken=P".
        var requestString =
            "https://photoslibrary.googleapis.com/v1/$googleApiName?access_token=$googleToken"
        params.forEach { param ->
            requestString += "&${param.key}=${param.value}"
        }
        val request = Request.Builder()
            .url(requestString)
            .build()

        val call = httpClient.newCall(request)
        call.enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                if (e.message != "Canceled") {
                    // A failed page posts an empty list, which replaces what observers last
                    // received.
                    collectionArray.postValue(_collectionArray)
                    // Starts a coroutine in viewModelScope, so the toast runs on the
                    // main thread.
                    viewModelScope.launch(Dispatchers.Main) {
                        val context = App.context
                        Toast.makeText(
                            context,
                            context.getString(R.string.an_error_occured),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val jsonResponse = try {
                    response.body?.string()?.let { JSONObject(it) }
                } catch (e: JSONException) {
                    // On invalid JSON an empty list is posted, and paging stops because
                    // jsonResponse is null.
                    collectionArray.postValue(_collectionArray)
                    null
                }
                if (jsonResponse != null) {
                    jsonResponse.optJSONArray(googleApiName)?.let { array ->
                        for (i in 0 until array.length()) {
                            (array[i] as JSONObject).also { jsonAlbum ->
                                val newCollection = try {
                                    // Albums that PhotoCollection cannot parse are left out of the
                                    // page.
                                    PhotoCollection(jsonAlbum)
                                } catch (e: Exception) {
                                    null
                                }
                                newCollection?.also { collection ->
                                    _collectionArray.add(collection)
                                }
                            }
                        }
                        // Only this page's collections are posted, and only when the response has
                        // an array named after the API.
                        collectionArray.postValue(_collectionArray)
                    }
                    // Load the next page, then continue with the shared albums once the own albums are done
                    val pageToken = jsonResponse.optString("nextPageToken")
                    // optString returns an empty string when the key is missing, so both a missing
                    // and a blank token end paging.
                    if (!pageToken.isNullOrBlank())
                        fetchAlbumPhotosFromGoogle(googleToken, googleApiName, pageToken)
                    else
                        if (googleApiName == "albums")
                            // Shared albums start with no page token. After their last page
                            // nothing further is requested.
                            fetchAlbumPhotosFromGoogle(googleToken, "sharedAlbums")
                }
            }

        })
    }

    fun cancelWorks() {
        // Cancelling the scope cancels its Job, so coroutines launched in viewModelScope after
        // this no longer run their bodies.
        viewModelScope.cancel()
        // This cancels queued and running OkHttp calls, whose onFailure then sees the "Canceled"
        // message.
        httpClient.dispatcher.cancelAll()
    }

}
