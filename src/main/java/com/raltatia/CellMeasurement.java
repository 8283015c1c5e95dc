package com.raltatia;

import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the per-radio cell serializers: each subclass writes the fields of its cell, as far as
 * the device's API level offers them, into json.
 */
public abstract class CellMeasurement {
    public final JSONObject json = new JSONObject();

    /**
     * The arguments are not kept; each subclass fills json itself.
     */
    protected CellMeasurement(CellInfo cellInfo, DeviceSdk deviceSdk) {
    }

    /** The additional PLMNs of the cell, in the order the platform gives them. */
    public static JSONArray getAdditionalPlmns(CellIdentityNr identity) {
        JSONArray array = new JSONArray();
        // getAdditionalPlmns exists only from API 30, so callers must check
        // DeviceSdk.isApi30OrAbove() first.
        for (String plmn : identity.getAdditionalPlmns()) {
            array.put(plmn);
        }
        return array;
    }
}
