package com.raltatia

/**
 * The identity of the cell a connection is registered on. Fields a radio type or API level does
 * not offer are null.
 */
data class CellIdentityRecord(
    val generation: NetworkGeneration,
    val mcc: String?,
    val mnc: String?,
    val lacOrTac: Int?,
    val psc: Int?,
    val cid: Long?,
    val bandwidth: Int?,
    val uarfcn: Int?,
    val earfcn: Int?,
    val uarfcn3g: Int?,
    val bsic: Int?
)
