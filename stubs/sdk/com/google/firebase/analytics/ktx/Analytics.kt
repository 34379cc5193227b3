// Stand-in for the Firebase Analytics KTX helpers, which can't be reached here: builds the event parameter Bundle and hands it to the logging FirebaseAnalytics stand-in.
package com.google.firebase.analytics.ktx

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) = bundle.putString(key, value)

    fun param(key: String, value: Long) = bundle.putLong(key, value)

    fun param(key: String, value: Double) = bundle.putDouble(key, value)

    /** Analytics keeps numbers as double; a Float value is widened. */
    fun param(key: String, value: Float) = bundle.putDouble(key, value.toDouble())
}

inline fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    logEvent(name, ParametersBuilder().apply(block).bundle)
}
