/*
 * Holds a named, timestamped event with optional key-value pairs and turns event lists into a JSON
 * array string, with one flat object per event. Equality and hashing use only the name and pairs,
 * so events differing just in time or count compare equal.
 */
package com.raltatia;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventParams {
    public final EventPair[] attributes;
    public final String name;
    public final long timeMillis;
    public int occurrences;

    public EventParams(String name, EventPair[] attributes, long timeMillis, int occurrences) {
        this.name = name;
        this.attributes = attributes;
        this.timeMillis = timeMillis;
        this.occurrences = occurrences;
    }

    /**
     * A null list gives "[]"; any element that is not EventParams throws ClassCastException.
     */
    public static String toJsonArray(ArrayList events) {
        JSONArray array = new JSONArray();
        if (events != null) {
            for (EventParams event : (ArrayList<EventParams>) events) {
                array.put(event.buildJsonPayload());
            }
        }
        return array.toString();
    }

    private JSONObject buildJsonPayload() {
        JSONObject json = new JSONObject();
        try {
            json.put("NAME", this.name);
            json.put("TIME", this.timeMillis);
            // Pairs are written after NAME and TIME, so a pair keyed NAME, TIME or a repeated key
            // replaces the earlier value.
            if (this.attributes != null && this.attributes.length != 0) {
                for (EventParams.EventPair pair : this.attributes) {
                    json.put(pair.key, pair.value);
                }
                // OCCURRENCES is written only when there are pairs and the count is positive.
                int occurrences = this.occurrences;
                if (occurrences > 0) {
                    json.put("OCCURRENCES", occurrences);
                }
            }
        } catch (JSONException ignored) {
            // no-op
        }
        // After a JSONException, the fields added so far are returned.
        return json;
    }

    public static final class EventPair {
        public final String key;
        public final Object value;

        public EventPair(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            // No separator: key "a" and value 5 give "a5".
            return key + value;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof EventPair)) return false;
            EventPair pair = (EventPair) other;
            // A null key throws NullPointerException; null values are allowed.
            return key.equals(pair.key) && (value == null ? pair.value == null : value.equals(pair.value));
        }

        @Override
        public int hashCode() {
            // Key "a" with a null value hashes to 97 * 31 + 0 = 3007.
            int hash = key.hashCode();
            hash = 31 * hash;
            return hash + (value == null ? 0 : value.hashCode());
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EventParams)) return false;
        EventParams params = (EventParams) other;
        return this.name.equals(params.name) && Arrays.equals(this.attributes, params.attributes);
    }

    @Override
    public int hashCode() {
        int hash = this.name.hashCode();
        hash = 31 * hash;
        return Arrays.hashCode(this.attributes) + hash;
    }
}
