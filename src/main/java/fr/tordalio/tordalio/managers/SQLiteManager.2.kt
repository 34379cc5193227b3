package fr.tordalio.tordalio.managers

import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.utils.mapper
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Blocks the calling thread until every product's save callback has fired. If any callback never
 * fires, this never returns.
 */
suspend fun SQLiteManager.saveCustomProducts(productArray: List<Product>, overrideDate: Boolean, completion: () -> Unit) {
    if (!productArray.isEmpty()) {
        val mapper = mapper()
        val latch = CountDownLatch(productArray.size)
        productArray.forEach { product ->
            this.saveCustomProduct(product, overrideDate, mapper) {
                latch.countDown()
            }
        }
        latch.await()
    }

    // Completion runs on the main thread, even when the list is empty.
    withContext(Dispatchers.Main) {
        completion()
    }
}
