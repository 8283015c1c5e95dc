package com.raltatia;

import android.os.SystemClock;

/**
 * Stores a timestamp and the uptime at which it was recorded, derived from its age.
 */
public final class UptimeStamp {
    public final long timestamp;
    public final long ageMs;

    public UptimeStamp(long timestamp, long ageMs) {
        this.timestamp = timestamp;
        // Stores the uptime at which the value was recorded, not an age: an age of 200 ms read at
        // uptime 5000 ms is stored as 4800.
        this.ageMs = SystemClock.uptimeMillis() - ageMs;
    }
}
