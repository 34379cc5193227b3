/*
 * Turns request errors into short user toasts and, for some error types, a recorded report.
 * logError sends free-form errors to Crashlytics with token-presence flags and extra keys.
 * Reporting is skipped on debug builds unless they are staging builds.
 */
package fr.tordalio.tordalio.managers

import android.content.Context
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fr.tordalio.tordalio.App
import fr.tordalio.tordalio.R

object ErrorManager {

    /**
     * Branches on the error's runtime type; NetworkError, AccessDeniedError, UnknownError and null
     * only show a toast, while the other listed types also call recordError.
     */
    fun handleError(error: RMHttpRequestError? = null, context: Context = App.context) {
        when (error) {
            is NetworkError -> {
                Toast.makeText(context, context.getString(R.string.please_connect_device), Toast.LENGTH_SHORT).show()
            }
            is AccessDeniedError -> {
                Toast.makeText(context, context.getString(R.string.access_denied), Toast.LENGTH_SHORT).show()
            }
            is NoTokenAvailableError -> {
                Toast.makeText(context, context.getString(R.string.server_saturated), Toast.LENGTH_SHORT).show()
                error.recordError(-1, "TokenErrorDomain", null)
            }
            is ServerError -> {
                var msg = context.getString(R.string.server_error)
                if (error.code != null)
                    // For example, code 503 gives "503 " followed by the server error text; a null
                    // code leaves the text alone and is recorded as -1.
                    msg = "${error.code} $msg"
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                error.recordError(error.code?: -1, "ServerErrorDomain", null)
            }
            is TordalioAPIError -> {
                // A null code shows as 0 in the toast but is recorded as -1.
                Toast.makeText(context, context.getString(R.string.an_error_occured) + " " + (error.code?:0), Toast.LENGTH_SHORT).show()
                error.recordError(error.code?: -1, "TordalioAPIErrorDomain", error.description)
            }
            is TordalioParamsError -> {
                Toast.makeText(context, context.getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
                error.recordError(-1, "TordalioAPIErrorDomain", error.description)
            }
            is UnknownError -> {
                Toast.makeText(context, context.getString(R.string.unknown_error), Toast.LENGTH_SHORT).show()
            }
            null -> {
                Toast.makeText(context, context.getString(R.string.an_error_occured), Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun logError (error: String, description: String, info: Map<String, String>? = null) {
        if (App.isDebug() && !App.isStaging()) 
            return

        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey("Description", description)
        // Only report whether the tokens are present, never their values
        crashlytics.setCustomKey("UserToken", if (RMHttpRequestManager.currentToken == null) "null" else "present")
        crashlytics.setCustomKey("UserRefreshToken", if (RMHttpRequestManager.refreshToken == null) "null" else "present")
        // Applied after the fixed keys, so an info entry named Description or UserToken overwrites
        // them.
        info?.forEach { (key, value) -> crashlytics.setCustomKey(key, value) }
        // The message becomes the exception text; the stack trace points at this method, not at
        // the failing code.
        crashlytics.recordException(Throwable(error))
    }

}
