package com.raltatia

import android.content.IntentFilter

/**
 * A receiver registered at run time, with the filter it is registered for.
 */
interface ReceiverFilter {
    /**
     * Only broadcasts that match this filter reach the receiver.
     */
    fun getIntentFilter(): IntentFilter
}
