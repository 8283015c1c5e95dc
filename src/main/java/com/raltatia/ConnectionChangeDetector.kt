/*
 * Decides whether a new device connection snapshot differs from the old one enough to count as a
 * change. A missing old snapshot or a different type always counts. Type 0 then compares roaming,
 * mobile subtype, NR state (only when checkNrState is true), cell tower and both SIM operator
 * fields. Type 1 compares only the Wi-Fi BSSID, and any other type with a matching type reports no
 * change.
 */
package com.raltatia

object ConnectionChangeDetector {
    @JvmStatic
    fun hasConnectionChanged(oldConnection: DeviceConnection?, newConnection: DeviceConnection, checkNrState: Boolean): Boolean {
        if (oldConnection == null) return true
        if (oldConnection.type != newConnection.type) return true
        when (newConnection.type) {
            0 -> {
                if (oldConnection.isRoaming != newConnection.isRoaming) return true
                if (oldConnection.mobileSubtype != newConnection.mobileSubtype) return true
                if (checkNrState && oldConnection.nrState != newConnection.nrState) return true
                if (oldConnection.cellTower != newConnection.cellTower) return true
                if (oldConnection.simOperator != newConnection.simOperator) return true
                if (oldConnection.simOperatorName != newConnection.simOperatorName) return true
            }
            1 -> {
                if (oldConnection.wifiBssid != newConnection.wifiBssid) return true
            }
        }

        return false
    }
}
