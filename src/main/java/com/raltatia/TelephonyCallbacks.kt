package com.raltatia

import android.telephony.CellInfo
import android.telephony.CellLocation

/**
 * Registers the SDK's telephony callbacks. Nothing in the build reads the cell location or cell
 * info they deliver, so those are not kept.
 */
abstract class TelephonyCallbacks(
    telephonyPhysicalChannelConfigMapper: ListToStringMapper
) {
    abstract fun registerCallbacks()

    abstract fun unregisterCallbacks()

    /**
     * A no-op. These methods are final, so subclasses cannot override them to keep the data.
     */
    fun onCellLocationChanged(location: CellLocation?) {
    }

    fun onCellInfoChanged(cellInfo: List<CellInfo>?) {
    }
}
