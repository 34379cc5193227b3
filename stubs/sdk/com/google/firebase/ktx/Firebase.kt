// Stand-in for the Firebase core KTX entry point, which can't be reached here: the receiver of the per-product extension properties (remoteConfig, dynamicLinks).
package com.google.firebase.ktx

object Firebase
