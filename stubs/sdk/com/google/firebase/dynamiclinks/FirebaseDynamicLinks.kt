// Stand-in for the Firebase Dynamic Links SDK, which can't be reached here: the link of an opening intent is simply its data Uri.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class FirebaseDynamicLinks private constructor() {

    /** Completes with null when the intent carries no link. */
    fun getDynamicLink(intent: Intent?): Task<PendingDynamicLinkData?> {
        val data = intent?.data
        return TaskCompletionSource<PendingDynamicLinkData?>()
            .apply { setResult(data?.let { PendingDynamicLinkData(it) }) }
            .task
    }

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = instance
    }
}

class PendingDynamicLinkData(val link: Uri?)
