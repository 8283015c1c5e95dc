/*
 * Maps a GSM cell identity to a JSONObject of type "gsm". SdkChecker decides which getters are
 * called, so older devices fall back to integer mcc and mnc and leave out newer fields. Values
 * passed to putOpt that are null are omitted.
 */
package com.raltatia

import android.telephony.CellIdentityGsm
import org.json.JSONArray
import org.json.JSONObject

class GsmCellIdentityJsonConverter(private val deviceSdk: SdkChecker) : Mapper<CellIdentityGsm, JSONObject> {

    override fun map(gsmCellIdentity: CellIdentityGsm): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("type", "gsm")
        // On the extended path a null mccString omits the key; otherwise the integer becomes text,
        // for example 234 gives "234".
        jsonObject.putOpt("mcc", if (deviceSdk.hasExtendedCellInfo()) gsmCellIdentity.mccString else gsmCellIdentity.mcc.toString())
        jsonObject.putOpt("mnc", if (deviceSdk.hasExtendedCellInfo()) gsmCellIdentity.mncString else gsmCellIdentity.mnc.toString())
        // lac and cid are always written, with no SDK check.
        jsonObject.put("lac", gsmCellIdentity.lac)
        jsonObject.put("cid", gsmCellIdentity.cid)
        jsonObject.putOpt("arfcn", if (deviceSdk.hasArfcn()) gsmCellIdentity.arfcn else null)
        jsonObject.putOpt("bsic", if (deviceSdk.hasExtendedCellInfo()) gsmCellIdentity.bsic else null)
        jsonObject.putOpt("additional_plmns", if (deviceSdk.hasAdditionalPlmns()) {
            // Each PLMN is copied into a new JSONArray; a null set leaves the key out.
            gsmCellIdentity.additionalPlmns?.let { list -> JSONArray().also { list.forEach { plmn -> it.put(plmn) } } }
        } else {
            null
        })
        jsonObject.putStringIfNotBlank("operator_alpha_long", if (deviceSdk.hasExtendedCellInfo()) gsmCellIdentity.operatorAlphaLong?.toString() else null)
        jsonObject.putStringIfNotBlank("operator_alpha_short", if (deviceSdk.hasExtendedCellInfo()) gsmCellIdentity.operatorAlphaShort?.toString() else null)
        return jsonObject
    }
}
