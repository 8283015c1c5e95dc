/*
 * Tracks the device's connection type and telephony network type between calls and reports a
 * numeric code for the last transition. The constructor stores both readings and then runs
 * resolveGeneration once, so the code stays 0 unless a reading changed in between. Each later call
 * compares fresh readings with the stored ones. It updates all three fields only when something
 * differs; otherwise it returns the previous code.
 */
package com.raltatia

import android.net.ConnectivityManager
import com.raltatia.ConnectionTypeResolver.Generation

internal class NetworkGenerationTracker(
    private val networkStateRepository: NetworkStateRepository,
    telephonyFactory: TelephonyFactory
) {

    private val telephony: TelephonyInfo = telephonyFactory.createTelephonyInfo()
    private var lastNetworkType = -1
        private set
    private var lastGeneration = -1
        private set
    private var generation = 0
        private set

    init {
        lastNetworkType = networkStateRepository.currentNetworkType()
        lastGeneration = telephony.networkType()
        resolveGeneration()
    }

    fun resolveGeneration(): Int {
        val currentNetworkType = networkStateRepository.currentNetworkType()
        val currentGeneration = telephony.networkType()

        if (currentNetworkType != lastNetworkType || lastGeneration != currentGeneration) {

            // A connection-type change takes priority over a telephony change. For example, a
            // switch to TYPE_WIFI gives 9 even if the telephony type also changed, and any other
            // connection-type change gives 13.
            val generationTransition = if (currentNetworkType != lastNetworkType) {
                // The network type changed: 9 when it is now wifi, 13 otherwise
                if (currentNetworkType == ConnectivityManager.TYPE_WIFI) 9 else 13
            } else {
                val generation = ConnectionTypeResolver.getGenerationSimple(lastGeneration)
                val currentNetworkGeneration = ConnectionTypeResolver.getGenerationSimple(currentGeneration)

                // Both telephony types are bucketed with getGenerationSimple before comparing. For
                // example, TWO_G to FOUR_G gives 7, FOUR_G to TWO_G gives 12, FOUR_G to FOUR_G
                // keeps the previous code, and an unmatched bucket on either side gives 8.
                when (generation) {
                    Generation.TWO_G -> when (currentNetworkGeneration) {
                        Generation.TWO_G -> 2
                        Generation.THREE_G, Generation.THREE_POINT5_G -> 5
                        Generation.FOUR_G -> 7
                        else -> 8
                    }
                    Generation.THREE_G -> when (currentNetworkGeneration) {
                        Generation.TWO_G -> 10
                        Generation.THREE_G, Generation.THREE_POINT5_G -> 3
                        Generation.FOUR_G -> 6
                        else -> 8
                    }
                    Generation.THREE_POINT5_G -> when (currentNetworkGeneration) {
                        Generation.TWO_G -> 10
                        Generation.THREE_G, Generation.THREE_POINT5_G -> 3
                        Generation.FOUR_G -> 6
                        else -> 8
                    }
                    Generation.FOUR_G -> when (currentNetworkGeneration) {
                        Generation.TWO_G -> 12
                        Generation.THREE_G, Generation.THREE_POINT5_G -> 11
                        // No generation transition, keep the last value
                        Generation.FOUR_G -> this.generation
                        else -> 8
                    }
                    else -> 8
                }
            }

            // The stored readings change only here, so the next call compares against these
            // values.
            lastNetworkType = currentNetworkType
            lastGeneration = currentGeneration
            generation = generationTransition
        }
        return generation
    }
}
