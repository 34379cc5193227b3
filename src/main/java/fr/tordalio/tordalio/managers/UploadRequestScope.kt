package fr.tordalio.tordalio.managers

import fr.tordalio.tordalio.model.product.Photo
import org.json.JSONObject

/**
 * What an upload's response callback reaches: the upload that owns it.
 */
class UploadRequestScope(val owner: Upload) {

    /**
     * One photo upload and the completion waiting for its media.
     */
    class Upload(val photo: Photo, val completion: (JSONObject?) -> Unit)
}
