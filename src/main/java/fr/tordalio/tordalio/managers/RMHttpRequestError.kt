/*
 * Base error type for HTTP requests, whose subclasses are singletons such as NetworkError, and
 * which can report a failure to Crashlytics with a description and whether each token is present.
 */
package fr.tordalio.tordalio.managers

import com.google.firebase.crashlytics.FirebaseCrashlytics
import fr.tordalio.tordalio.App

sealed class RMHttpRequestError {
    /**
     * Reports nothing only for debug builds that are not staging; otherwise the custom keys are
     * set before the exception is recorded.
     */
    fun recordError(errorCode: Int, errorDomain: String, errorDescription: String?) {
        if (!App.isDebug() || App.isStaging()) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCustomKey("Description", errorDescription ?: "null")
            // Only record whether the tokens exist, never their values
            crashlytics.setCustomKey("UserToken", if (RMHttpRequestManager.getCurrentToken() == null) "null" else "set")
            crashlytics.setCustomKey("UserRefreshToken", if (RMHttpRequestManager.getRefreshToken() == null) "null" else "set")
            // The recorded throwable's message joins domain and code, such as "auth : 401".
            crashlytics.recordException(Throwable("$errorDomain : $errorCode"))
        }
    }
}
