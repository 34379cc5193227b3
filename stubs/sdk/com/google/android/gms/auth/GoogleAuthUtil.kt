// Stand-in for Google Play services' GoogleAuthUtil, which can't be reached here: no OAuth token can be obtained, so getToken always fails as if offline.
package com.google.android.gms.auth

import android.accounts.Account
import android.content.Context
import android.content.Intent
import java.io.IOException

object GoogleAuthUtil {

    @JvmStatic
    @Throws(IOException::class, GoogleAuthException::class)
    fun getToken(context: Context, account: Account?, scope: String): String =
        throw IOException("Google Play services are not available")
}

/** An auth error that the user can't fix. */
open class GoogleAuthException(message: String?) : Exception(message)

/** An auth error the user can fix through [intent]. */
class UserRecoverableAuthException(message: String?, val intent: Intent) : GoogleAuthException(message)
