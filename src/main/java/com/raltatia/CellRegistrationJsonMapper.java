/*
 * Turns a list of network registration entries into a JSON array string with one object per entry.
 * Each object copies the entry's domain, transport, registration, roaming, technology and services
 * values, plus its CellIdentity and cellJsonEncoder's encoding of that identity.
 */
package com.raltatia;

import android.telephony.CellIdentity;
import android.telephony.NetworkRegistrationInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps NetworkRegistrationInfo entries to a JSONArray with additional
 * fields to include an encoded CellIdentity.
 */
public final class CellRegistrationJsonMapper {
    public final CellIdentityEncoder cellJsonEncoder;
    
    public CellRegistrationJsonMapper(CellIdentityEncoder cellJsonEncoder) {
        this.cellJsonEncoder = cellJsonEncoder;
    }

    /**
     * Maps a List of NetworkRegistrationInfo objects to a JSON string array
     */
    public final String toJson(List<NetworkRegistrationInfo> data, DeviceSdk deviceSdk) {
        JSONArray jsonCellRegistrationArray = new JSONArray();
        // A null list throws NullPointerException; an empty list returns "[]".
        for (NetworkRegistrationInfo networkRegistrationInfo : data) {
            // Because the try covers a single entry, a JSONException drops only that entry, while
            // the entries already put stay in the array.
            try {
                JSONObject json = new JSONObject();

                CellIdentity cellIdentity = networkRegistrationInfo.getCellIdentity();
                json.put("domain", networkRegistrationInfo.getDomain());
                json.put("transport_type", networkRegistrationInfo.getTransportType());
                // registration_state and roaming_type hold the booleans from isRegistered and
                // isRoaming, not numeric state codes.
                json.put("registration_state", networkRegistrationInfo.isRegistered());
                json.put("roaming_type", networkRegistrationInfo.isRoaming());
                json.put(
                        "access_network_technology", networkRegistrationInfo.getAccessNetworkTechnology());
                json.put("available_services", networkRegistrationInfo.getAvailableServices());
                json.put("cell_identity", cellIdentity);
                json.put("cell_identity_json", cellJsonEncoder.encode(cellIdentity));
                // The key is written only when deviceSdk reports API 35 or above, so readers of
                // the output must treat it as optional.
                if (deviceSdk.isApi35OrAbove()) {
                    json.put("is_non_terrestrial_network", networkRegistrationInfo.isNonTerrestrialNetwork());
                }
                jsonCellRegistrationArray.put(json);
            } catch (JSONException e) {
                // The entry is skipped
            }
        }
        return jsonCellRegistrationArray.toString();
    }
}
