package com.raltatia

import android.telephony.CellInfo
import android.telephony.ServiceState
import android.telephony.SignalStrength
import java.util.concurrent.Executor

/**
 * Caches what the telephony callbacks of one subscription report, and holds those callbacks.
 * Work on the caches runs on [executor].
 */
class ServiceStateHolder(val executor: Executor) {
    /**
     * These are plain ArrayLists that are not thread-safe, so touch them only from work on
     * executor.
     */
    val cellInfos = ArrayList<CellInfo>()

    val signalStrengths = ArrayList<SignalStrength>()

    val serviceStates = ArrayList<ServiceState>()

    /** The data connection states reported, as TelephonyManager.DATA_* values. */
    val dataConnections = ArrayList<Int>()

    /** Guards [telephonyCallbacks]. */
    val lock = Any()

    /**
     * Read and written only while holding lock.
     */
    var telephonyCallbacks: TelephonyCallbacks? = null
}
