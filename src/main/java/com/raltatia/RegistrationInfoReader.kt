package com.raltatia

import android.telephony.NetworkRegistrationInfo

/** Reads a value of a network registration that has no public getter; null when it cannot. */
interface RegistrationInfoReader {
    /**
     * Null means the value could not be read, not that it is zero.
     */
    fun readRegistrationInfoValue(registrationInfo: NetworkRegistrationInfo): Int?
}
