/*
 * Holds the shopping cart as one shared Order, with its product list, an optional discount and a
 * delivery; every price is worked out again each time it is read. The product ids and the order id
 * are copied into SharedPreferences so a later session can rebuild the cart. init restores the id,
 * storedProductIdsArray reads the stored ids, and fetchProduct loads albums and then cards from
 * SQLite by those ids. Adding or removing a product saves the ids, posts the count to a LiveData
 * that all instances share, and logs analytics events. reset clears storage and puts a fresh
 * instance in current.
 */
package fr.tordalio.tordalio.model.order

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.Constants
import fr.tordalio.tordalio.managers.RMHttpRequestManager
import fr.tordalio.tordalio.managers.SQLiteManager
import fr.tordalio.tordalio.model.delivery.RMModel.RMCondition
import fr.tordalio.tordalio.model.delivery.RMModel.RMDelivery
import fr.tordalio.tordalio.model.order.RMModel.DiscountContext
import fr.tordalio.tordalio.model.order.RMModel.DiscountType
import fr.tordalio.tordalio.model.order.RMModel.RMDiscount
import fr.tordalio.tordalio.model.order.RMModel.RMProductType
import fr.tordalio.tordalio.model.product.Product
import fr.tordalio.tordalio.model.product.album.Album
import fr.tordalio.tordalio.model.product.card.Card
import fr.tordalio.tordalio.utils.mapper
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class Order private constructor() {
    /**
     * One preferences file holds both keys from the companion: the order id under
     * currentOrderIdKey and the product id list under currentOrderKey.
     */
    private val sharedPreferences: SharedPreferences = App.context.getSharedPreferences("fr.tordalio.tordalio", Context.MODE_PRIVATE)
    var discount: RMDiscount? = null

    /**
     * The setter writes through to preferences on every assignment, including the one in init, so
     * setting null removes the stored key.
     */
    var tordalioId: Int? = null
        set(value) {
            field = value
            if (value == null)
                sharedPreferences.edit().remove(currentOrderIdKey).apply()
            else
                sharedPreferences.edit().putInt(currentOrderIdKey, value).apply()
        }

    /**
     * Kotlin runs initialisers and init blocks in declaration order, so this runs before delivery,
     * productArray and storedProductIdsArray exist; it only uses sharedPreferences and tordalioId,
     * which are declared above it.
     */
    init {
        // Restore the id of the order stored by a previous session, -1 meaning none
        val storedOrderId = sharedPreferences.getInt(currentOrderIdKey, -1)
        tordalioId = if (storedOrderId != -1) storedOrderId else null
    }

    var delivery: RMDelivery = RMDelivery()
    var automaticDiscountsArray: ArrayList<RMDiscount> = ArrayList()
    /**
     * Adds up each product's discountedPrice, or its fullPrice when that is null; an empty cart
     * gives 0.
     */
    val fullPrice: Float
        get() {
            return productArray.fold(0f) { price, product -> price + (product.discountedPrice ?: product.fullPrice) }
        }
    /**
     * With a product-type list, only matching products count, except that an ORDER-context
     * discount with at least one matching product opens up the whole cart. Example: types [X] and
     * a cart of X=10 and Y=20 give 30 in ORDER context and 10 otherwise; with no X product, both
     * give 0.
     */
    val priceDiscountable: Float
        get() {
            return discount?.productTypesArray?.firstOrNull()?.let {
                val priceByProductTypes = priceByProductTypes(discount!!.productTypesArray!!)
                if (discount!!.context == DiscountContext.ORDER && priceByProductTypes > 0f)
                    fullPrice
                else priceByProductTypes
            } ?: fullPrice
        }
    /**
     * Below minPrice the discount is ignored. PERCENTAGE takes a share of priceDiscountable, so
     * 10% of 30 gives 27. VALUE is a flat amount, capped at priceDiscountable only when product
     * types are listed, so without types 30 off a cart of 20 gives -10.
     */
    private val discountedPrice: Float
        get() {
            return discount?.let {
                if (fullPrice < (discount?.minPrice ?: 0f)) return fullPrice
                val directDiscount = when (discount!!.type) {
                    DiscountType.PERCENTAGE -> priceDiscountable * discount!!.value / 100
                    DiscountType.VALUE -> discount!!.value
                }
                val discountValue = if (discount?.productTypesArray?.firstOrNull() != null) min(directDiscount, priceDiscountable) else directDiscount
                fullPrice - discountValue
            } ?: fullPrice
        }
    /**
     * Clamps the negative result that an uncapped VALUE discount can produce.
     */
    val absDiscountedPrice: Float
        get() {
            return if (discountedPrice < 0) 0f else discountedPrice
        }
    /**
     * When discount is null, discountedPrice equals fullPrice, so the !! below is never reached.
     * Example: VALUE 22 on a cart of 20 with a fee of 5 leaves -2, which takes 2 off the fee and
     * gives 0 + 3 = 3. VALUE 30 gives -10, the fee floors at 0, and the total is 0.
     */
    val priceWithDelivery: Float
        get() {
            var finalDeliveryFee = delivery.deliveryMode?.price ?: 0f
            // The part of the discount not used by the products is applied to the delivery fee
            if (discount?.condition != RMCondition.DISCOUNT_EXCLUDE_DELIVERY && discountedPrice != fullPrice) {
                val directDeliveryDiscount: Float = when (discount!!.type) {
                    DiscountType.PERCENTAGE -> discount!!.value * finalDeliveryFee / 100
                    DiscountType.VALUE -> abs(min(discountedPrice, 0f))
                }
                finalDeliveryFee = max(finalDeliveryFee - directDeliveryDiscount, 0f)
            }
            return absDiscountedPrice + finalDeliveryFee
        }
    /**
     * addProduct only accepts products with a non-null internalId, which this !! relies on.
     */
    val productIdsArray: List<Int>
        get() {
            return productArray.map { it.internalId!! }
        }
    val containsFreeBAT: Boolean
        get() {
            return productArray.any { it is Card && it.isFreeBAT }
        }
    /**
     * Read once when the instance is built. Unreadable JSON gives null, which fetchProduct treats
     * as nothing to restore.
     */
    var storedProductIdsArray: Array<String>? = sharedPreferences.getString(currentOrderKey, null)?.let { productIdsString ->
        try { mapper().readValue(productIdsString, Array<String>::class.java) }
        catch (e: Exception) {
            null
        }
    }

    var productArray: ArrayList<Product> = ArrayList()
    var logPresentPayment = true

    /**
     * Shared by every Order, so observers of the count follow Order.current across reset().
     */
    val productCount: MutableLiveData<Int>
        get() = sharedProductCount

    /**
     * Keeps the in-memory ids and the preferences in step. An empty cart nulls the array and
     * removes the key; otherwise both hold the current ids, in memory as strings.
     */
    internal fun saveProductIdsArrayData() {
        productArray.run {
            if (isEmpty()) {
                storedProductIdsArray = null
                sharedPreferences.edit().remove(currentOrderKey).apply()
            } else {
                storedProductIdsArray = productIdsArray.map { it.toString() }.toTypedArray()
                val productIdsData = try { mapper().writeValueAsString(productIdsArray) } catch (e: Exception) { null }
                sharedPreferences.edit().putString(currentOrderKey, productIdsData).apply()
            }
        }
    }

    /**
     * Goes to SQLite only when the cart is empty and ids are stored; otherwise it posts the count
     * and completes at once. Cards are fetched inside the album callback, so they are always
     * appended after the albums. The ids are then saved again, so stored ids that matched no row
     * drop out, and an empty result removes the key.
     */
    fun fetchProduct(completion: () -> Unit) {
        val storedIds = storedProductIdsArray
        if (productArray.isNotEmpty() || storedIds == null) {
            updateProductCount()
            completion()
            return
        }
        SQLiteManager.getCustomAlbumsByIds(storedIds) { albumArray ->
            productArray.addAll(albumArray)
            SQLiteManager.getCustomCardsByIds(storedIds) { cardArray ->
                productArray.addAll(cardArray)
                saveProductIdsArrayData()
                updateProductCount()
                completion()
            }
        }
    }
    /**
     * A product whose id is already present replaces the old entry in place, with no count update,
     * save or event. A new id is appended, the count is posted, the ids are saved, and the
     * add_to_cart and creation_saved events are logged.
     */
    fun addProduct(product: Product) {
        val internalId = product.internalId ?: return
        productArray.indexOfFirst { it.internalId == internalId }.run {
            when {
                this != -1 -> productArray[this] = product
                else -> {
                    productArray.add(product)
                    updateProductCount()
                    saveProductIdsArrayData()
                    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(App.context)
                    val bundle = Bundle()
                    bundle.putLong(FirebaseAnalytics.Param.QUANTITY, 1)
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, product.name)
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, product.modelName)
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, if (product is Album) product.cover.type.toJsonValue() else "faire-part")
                    bundle.putDouble(FirebaseAnalytics.Param.VALUE, product.fullUnitPrice.toDouble())
                    bundle.putString(FirebaseAnalytics.Param.CURRENCY, Constants.Global.APP_CURRENCY.value)
                    bundle.putString("is_reorder", product.isReorder.toString())
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle)
                    val logger = AppEventsLogger.newLogger(App.context)
                    val creationBundle = Bundle()
                    creationBundle.putString("item_name", product.name)
                    creationBundle.putString("item_model_name", product.modelName)
                    creationBundle.putString("item_category", if (product is Album) product.cover.type.toJsonValue() else "faire-part")
                    creationBundle.putInt("item_theme_id", product.themeId)
                    logger.logEvent("creation_saved", creationBundle)
                }
            }
        }
    }
    /**
     * isFreeBAT is cleared first, so a Card kept by the caller no longer counts as a free BAT.
     * Every entry with the same id is removed; saving and the remove event happen only if
     * something was removed, but the count is always posted.
     */
    fun removeProduct(product: Product) {
        if (product is Card) product.isFreeBAT = false
        val removed = productArray.removeAll { it.internalId == product.internalId }
        if (removed) {
            saveProductIdsArrayData()
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(App.context)
            val bundle = Bundle()
            bundle.putLong(FirebaseAnalytics.Param.QUANTITY, 1)
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, product.name)
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, product.name)
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, if (product is Album) product.cover.type.toJsonValue() else "faire-part")
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, product.fullUnitPrice.toDouble())
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, Constants.Global.APP_CURRENCY.value)
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, bundle)
        }
        updateProductCount()
    }
    /**
     * Stores the full products in SQLite, which fetchProduct later reads by id; the completion
     * callback is ignored.
     */
    fun saveProductArray() {
        SQLiteManager.saveCustomProducts(productArray) {}
    }
    /**
     * postValue may be called from any thread; observers get the new value later, on the main
     * thread.
     */
    internal fun updateProductCount() {
        productCount.postValue(productArray.size)
    }
    /**
     * On error, or when the response has no array, the earlier list is kept. Otherwise the list is
     * replaced, and any entry that fails to parse is logged and skipped. completion runs in every
     * case.
     */
    fun fetchGlobalDiscounts(completion: () -> Unit) {
        RMHttpRequestManager.request("/automaticDiscounts") { obj, e ->
            val discountArray = obj?.optJSONArray("discount")
            if (e != null) {
                Log.e("fetchGlobalDiscounts", "An error occurred while fetching quantity discount: $e")
            } else if (discountArray != null) {
                this.automaticDiscountsArray.clear()
                val jsonMapper = mapper()
                for (i in 0 until discountArray.length()) {
                    try {
                        val discount = jsonMapper.readValue(discountArray.get(i).toString(), RMDiscount::class.java)
                        this.automaticDiscountsArray.add(discount)
                    } catch (e: Exception) {
                        Log.e("fetchGlobalDiscounts", "An error occurred trying to parse the discount: ${e.message}")
                    }
                }
            } else Log.i("fetchGlobalDiscounts", "No quantity discount available")
            completion()
        }
    }
    /**
     * Sums the discountedPrice, or fullPrice, of products whose type is in the list; it returns 0
     * when none match.
     */
    fun priceByProductTypes(productTypesArray: ArrayList<RMProductType>): Float {
        return this.productArray.filter { productTypesArray.contains(it.type) }
            .map { it.discountedPrice ?: it.fullPrice }.sum()
    }
    /**
     * Assigning null to tordalioId goes through its setter and removes the stored id. The count of
     * 0 is posted on the shared LiveData, so observers keep working after the swap.
     */
    fun reset() {
        this.productArray.clear()
        this.sharedPreferences.edit().putString(currentOrderKey, null).apply()
        this.tordalioId = null
        this.updateProductCount()
        // tordalioId is cleared before the new instance is built, so its init restores no id.
        // Anyone holding the old instance keeps a stale order.
        current = Order()
    }
    companion object {
        const val currentOrderIdKey = "tordalioCurrentOrderId"
        const val currentOrderKey = "tordalioCurrentOrder"
        /**
         * One LiveData for all instances, which is what productCount returns.
         */
        private val sharedProductCount = MutableLiveData<Int>()

        /**
         * The getter is synchronized and the setter private, so only reset replaces the current
         * order.
         */
        var current: Order = Order()
            @Synchronized
            get
            private set
    }
}
