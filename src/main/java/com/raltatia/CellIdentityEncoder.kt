package com.raltatia

import android.telephony.CellIdentity
import org.json.JSONObject

/** Encodes a cell identity as JSON; null when there is none. */
fun interface CellIdentityEncoder {
    /**
     * A fun interface, so a lambda can serve as the encoder.
     */
    fun encode(cellIdentity: CellIdentity?): JSONObject?
}
