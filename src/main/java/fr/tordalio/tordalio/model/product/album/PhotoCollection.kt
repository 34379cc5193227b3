/*
 * Describes a named group of photos with its source and cover image. It is built either from
 * explicit values or from a Google Photos album JSON item. The JSON route checks the item and
 * always starts with an empty photo list. The companion builds the "Pellicule" collection for the
 * whole Google library, with a cover taken from an app drawable.
 */
package fr.tordalio.tordalio.model.product.album

import android.content.ContentResolver
import android.net.Uri

import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R
import fr.tordalio.tordalio.model.product.Photo

import org.json.JSONObject

class PhotoCollection {

    var originalId: String = ""
    var name: String = ""
    var countString: String = ""
    var photoArray : ArrayList<Photo> = ArrayList()
    /**
     * Both constructors overwrite this default.
     */
    var source = PhotoCollectionSource.GALLERY
    var coverPhotoURL : Uri? = null

    constructor(originalId: String, name: String, countString: String, photoArray: ArrayList<Photo>, coverPhotoURL: Uri? = null, source : PhotoCollectionSource) {
        this.originalId = originalId
        this.name = name
        this.countString = countString
        this.photoArray = photoArray
        this.coverPhotoURL = coverPhotoURL
        this.source = source
    }

    /**
     * optString gives "" for a missing key, so a missing id, title or mediaItemsCount ends in the
     * blank check below.
     */
    constructor(googleJSONItem: JSONObject) {

        val originalID = googleJSONItem.optString("id")
        val title = googleJSONItem.optString("title")
        val countString = googleJSONItem.optString("mediaItemsCount")
        val photoArray = ArrayList<Photo>()
        val coverURL = Uri.parse(googleJSONItem.optString("coverPhotoBaseUrl"))

        // Throws a plain Exception with no message, so callers must catch it to skip bad items.
        if (originalID.isNullOrBlank() || title.isNullOrBlank() || countString.isNullOrBlank()) {
            throw Exception()
        }

        this.originalId = originalID
        this.name = title
        this.countString = countString
        this.photoArray = photoArray
        this.coverPhotoURL = coverURL
        this.source = PhotoCollectionSource.GOOGLE_ALBUM
    }

    /**
     * Makes a new list of photo copies, so adding or removing photos on the copy does not touch
     * this collection.
     */
    fun copy() = PhotoCollection(originalId, name, countString, ArrayList(photoArray.map { it.copy() }), coverPhotoURL, source)

    companion object {

        // Has placeholder id "none", a blank count and no photos; its source is GOOGLE_GALLERY
        // rather than GOOGLE_ALBUM.
        fun createAllGooglePhotosCollection(): PhotoCollection{
            return PhotoCollection("none", "Pellicule", "",
                arrayListOf(), getUriFromDrawable(R.drawable.autofill), PhotoCollectionSource.GOOGLE_GALLERY)
        }

        private fun getUriFromDrawable(drawableId: Int): Uri {
            val uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                    App.context.resources.getResourcePackageName(drawableId) + '/' +
                    App.context.resources.getResourceTypeName(drawableId) + '/' +
                    App.context.resources.getResourceEntryName(drawableId) )
            return uri
        }
    }
}
