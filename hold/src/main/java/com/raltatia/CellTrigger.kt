/*
 * Turns any cell-info change from the telephony state holder into a trigger notification for the
 * five cellular event types. The constructor registers one listener, holding the holder's
 * listener-list lock while it does. If the holder is null, no listener is registered.
 */
package com.raltatia

import android.telephony.CellInfo

class CellTrigger(private val telephony: TelephonyInfo) : Trigger() {

    override val triggerType : TriggerType = TriggerType.CELL_TRIGGER
    override val eventTypes : List<NetworkEventType> = listOf(
        NetworkEventType.GSM_CELL,
        NetworkEventType.LTE_CELL,
        NetworkEventType.NR_CELL,
        NetworkEventType.CDMA_CELL,
        NetworkEventType.WCDMA_CELL
    )

    /**
     * The listener ignores the cell list it receives, so repeated or identical reports each cause
     * another notification.
     */
    init {
        val cilListener = object: TelephonyCallbacks.CellInfoListener {
            override fun onCellInfoChanged(cells: List<CellInfo>) {
                // Any change triggers notifyChanged regardless of the cell list's content.
                notifyChanged()
            }
        }

        telephony.serviceStateHolder?.apply {
            synchronized(listeners) {
                if (!listeners.contains(cilListener)) {
                    listeners.add(cilListener)
                }
            }
        }
    }
}
