/*
 * Resets the telephony state held by a ServiceStateHolder when invoked as a plain function. Each
 * collection is cleared under its own monitor, and only when clearAll is set.
 */
package com.raltatia

internal class CacheClearAction(private val clearAll: Boolean, private val owner: ServiceStateHolder) : () -> Unit {
    override fun invoke() {
        if (clearAll) {
            synchronized(owner.cellInfos) {
                owner.cellInfos.clear()
            }
            synchronized(owner.signalStrengths) {
                owner.signalStrengths.clear()
            }
            synchronized(owner.serviceStates) {
                owner.serviceStates.clear()
            }
            synchronized(owner.dataConnections) {
                owner.dataConnections.clear()
            }
        }
        // The callbacks are unregistered and dropped on every call, whatever clearAll is, and
        // under owner.lock so the check and reset happen together.
        synchronized(owner.lock) {
            owner.telephonyCallbacks?.unregisterCallbacks()
            owner.telephonyCallbacks = null
        }
    }
}
