/*
 * Serves a fake photo library for Robolectric tests: install writes count solid-colour 800x600
 * JPEGs to a new temp dir, registers this provider under the MediaStore authority and maps each
 * image URI to a stream of its file. query then answers with one row per file, all in one folder.
 * The companion's files list is the state that install, uris and query share. install must run
 * before anything reads the library, and each call empties the list and starts again.
 */
package fr.tordalio.tordalio.fragments.editors.albumEditor

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore.Images.ImageColumns
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO

/**
 * The device's photo library as the picker reads it: MediaStore image rows (one "Vacances" folder)
 * backed by JPEG files written to a temp dir.
 */
class DevicePhotos : ContentProvider() {

    companion object {
        /**
         * Shared by every provider instance and cleared by each install; index i here is row i in
         * query and URI segment i + 1.
         */
        val files = arrayListOf<File>()
        /**
         * Computed on each read, so it always matches files: with two files it gives the media
         * URIs ending in 1 and 2, the same numbers query gives as _ID.
         */
        val uris get() = files.indices.map { Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "${it + 1}") }

        /** Writes [count] landscape JPEGs and serves them as the device's MediaStore. */
        fun install(count: Int) {
            // A new directory per call, so files from an earlier install are never overwritten.
            val dir = Files.createTempDirectory("photos").toFile()
            files.clear()
            repeat(count) { i ->
                val image = BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB)
                // The red part is (40 * i) % 255, so image 0 is (0, 90, 160), image 2 is (80, 90,
                // 160) and image 7 wraps to 25; green and blue stay fixed.
                image.createGraphics().apply { color = Color(40 * i % 255, 90, 160); fillRect(0, 0, 800, 600) }
                files += File(dir, "IMG_$i.jpg").also { ImageIO.write(image, "jpg", it) }
            }
            // Runs after files is filled, so queries that come after it see every image.
            Robolectric.setupContentProvider(DevicePhotos::class.java, MediaStore.AUTHORITY)
            val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
            // Opening a URI hands back a fresh stream on its file each time.
            uris.forEachIndexed { i, uri -> resolver.registerInputStreamSupplier(uri) { files[i].inputStream() } }
        }
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        // With no projection only _ID is returned.
        val columns = projection ?: arrayOf(ImageColumns._ID)
        val cursor = MatrixCursor(columns)
        // Thumbnail queries always get an empty cursor with the requested columns, so callers fall
        // back to the full image.
        if (uri.pathSegments.contains("thumbnails")) return cursor
        files.forEachIndexed { i, file ->
            cursor.addRow(columns.map {
                when (it) {
                    // The same bucket id and name on every row put all the images in one folder.
                    ImageColumns.BUCKET_ID -> "42"
                    ImageColumns.BUCKET_DISPLAY_NAME -> "Vacances"
                    // Ids start at 1, matching the URIs built in uris.
                    ImageColumns._ID -> i + 1
                    ImageColumns.ORIENTATION -> 0
                    ImageColumns.WIDTH -> 800
                    ImageColumns.HEIGHT -> 600
                    // Each row is one minute (60 000 ms) later than the one before.
                    ImageColumns.DATE_TAKEN -> 1_600_000_000_000L + i * 60_000L
                    ImageColumns.TITLE -> file.name
                    ImageColumns.DATA -> file.absolutePath
                    else -> null
                }
            }.toTypedArray())
        }
        return cursor
    }

    /**
     * Every URI reports JPEG, and writes are ignored: insert returns no URI and delete and update
     * change no rows.
     */
    override fun getType(uri: Uri) = "image/jpeg"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
