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
        GoogleSignInClient(context.applicationContext ?: context, options)

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = null

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> =
        TaskCompletionSource<GoogleSignInAccount>().apply {
            setException(ApiException(Status(API_NOT_CONNECTED, "Google Sign-In n'est pas disponible")))
        }.task
}

class GoogleSignInOptions private constructor(
    val scopes: List<Scope>,
    val serverClientId: String?,
    val isEmailRequested: Boolean
) {

    class Builder(options: GoogleSignInOptions) {
        private val scopes = ArrayList(options.scopes)
        private var serverClientId = options.serverClientId
        private var email = options.isEmailRequested

        fun requestServerAuthCode(serverClientId: String): Builder = apply { this.serverClientId = serverClientId }

        fun requestScopes(scope: Scope, vararg scopes: Scope): Builder = apply {
            this.scopes.add(scope)
            this.scopes.addAll(scopes)
        }

        fun requestEmail(): Builder = apply { email = true }

        fun build() = GoogleSignInOptions(scopes.distinct(), serverClientId, email)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(listOf(Scope("profile"), Scope("openid")), null, false)
    }
}

class GoogleSignInClient internal constructor(private val context: Context, val options: GoogleSignInOptions) {

    /** The SDK's sign-in screen; its result always reads as a failed sign-in. */
    val signInIntent: Intent
        get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.packageName)

    fun signOut(): Task<Void?> = TaskCompletionSource<Void?>().apply { setResult(null) }.task
}

class GoogleSignInAccount(val email: String?, val account: Account?)
