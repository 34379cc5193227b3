// Stand-in for the Firebase Analytics SDK, which can't be reached here: records events to the log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    /**
     * Only writes the event to logcat; Firebase Analytics instead queues the event and uploads it.
     */
    fun logEvent(name: String, params: Bundle?) {
        val text = params?.keySet()?.sorted()?.joinToString(", ") { "$it=${params.get(it)}" } ?: ""
        Log.i(TAG, "event $name {$text}")
    }

    object Event {
        const val ADD_TO_CART = "add_to_cart"
        const val PURCHASE = "purchase"
        const val REMOVE_FROM_CART = "remove_from_cart"
        const val SCREEN_VIEW = "screen_view"
        const val VIEW_PROMOTION = "view_promotion"
    }

    object Param {
        const val CURRENCY = "currency"
        const val ITEM_CATEGORY = "item_category"
        const val ITEM_ID = "item_id"
        const val ITEM_NAME = "item_name"
        const val QUANTITY = "quantity"
        const val SCREEN_CLASS = "screen_class"
        const val SCREEN_NAME = "screen_name"
        const val SHIPPING = "shipping"
        const val TAX = "tax"
        const val TRANSACTION_ID = "transaction_id"
        const val VALUE = "value"
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
