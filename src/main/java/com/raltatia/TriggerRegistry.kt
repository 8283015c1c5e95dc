/*
 * Keeps registered triggers by key, with every access under the lock on the map.
 */
package com.raltatia

class TriggerRegistry {
    /**
     * Entries are keyed by trigger.key, so registering a trigger whose key is already present
     * replaces the earlier one.
     */
    private val triggers = mutableMapOf<String, NetworkGenerationTriggerBase>()

    fun isRegistered(trigger: NetworkGenerationTriggerBase): Boolean {
        synchronized(triggers) {
            return triggers[trigger.key] != null
        }
    }

    fun register(trigger: NetworkGenerationTriggerBase) {
        synchronized(triggers) {
            triggers[trigger.key] = trigger
        }
    }

    fun unregister(trigger: NetworkGenerationTriggerBase) {
        synchronized(triggers) {
            triggers.remove(trigger.key)
        }
    }

    fun getAllTriggers(): List<NetworkGenerationTriggerBase> {
        synchronized(triggers) {
            // Returns a list copy taken under the lock, so callers can iterate it while others
            // register.
            return triggers.values.toList()
        }
    }
}
