// Stand-in for the Firebase Cloud Messaging SDK, which can't be reached here: the registration token is a random UUID kept in memory for the life of the process.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val registrationToken = UUID.randomUUID().toString()

    val token: Task<String>
        get() = TaskCompletionSource<String>().apply { setResult(registrationToken) }.task

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
