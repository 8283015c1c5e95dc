package com.raltatia

import org.json.JSONObject

/** The state of the network when a connection ended. */
interface NetworkStateRecord {
    /**
     * Gives the record's JSON form, which NetworkStateRecordMapper reads back.
     */
    fun toJson(): JSONObject
}
