/*
 * Turns an Android ServiceState into a ServiceStateInfo. Each call first feeds the state and the
 * current 5G config into one ServiceStateParser, built once from the factory's repositories. It
 * then reads that parser's three signals, so update must come before the reads. The second field
 * is always null.
 */
package com.raltatia

import android.telephony.ServiceState

class ServiceStateProcessor(
        private val configRepository: ConfigRepository,
        fiveGExtractorFactory: FiveGExtractorFactory,
) {
    private val fiveGAnalyzer: ServiceStateParser = ServiceStateParser(
            fiveGExtractorFactory.deviceInfoRepository,
            fiveGExtractorFactory.telephonyRepository,
            fiveGExtractorFactory.configRepository,
            fiveGExtractorFactory.fieldExtractor,
    )

    fun processServiceState(serviceState: ServiceState): ServiceStateInfo {
        fiveGAnalyzer.update(serviceState, configRepository.getConfig().generalConfig.fiveGConfig)
        return ServiceStateInfo(
                serviceState.state,
                null,
                fiveGAnalyzer.regexSignal,
                fiveGAnalyzer.primarySignal,
                fiveGAnalyzer.fallbackSignal,
        )
    }
}
