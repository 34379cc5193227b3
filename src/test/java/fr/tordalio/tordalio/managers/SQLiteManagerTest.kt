/*
 * Checks that what the app stores locally reads back unchanged. Products go through SQLiteManager
 * (save, read back with storedProducts, delete), and their server JSON is compared before and
 * after. An image goes through ImageManager's cache directory as JPEG and is compared pixel by
 * pixel with a tolerance. Saving is asynchronous in both cases, so each test waits for the save
 * callback before reading.
 */
package fr.tordalio.tordalio.managers

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.model.framedAlbum
import fr.tordalio.tordalio.model.framedCard
import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.album.RMModel.RMAlbumFullObject
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.model.product.card.RMModel.RMCard
import fr.tordalio.tordalio.storedProducts
import fr.tordalio.tordalio.utils.mapper
import fr.tordalio.tordalio.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class SQLiteManagerTest {

    /**
     * The database outlives a test and may hold other tests' products, so only the ids saved here
     * are looked at.
     */
    private fun stored(ids: List<Int?>): List<Product> {
        return storedProducts().filter { it.internalId in ids }
    }

    @Test
    fun productsSavedAreReadBackAlikeThenDeleted() {
        val album = framedAlbum(-0.1, -0.2, 1.5).apply { addEmptyDoublePageAt(1) }
        val card = framedCard(-0.05, -0.1, 1.4)
        var saved = false
        SQLiteManager.saveCustomProducts(listOf(album, card)) { saved = true }
        waitFor { saved }

        // internalId is given by the save; reading it only after the save callback is what makes
        // the !! hold.
        val ids = listOf(album.internalId!!, card.internalId!!)
        val products = stored(ids)
        val storedAlbum = products.filterIsInstance<Album>().single()
        val storedCard = products.filterIsInstance<Card>().single()
        // What would be sent to the server is the same after the round trip: pages, slots,
        // framing, texts and their spans.
        val mapper = mapper()
        // Comparing the serialised server form covers many fields at once without listing them.
        assertEquals(mapper.writeValueAsString(RMAlbumFullObject(album)), mapper.writeValueAsString(RMAlbumFullObject(storedAlbum)))
        assertEquals(mapper.writeValueAsString(RMCard.with(card)), mapper.writeValueAsString(RMCard.with(storedCard)))
        assertEquals(album.cover.coverId, storedAlbum.cover.coverId)
        assertEquals(card.lastModificationDate, storedCard.lastModificationDate)

        SQLiteManager.deleteCustomProduct(arrayListOf(storedAlbum, storedCard))
        // Deletion is checked by polling until none of the ids is read back any more.
        waitFor { stored(ids).isEmpty() }
    }

    /**
     * NATIVE graphics mode is used so that the bitmap's pixels really go through JPEG encoding and
     * decoding.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anImageCachedAsJpegReadsBackAlike() {
        // Each pixel gets its own grey level from its index, for example pixel 1 gives 7919 % 256
        // = 239, so the image is not a flat colour that JPEG would keep exactly.
        val grey = IntArray(64 * 64) { (it * 7919 % 256).let { v -> Color.rgb(v, v, v) } }
        val image = Bitmap.createBitmap(grey, 64, 64, Bitmap.Config.ARGB_8888)
        var saved = false
        ImageManager.saveInCacheDirectory(BitmapDrawable(App.context.resources, image), "grey.jpg") { saved = true }
        waitFor { saved }
        val read = (ImageManager.getFromCacheDirectory("grey.jpg") as BitmapDrawable).bitmap
        // Mean absolute difference of the green channel over the 4096 pixels, in integer division;
        // grey pixels have equal channels, so one channel is enough.
        val error = grey.indices.sumOf { Math.abs(Color.green(read.getPixel(it % 64, it / 64)) - Color.green(grey[it])) } / grey.size
        assertTrue("$error", error < 4)
    }
}
