package com.raltatia;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a test's event log: a name with its fields, when it happened, and how many times in
 * a row it happened.
 */
public final class LogEntry {
    public final String name;
    public final LogField[] fields;
    public final long time;
    /**
     * Count is left out of equals and hashCode, so it can change while the entry sits in a hash
     * set.
     */
    public int count;

    public LogEntry(String name, LogField[] fields, long time, int count) {
        this.name = name;
        this.fields = fields;
        this.time = time;
        this.count = count;
    }

    /**
     * Covers the name and the fields only, so a repeat of the same entry at another time hashes
     * alike and can be counted instead of added again.
     */
    @Override
    public int hashCode() {
        // The name must not be null here. equals accepts a null name, but hashCode would throw.
        return 31 * name.hashCode() + Arrays.hashCode(fields);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LogEntry)) {
            return false;
        }
        LogEntry other = (LogEntry) o;
        // Fields compare element by element, in order, so the same fields in another order make a
        // different entry. Two null arrays are equal.
        return Objects.equals(name, other.name) && Arrays.equals(fields, other.fields);
    }

    /**
     * The entries as a JSON array, one object per entry with its name, time, count and fields.
     */
    public static String format(List<LogEntry> entries) {
        JSONArray array = new JSONArray();
        for (LogEntry entry : entries) {
            try {
                JSONObject json = new JSONObject();
                json.put("name", entry.name);
                json.put("time", entry.time);
                json.put("count", entry.count);
                // An entry without fields gets no "fields" key at all.
                if (entry.fields != null) {
                    JSONObject fields = new JSONObject();
                    for (LogField field : entry.fields) {
                        // A repeated key keeps its last value, and a null value removes the key. A
                        // null key throws JSONException, so the whole entry is left out.
                        fields.put(field.key, field.value);
                    }
                    json.put("fields", fields);
                }
                array.put(json);
            } catch (JSONException e) {
                // The entry is left out
            }
        }
        return array.toString();
    }

    public static final class LogField {
        public final String key;
        public final String value;

        public LogField(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public int hashCode() {
            // Uses the same two fields as equals, so equal fields hash alike.
            return Objects.hash(key, value);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof LogField)) {
                return false;
            }
            LogField other = (LogField) o;
            return Objects.equals(key, other.key) && Objects.equals(value, other.value);
        }
    }
}
