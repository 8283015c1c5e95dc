package com.raltatia.sdk.api

/**
 * A listener that will return the result of the operation to the client of the SDK.
 */
interface UserDeletionListener {
    /**
     * Receives the result to the call made to delete the user information when this was done using
     * [RaltatiaSdk.requestCurrentUserDeletion].
     */
    fun onUserDeletionResult(result: Boolean)
}
