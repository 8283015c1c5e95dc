/*
 * Fills the inherited json object with the identity and signal readings of a 5G NR cell, tagged
 * with type "nr". Readings whose getters need a newer Android release are added only when dsdk
 * reports API 30, 31 or 34 or above. A JSONException stops the filling and is swallowed, leaving
 * the keys already put in place.
 */
package com.raltatia;

import android.telephony.CellIdentityNr;
import android.telephony.CellInfoNr;
import android.telephony.CellSignalStrengthNr;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NrCellMeasurement extends CellMeasurement {

    public NrCellMeasurement(CellInfoNr cellInfoNr, DeviceSdk dsdk) {
        super(cellInfoNr, dsdk);
        try {
            // CellInfoNr declares its identity and signal strength with the base types, so both
            // are cast to reach the NR getters.
            CellIdentityNr identity = (CellIdentityNr) cellInfoNr.getCellIdentity();
            CellSignalStrengthNr signalStrength = (CellSignalStrengthNr) cellInfoNr.getCellSignalStrength();
            this.json.put("type", "nr");
            this.json.put("nci", identity.getNci());
            this.json.put("nr_arfcn", identity.getNrarfcn());
            Object mccString = identity.getMccString();
            // org.json drops a key whose value is null, so JSONObject.NULL keeps "mcc" present
            // with an explicit null; "mnc" is handled the same way.
            this.json.put("mcc", mccString == null ? JSONObject.NULL : mccString);
            Object mncString = identity.getMncString();
            this.json.put("mnc", mncString == null ? JSONObject.NULL : mncString);
            // Values are stored as returned, including the platform's marker values for
            // unavailable readings.
            this.json.put("pci", identity.getPci());
            this.json.put("tac", identity.getTac());
            this.json.put("asu", signalStrength.getAsuLevel());
            this.json.put("csi_rsrp", signalStrength.getCsiRsrp());
            this.json.put("csi_rsrq", signalStrength.getCsiRsrq());
            this.json.put("csi_sinr", signalStrength.getCsiSinr());
            this.json.put("dbm", signalStrength.getDbm());
            this.json.put("level", signalStrength.getLevel());
            this.json.put("ss_rsrp", signalStrength.getSsRsrp());
            this.json.put("ss_rsrq", signalStrength.getSsRsrq());
            this.json.put("ss_sinr", signalStrength.getSsSinr());
            if (dsdk.isApi30OrAbove()) {
                int[] bands = identity.getBands();
                JSONArray array = new JSONArray();
                // A null band list still yields an empty array, so "bands" is always present on
                // API 30 and above; csi_cqi_report follows the same rule on API 31 and above.
                if (bands != null) {
                    for (int i : bands) {
                        array.put(i);
                    }
                }
                this.json.put("bands", array);
                this.json.put("additional_plmns", CellMeasurement.getAdditionalPlmns(identity));
            }
            if (dsdk.isApi31OrAbove()) {
                this.json.put("csi_cqi_table_index", signalStrength.getCsiCqiTableIndex());
                List<Integer> csiCqiReport = signalStrength.getCsiCqiReport();
                JSONArray array2 = new JSONArray();
                if (csiCqiReport != null) {
                    for (Integer value : csiCqiReport) {
                        array2.put(value);
                    }
                }
                this.json.put("csi_cqi_report", array2);
            }
            if (dsdk.isApi34OrAbove()) {
                this.json.put("timing_advance_micros", signalStrength.getTimingAdvanceMicros());
            }
        } catch (JSONException e) {
        }
    }
}
