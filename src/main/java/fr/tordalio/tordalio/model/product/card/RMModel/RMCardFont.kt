package fr.tordalio.tordalio.model.product.card.RMModel

import android.graphics.Typeface
import android.util.Log
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.extensions.url
import fr.tordalio.tordalio.utils.Typefaces
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * A card font of the server ("fonts" of a card's data). Its TTF file (asset, an absolute URL or a
 * server path) is downloaded into App.fontDirectory, which the app empties when it closes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RMCardFont(
    val id: Int,
    val name: String,
    val minSize: Int,
    val isRecommended: Boolean,
    val asset: String
) {

    @get:JsonIgnore
    val file: File
        get() = File(App.fontDirectory, "$id.ttf")

    /**
     * Null until the file is downloaded.
     */
    @get:JsonIgnore
    val typeface: Typeface?
        get() = if (file.exists()) Typefaces.get(file) else null

    /**
     * Downloads the file unless it is already there. completion always runs, on the main thread
     * after a download; a failed download leaves typeface null.
     */
    fun downloadFont(completion: () -> Unit) {
        if (file.exists()) {
            completion()
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            // One download per file at a time; a waiting caller then finds the file there.
            synchronized(lockFor(file)) {
                if (!file.exists()) {
                    download()
                }
            }
            withContext(Dispatchers.Main) {
                completion()
            }
        }
    }

    private fun download() {
        val uri = asset.url ?: return
        try {
            val request = Request.Builder().url(uri.toString()).build()
            client.newCall(request).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    Log.e("RMCardFont", "Fail to download font $name : HTTP ${response.code}")
                    return
                }
                file.parentFile?.mkdirs()
                // Written aside first so a broken download never passes for the font file.
                val partFile = File(file.parentFile, "${file.name}.part")
                partFile.outputStream().use { output -> body.byteStream().copyTo(output) }
                partFile.renameTo(file)
            }
        } catch (e: Exception) {
            Log.e("RMCardFont", "Fail to download font $name : ${e.message}")
        }
    }

    companion object {
        private val client = OkHttpClient()
        private val locks = HashMap<String, Any>()

        private fun lockFor(file: File): Any = synchronized(locks) {
            locks.getOrPut(file.path) { Any() }
        }
    }
}
