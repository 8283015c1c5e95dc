/*
 * Turns an Android CellIdentity into a JSONObject by checking its runtime subtype and passing it
 * to the matching one of six injected mappers: LTE, GSM, WCDMA, TD-SCDMA, CDMA or NR. The class
 * holds no state of its own, and all field-level encoding happens in those mappers.
 */
package com.raltatia

import android.telephony.CellIdentity
import android.telephony.CellIdentityCdma
import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityNr
import android.telephony.CellIdentityTdscdma
import android.telephony.CellIdentityWcdma

import org.json.JSONObject

internal class CellIdentityJsonMapper(
    private val cellIdentityLteMapper: LteIdentityMapper,
    private val cellIdentityGsmMapper: GsmCellIdentityJsonConverter,
    private val cellIdentityWcdmaMapper: WcdmaIdentityMapper,
    private val cellIdentityTdscdmaMapper: TdscdmaIdentityMapper,
    private val cellIdentityCdmaMapper: CdmaIdentityMapper,
    private val cellIdentityNrMapper: NrIdentityMapper
) {

    /**
     * Each branch smart-casts the identity, so the chosen mapper receives its concrete type.
     */
    internal fun toJson(identity: CellIdentity): JSONObject {

        return if (identity is CellIdentityLte) {
            cellIdentityLteMapper.toJson(identity)
        } else if (identity is CellIdentityGsm) {
            cellIdentityGsmMapper.toJson(identity)
        } else if (identity is CellIdentityWcdma) {
            cellIdentityWcdmaMapper.toJson(identity)
        } else if (identity is CellIdentityTdscdma) {
            cellIdentityTdscdmaMapper.toJson(identity)
        } else if (identity is CellIdentityCdma) {
            cellIdentityCdmaMapper.toJson(identity)
        } else if (identity is CellIdentityNr) {
            cellIdentityNrMapper.toJson(identity)
        } else {
            // Any subtype not listed above gets an empty object instead of an exception.
            JSONObject()
        }
    }
}
