/*
 * Loads draft products from the local database and, when logged in under a new session token, from
 * the remote server, then merges them and publishes the result through LiveData. Reading `drafts`
 * clears the list and starts a sync. The sync runs both fetches in parallel, merges them by
 * tordalioId, drops blacklisted ids and sorts newest first. It saves to SQLite when remote drafts
 * came back, and waits for card fonts before posting. `addProduct` and `deleteProduct` edit the
 * posted list in place and persist the change.
 */
package fr.tordalio.tordalio.fragments.drafts.viewModels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.tordalio.tordalio.fragments.drafts.DraftBlackList
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.managers.SQLiteManager
import fr.tordalio.tordalio.model.order.Order
import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.album.RMModel.RMAlbumFullObject
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.model.product.card.RMModel.RMCard
import fr.tordalio.tordalio.utils.DispatchGroup
import fr.tordalio.tordalio.utils.mapper
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class DraftViewModel : ViewModel() {
    /**
     * Holds the merged drafts; null while a sync triggered by `drafts` is still running.
     */
    private val productArray = MutableLiveData<ArrayList<Product>>()
    /**
     * Token under which remote drafts were last fetched; while it equals the current token, later
     * syncs skip the remote request.
     */
    var remoteAlbumSyncedToken: String? = null

    val drafts: LiveData<ArrayList<Product>>
        get() {
            // Every read resets the value and starts a new sync, so observers first get null, then
            // the merged list.
            this.productArray.value = null
            this.syncProductDrafts()
            return this.productArray
        }

    fun syncProductDrafts(): Job = viewModelScope.launch(Dispatchers.Default) {
        val localProducts = ArrayList<Product>()
        val remoteCustomProducts = ArrayList<Product>()

        // Posting waits until every Card has finished downloading its page fonts; the group
        // notifies once each enter has a matching leave.
        val completion = {
            val group = DispatchGroup()
            localProducts.filterIsInstance<Card>().forEach { card ->
                group.enter()
                card.downloadFontsInPages(true) { group.leave() }
            }
            group.notify { this@DraftViewModel.productArray.postValue(localProducts) }
        }

        // coroutineScope returns only after both launched fetches finish, so the merge below sees
        // complete lists.
        coroutineScope {
            // Remote drafts are only fetched once per session token
            if (this@DraftViewModel.remoteAlbumSyncedToken == null || this@DraftViewModel.remoteAlbumSyncedToken != RMHttpRequestManager.getCurrentToken())
                // When logged out, or when the token is unchanged, no remote fetch runs and
                // remoteCustomProducts stays empty.
                if (RMHttpRequestManager.isLoggedIn()) launch {
                    remoteCustomProducts.addAll(fetchRemoteCustomProducts())
                    // The token is recorded only after the remote fetch has returned.
                    this@DraftViewModel.remoteAlbumSyncedToken = RMHttpRequestManager.getCurrentToken()
                }
            launch { localProducts.addAll(fetchLocalCustomProducts()) }
        }

        // Merge remote drafts into local ones, keeping the remote copy when it was synced after the last local edit
        val blackList = DraftBlackList.getBlackListedIds()
        remoteCustomProducts.forEach { remoteCustomProduct ->
            if (remoteCustomProduct.tordalioId != null && !blackList.contains(remoteCustomProduct.tordalioId)) {
                // A remote draft with no local match is appended.
                localProducts.firstOrNull { it.tordalioId == remoteCustomProduct.tordalioId }?.let { localProduct ->
                    if (localProduct.isUploaded() && localProduct.lastSyncDate != null && localProduct.lastModificationDate != null && remoteCustomProduct.lastSyncDate != null)
                        // Example: local edited at 10 and remote synced at 12, so the remote copy
                        // replaces the local one. If any date is null or the local draft is not
                        // uploaded, the local copy stays.
                        if (localProduct.lastModificationDate!! < remoteCustomProduct.lastSyncDate!!) {
                            // The replacement keeps the local row id, reorder flag and quantity.
                            remoteCustomProduct.internalId = localProduct.internalId
                            remoteCustomProduct.isReorder = localProduct.isReorder
                            remoteCustomProduct.quantity = localProduct.quantity
                            localProducts[localProducts.indexOf(localProduct)] = remoteCustomProduct
                        }
                } ?: localProducts.add(remoteCustomProduct)
            }
        }
        // Blacklisted ids are removed from local drafts too, not only from remote ones.
        localProducts.removeIf { it.tordalioId != null && blackList.contains(it.tordalioId) }
        if (localProducts.size > 1)
            // Drafts with a null modification date sort last.
            localProducts.sortByDescending { it.lastModificationDate }
        if (remoteCustomProducts.isNotEmpty()) {
            val remoteStringArray = remoteCustomProducts.map { it.tordalioId }
            // Runs only when the remote fetch returned drafts: local drafts whose tordalioId is
            // not among the remote ones lose that id before everything is saved.
            localProducts.filterNot { remoteStringArray.contains(it.tordalioId) }.forEach { it.tordalioId = null }
            // completion runs only from the save callback, so the list is posted after saving.
            SQLiteManager.saveCustomProducts(localProducts, false) { completion() }
        } else
            completion()
    }

    fun addProduct(position: Int = 0, draft: Product) {
        // If nothing has been posted yet, the list is untouched but the draft is still saved.
        this.productArray.value?.add(position, draft)
        SQLiteManager.saveCustomProduct(draft) { }
    }

    fun deleteProduct(draft: Product) {
        this.productArray.value?.remove(draft)
        // Albums are also taken out of the current order; products that are neither Album nor Card
        // are only removed from the list.
        when (draft) {
            is Album -> {
                SQLiteManager.deleteCustomAlbums(arrayListOf(draft))
                Order.current.removeProduct(draft)
            }
            is Card -> SQLiteManager.deleteCustomCards(arrayListOf(draft))
        }
    }

    private suspend fun fetchLocalCustomProducts(): List<Product> = suspendCancellableCoroutine { continuation ->
        SQLiteManager.getAllCustomProducts {
            // Reorder products are excluded from drafts.
            continuation.resume(it.filter { product -> !product.isReorder })
        }
    }

    private suspend fun fetchRemoteCustomProducts(): List<Product> = suspendCancellableCoroutine { continuation ->
        val products = ArrayList<Product>()
        // A null result or a missing array yields an empty list. Each entry is parsed on its own,
        // so a failing one is logged and skipped.
        RMHttpRequestManager.request("/userProducts", "/tordalio/api/commons") { result, _ ->
            val mapper = mapper()
            result?.optJSONArray("albums")?.let { albums ->
                for (i in 0 until albums.length()) {
                    try {
                        val rmAlbum = mapper.readValue(albums.get(i).toString(), RMAlbumFullObject::class.java)
                        val album = Album(rmAlbum)
                        products.add(album)
                    } catch (ex: Exception) {
                        Log.e("fetchRemoteCustomProducts", "Fail to parse Album : ${ex.message}")
                    }
                }
            }
            result?.optJSONArray("cards")?.let { cards ->
                for (i in 0 until cards.length()) {
                    try {
                        val rmCard = mapper.readValue(cards.get(i).toString(), RMCard::class.java)
                        products.add(Card(rmCard))
                    } catch (ex: Exception) {
                        Log.e("fetchRemoteCustomProducts", "Fail to parse Card : ${ex.message}")
                    }
                }
            }
            // Resumed exactly once on every callback path.
            continuation.resume(products)
        }
    }
}
