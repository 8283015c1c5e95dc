/*
 * Pulls one integer, the NR voice ARFCN, out of a ServiceState by writing the state to a Parcel
 * and reading its fields back in order. Every read up to the wanted field must match the parcel
 * layout exactly, because each read moves the data position. A null state or any exception yields
 * null.
 */
package com.raltatia

import android.os.Parcel
import android.telephony.NetworkRegistrationInfo
import android.telephony.ServiceState

class ServiceStateParcelReader: AlarmStrategy {

    override fun parse(
        serviceState: ServiceState?,
    ): Int? {
        // A null state returns null early, before a Parcel is obtained.
        if (serviceState == null) return null
        return try {
            val parcel = Parcel.obtain()
            serviceState.writeToParcel(parcel, 1)
            // Rewinds the parcel so the reads start at the first written field.
            parcel.setDataPosition(0)

            @Suppress("UNUSED_VARIABLE") val voiceState = parcel.readInt()
            @Suppress("UNUSED_VARIABLE") val dataRegState = parcel.readInt()
            @Suppress("UNUSED_VARIABLE") val operatorAlphaLong = parcel.readString()
            @Suppress("UNUSED_VARIABLE") val operatorAlphaShort = parcel.readString()
            @Suppress("UNUSED_VARIABLE") val operatorNumeric = parcel.readString()
            @Suppress("UNUSED_VARIABLE") val isManualSelection = parcel.readInt()
            @Suppress("UNUSED_VARIABLE") val analogServiceType = parcel.readInt()
            @Suppress("UNUSED_VARIABLE") val digitalServiceType = parcel.readInt()
            @Suppress("UNUSED_VARIABLE") val signalStrength = parcel.readInt()
            @Suppress("UNUSED_VARIABLE") val analogBitErrorCount = parcel.readInt()
            @Suppress("UNUSED_VARIABLE") val analogBitErrorRate = parcel.readInt()
            @Suppress("UNUSED_VARIABLE") val digitalBitErrorCount = parcel.readInt()
            @Suppress("UNUSED_VARIABLE") val digitalBitErrorRate = parcel.readInt()
            @Suppress("UNUSED_VARIABLE") val dualSimState = parcel.readInt()
            // This value is read only to move past it.
            parcel.readInt()

            val networkRegistrationInfo = serviceState.networkRegistrationInfoList
            // Locks the list while the parcel contents are read into it, so no other code holding
            // the same lock sees it half-filled.
            synchronized(networkRegistrationInfo) {
                parcel.readList(
                    networkRegistrationInfo, NetworkRegistrationInfo::class.java.classLoader
                )
            }

            // The value is read by its position in the parcelled ServiceState.
            @Suppress("UNUSED_VARIABLE") val numVoiceArfcn = parcel.readInt()
            @Suppress("UNUSED_VARIABLE") val voiceArfcn = parcel.createIntArray()
            val nrVoiceArfcn = parcel.readInt()
            @Suppress("UNUSED_VARIABLE") val nrVoiceBands = parcel.readString()
            // Skipped without a name; its position still has to be consumed.
            parcel.readString()
            @Suppress("UNUSED_VARIABLE") val isUsingNrCarrierAggregation = parcel.readBoolean()
            @Suppress("UNUSED_VARIABLE") val freqRange = parcel.readBoolean()

            // The reads after nrVoiceArfcn do not change the result, but any of them can throw,
            // and a throw turns the result into null.
            nrVoiceArfcn
        } catch (ignored: Exception) {
            null
        }
    }
}
