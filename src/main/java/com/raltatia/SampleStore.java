/*
 * Interface for adding ScheduledTask entries, clearing them, and checking expiry against a time in
 * milliseconds.
 */
package com.raltatia;

public interface SampleStore {
    void add(ScheduledTask task);

    void clear();

    boolean isExpired(long timeMs);
}
