/*
 * Immutable record of one device connection: network type codes, start and end times, cell or
 * Wi-Fi identifiers, SIM operator details and initial byte counters. Every field is nullable
 * except id and isRoaming.
 */
package com.raltatia

import java.util.UUID

data class DeviceConnection(
        val id: String = UUID.randomUUID().toString()
        , val type: Int? = null
        , val mobileSubtype: Int? = null
        , val startTime: Long? = null
        , val endTime: Long? = null
        , val cellTower: CellIdentityRecord? = null
        , val wifiBssid: String? = null
        , val isRoaming: Boolean = false
        , val locationCoreResult: ConnectionMetrics? = null
        , val simOperator: String? = null
        , val simOperatorName: String? = null
        , val nrState: Int? = null
        , val lastTaskTime: Long? = null
        , val initialTxBytes: Long? = null
        , val initialTxBytesWifi: Long? = null
        , val initialTxBytesCell: Long? = null
        , val initialRxBytes: Long? = null
        , val initialRxBytesWifi: Long? = null
        , val initialRxBytesCell: Long? = null
)
