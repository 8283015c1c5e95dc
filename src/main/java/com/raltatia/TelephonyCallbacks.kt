package com.raltatia

import android.telephony.CellInfo
import android.telephony.CellLocation

/**
 * Registers the SDK's telephony callbacks and keeps the latest cell location and cell info they
 * deliver.
 */
abstract class TelephonyCallbacks(
    telephonyPhysicalChannelConfigMapper: ListToStringMapper
) {
    @Volatile
    var cellLocation: CellLocation? = null
        private set

    @Volatile
    var cellInfos: List<CellInfo> = emptyList()
        private set

    abstract fun registerCallbacks()

    abstract fun unregisterCallbacks()

    fun onCellLocationChanged(location: CellLocation?) {
        cellLocation = location
    }

    fun onCellInfoChanged(cellInfo: List<CellInfo>?) {
        cellInfos = cellInfo ?: emptyList()
    }
}
