package fr.tordalio.tordalio.model.product.album

import android.util.Log
import fr.tordalio.tordalio.managers.RMHttpRequestError
import fr.tordalio.tordalio.model.product.album.RMModel.RMAlbumFullObject
import fr.tordalio.tordalio.utils.mapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Invoked with a response JSON and an error, and reports through completion whether the album was
 * updated from the server configuration.
 */
internal class SyncConfigurationCallback(private val album: Album, private val completion: (Boolean) -> Unit) : (JSONObject?, RMHttpRequestError?) -> Unit {
	override fun invoke(resultJson: JSONObject?, error: RMHttpRequestError?) {
		// Proceeds only when there is no error and a JSON body; anything else reports false at
		// once on the calling thread.
		if (error == null && resultJson != null) {
			// Decoding runs on the IO dispatcher in a new scope created for each call.
			CoroutineScope(Dispatchers.IO).launch {
				try {
					val rmAlbum = mapper().readValue(resultJson.toString(), RMAlbumFullObject::class.java)
					val remoteAlbum = Album(rmAlbum)
					
					// The album is changed and completion is called only on the main thread.
					withContext(Dispatchers.Main) {
						album.unitPrice = remoteAlbum.unitPrice
						album.pricePerPage = remoteAlbum.pricePerPage
						album.minPageCount = remoteAlbum.minPageCount
						album.maxPageCount = remoteAlbum.maxPageCount
						album.thickness = remoteAlbum.thickness
						album.defaultTemplate = remoteAlbum.defaultTemplate
						album.templateArray = remoteAlbum.templateArray
						album.coverArray = remoteAlbum.coverArray
						album.paperTypeArray = remoteAlbum.paperTypeArray
						album.availablePageCountsSet = remoteAlbum.availablePageCountsSet
						album.fontArray = remoteAlbum.fontArray
						
						// Finds a copy of the refreshed cover with the current coverId; if that id
						// is gone, the first cover is used instead.
						var cover = album.coverArray.firstOrNull { it.coverId == album.cover.coverId }?.copy()
						if (cover == null) {
							// fall back to a copy of the first available cover
							cover = album.coverArray.firstOrNull()?.copy()
						}
						// The cover is replaced only if a page's image path changed; same id and
						// same paths keep the current cover as it is.
						if (cover != null && (album.cover.frontPage.coverImagePath != cover.frontPage.coverImagePath ||
							album.cover.backPage.coverImagePath != cover.backPage.coverImagePath ||
							album.cover.spinePage.coverImagePath != cover.spinePage.coverImagePath)) {
							cover.frontPage.fillWithPhotosOf(album.cover.frontPage)
							cover.frontPage.fillWithTextsOf(album.cover.frontPage)
							cover.backPage.fillWithPhotosOf(album.cover.backPage)
							cover.backPage.fillWithTextsOf(album.cover.backPage)
							// The spine receives texts only, not photos.
							cover.spinePage.fillWithTextsOf(album.cover.spinePage)
							album.cover = cover
						}
						completion(true)
					}
				} catch (e: Exception) {
					// Any exception from decoding or from the main-thread block reports false.
					withContext(Dispatchers.Main) {
						completion(false)
					}
					Log.e("syncConfiguration", "Error while decoding RMAlbum: $e")
				}
			}
		} else {
			completion(false)
		}
	}
}
