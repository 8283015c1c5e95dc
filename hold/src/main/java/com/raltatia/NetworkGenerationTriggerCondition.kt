/*
 * Decides whether a network-generation condition currently holds, using live telephony readings
 * from the shared data source. The trigger type fixed at construction selects one branch of the
 * when expression on each call. Most branches map the current network type to a generation through
 * the helper and compare it with one generation. The 5G-available branch also accepts certain NR
 * states, the mmWave branches ask the helper directly, and the standalone branches test the raw
 * network type together with the connection state.
 */
package com.raltatia

/**
 * This trigger has condition based on network generation
 * @param networkGenerationTriggerType specifies the network generation which will be used to satisfy the condition
 * @param dataSource holder which contains essential data needed to check whether trigger conditions are satisfied
 */
class NetworkGenerationTriggerCondition internal constructor(
    private val networkGenerationTriggerType: NetworkGenerationTriggerType,
    private val dataSource: TriggerDataSource
) : EventTrigger(dataSource) {
    /**
     * Comes from the trigger type's eventType and never changes after construction.
     */
    override val networkGeneration = networkGenerationTriggerType.eventType

    /**
     * Reads the data source again on every call, so the answer follows the current network; the
     * task argument is never consulted. The when is used as a value over an enum, so it must cover
     * every entry, and a new trigger type will not compile without its own branch.
     */
    override fun isSatisfiedBy(task: ScheduledTask): Boolean =
        networkGenerationTriggerType.let {
            when (it) {
                NetworkGenerationTriggerType.FIVE_G_CONNECTED -> dataSource.telephonyInfo
                    .let { info ->
                        info.networkTypeHelper.getNetworkGeneration(info.getNetworkType()) == NetworkGeneration.FIVE_G
                    }
                // Exact complement of FIVE_G_CONNECTED for the same readings: true whenever the
                // mapped generation is anything other than FIVE_G.
                NetworkGenerationTriggerType.FIVE_G_DISCONNECTED -> dataSource.telephonyInfo
                    .let { info ->
                        info.networkTypeHelper.getNetworkGeneration(info.getNetworkType()) != NetworkGeneration.FIVE_G
                    }
                // Broader than FIVE_G_CONNECTED: an NR state of NOT_RESTRICTED or CONNECTED makes
                // it true even when the network type maps to FOUR_G.
                NetworkGenerationTriggerType.FIVE_G_AVAILABLE -> dataSource.telephonyInfo
                    .let { info ->
                        val helper = info.networkTypeHelper
                        val networkType = info.getNetworkType()
                        val nrState = helper.getNrState()
                        // The two NR-state comparisons come first, so the generation lookup is
                        // reached only when neither matches.
                        nrState == NrStateParser.NrState.NOT_RESTRICTED.value ||
                            nrState == NrStateParser.NrState.CONNECTED.value ||
                            helper.getNetworkGeneration(networkType) == NetworkGeneration.FIVE_G
                    }
                // The mmWave branches ignore the network type and generation and rely only on the
                // helper's isMmWave result.
                NetworkGenerationTriggerType.FIVE_G_MMWAVE_ENABLED -> dataSource.telephonyInfo
                    .networkTypeHelper.isMmWave()
                NetworkGenerationTriggerType.FIVE_G_MMWAVE_DISABLED -> !dataSource.telephonyInfo
                    .networkTypeHelper.isMmWave()
                NetworkGenerationTriggerType.FOUR_G_CONNECTED -> dataSource.telephonyInfo
                    .let { info ->
                        info.networkTypeHelper.getNetworkGeneration(info.getNetworkType()) == NetworkGeneration.FOUR_G
                    }
                NetworkGenerationTriggerType.FOUR_G_DISCONNECTED -> dataSource.telephonyInfo
                    .let { info ->
                        info.networkTypeHelper.getNetworkGeneration(info.getNetworkType()) != NetworkGeneration.FOUR_G
                    }
                NetworkGenerationTriggerType.THREE_G_CONNECTED -> dataSource.telephonyInfo
                    .let { info ->
                        info.networkTypeHelper.getNetworkGeneration(info.getNetworkType()) == NetworkGeneration.THREE_G
                    }
                NetworkGenerationTriggerType.THREE_G_DISCONNECTED -> dataSource.telephonyInfo
                    .let { info ->
                        info.networkTypeHelper.getNetworkGeneration(info.getNetworkType()) != NetworkGeneration.THREE_G
                    }
                NetworkGenerationTriggerType.TWO_G_CONNECTED -> dataSource.telephonyInfo
                    .let { info ->
                        info.networkTypeHelper.getNetworkGeneration(info.getNetworkType()) == NetworkGeneration.TWO_G
                    }
                NetworkGenerationTriggerType.TWO_G_DISCONNECTED -> dataSource.telephonyInfo
                    .let { info ->
                        info.networkTypeHelper.getNetworkGeneration(info.getNetworkType()) != NetworkGeneration.TWO_G
                    }
                // 20 is TelephonyManager.NETWORK_TYPE_NR
                NetworkGenerationTriggerType.FIVE_G_STANDALONE_CONNECTED -> dataSource.telephonyInfo
                    .let { info -> info.getNetworkType() == 20 && info.connectionState.isConnected() }
                // Negates the whole conjunction, so it is also true when the type is 20 but the
                // connection state is not connected.
                NetworkGenerationTriggerType.FIVE_G_STANDALONE_DISCONNECTED -> dataSource.telephonyInfo
                    .let { info -> !(info.getNetworkType() == 20 && info.connectionState.isConnected()) }
            }
        }

}
