package com.raltatia

import java.util.UUID

/**
 * The SDK's identifier for this installation: made once at random, then kept.
 */
class IdentifierProvider(private val keyValueStore: DefaultKeyValueStore) {

    val identifier: String
        get() = synchronized(lock) {
            keyValueStore.getString("sdk_identifier")
                ?: UUID.randomUUID().toString().also { keyValueStore.putString("sdk_identifier", it) }
        }

    /**
     * The lock is shared by all instances, so two providers cannot each create and store a
     * different identifier.
     */
    private companion object {
        val lock = Any()
    }
}
