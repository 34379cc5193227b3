package fr.tordalio.tordalio.managers

import org.json.JSONObject

/**
 * What an upload's response callback reaches: the upload that owns it.
 */
class UploadRequestScope(val owner: Upload) {

    /**
     * The completion waiting for an upload's media.
     */
    class Upload(val completion: (JSONObject?) -> Unit)
}
