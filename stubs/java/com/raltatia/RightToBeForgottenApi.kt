// Stand-in for the SDK's user-deletion backend client, which is not in the project. It reaches no
// host, so no deletion is confirmed: the listener is told false on the main thread.
package com.raltatia

import com.raltatia.sdk.api.UserDeletionListener

class RightToBeForgottenApi(private val mainThreadPoster: MainThreadPoster) {
    fun requestDeletion(
        identifier: String,
        packageName: String,
        versionCode: Long,
        listener: UserDeletionListener
    ) {
        mainThreadPoster.post { listener.onUserDeletionResult(false) }
    }
}
