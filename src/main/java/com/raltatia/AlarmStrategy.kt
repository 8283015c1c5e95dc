package com.raltatia

import android.telephony.ServiceState

/** Reads a value from a ServiceState; null when it cannot. */
interface AlarmStrategy {
    /**
     * Null both for a null state and for one it cannot read.
     */
    fun parse(serviceState: ServiceState?): Int?
}
