// Stand-in for the Facebook App Events SDK, which can't be reached here: records events and purchases to the log.
package com.facebook.appevents

import android.content.Context
import android.os.Bundle
import android.util.Log
import java.math.BigDecimal
import java.util.Currency

class AppEventsLogger private constructor() {

    fun logEvent(eventName: String, parameters: Bundle?) {
        val text = parameters?.keySet()?.sorted()?.joinToString(", ") { "$it=${parameters.get(it)}" } ?: ""
        Log.i(TAG, "event $eventName {$text}")
    }

    fun logPurchase(purchaseAmount: BigDecimal, currency: Currency) {
        Log.i(TAG, "purchase ${purchaseAmount.toPlainString()} ${currency.currencyCode}")
    }

    companion object {
        private const val TAG = "AppEventsLogger"

        @JvmStatic
        fun newLogger(context: Context): AppEventsLogger = AppEventsLogger()
    }
}
