// Stand-in for the Google Sign-In SDK, which can't be reached here: nobody is ever signed in, and every sign-in attempt ends in failure.
package com.google.android.gms.auth.api.signin

import android.accounts.Account
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

object GoogleSignIn {

    /** Status code the SDK uses when its sign-in service cannot be reached (API_NOT_CONNECTED). */
    private const val API_NOT_CONNECTED = 17

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions): GoogleSignInClient =
        GoogleSignInClient(context.applicationContext ?: context)

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = null

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> =
        TaskCompletionSource<GoogleSignInAccount>().apply {
            setException(ApiException(Status(API_NOT_CONNECTED, "Google Sign-In n'est pas disponible")))
        }.task
}

/** Sign-in options; the stand-in never signs anyone in, so it keeps none of them. */
class GoogleSignInOptions private constructor() {

    class Builder(options: GoogleSignInOptions) {

        fun requestServerAuthCode(serverClientId: String): Builder = this

        fun requestScopes(scope: Scope, vararg scopes: Scope): Builder = this

        fun requestEmail(): Builder = this

        fun build() = GoogleSignInOptions()
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions()
    }
}

class GoogleSignInClient internal constructor(private val context: Context) {

    /** The SDK's sign-in screen; its result always reads as a failed sign-in. */
    val signInIntent: Intent
        get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.packageName)

    fun signOut(): Task<Void?> = TaskCompletionSource<Void?>().apply { setResult(null) }.task
}

class GoogleSignInAccount(val email: String?, val account: Account?)
