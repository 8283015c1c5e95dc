/*
 * An in-memory EventListener that keeps LogEntry objects in an ArrayList, with every access
 * synchronized on the list itself. addEvent and append add entries, remove, replaceLast and reset
 * change them, and dump formats them all through LogEntry.format. Exceptions and OutOfMemoryErrors
 * both go through recordThrowable, which folds consecutive matching exception entries into one
 * entry with a growing count.
 */
package com.raltatia;

import java.util.ArrayList;
import java.util.Arrays;

public final class EventLog implements EventListener {
    public final ArrayList entries;

    public EventLog() {
        this.entries = new ArrayList();
    }

    // Appends an exception entry, or bumps the count of the last one if it is identical
    public final void recordThrowable(Throwable throwable, LogEntry.LogField[] fields, long time) {
        // last is read under the lock and is null for an empty list; the new entry is built after
        // the lock is released.
        LogEntry last;
        synchronized (this.entries) {
            if (this.entries.isEmpty()) {
                last = null;
            } else {
                last = (LogEntry) this.entries.get(this.entries.size() - 1);
            }
        }
        LogEntry.LogField[] exceptionFields = {new LogEntry.LogField("MESSAGE", throwable.getMessage()), new LogEntry.LogField("CLASS_NAME", throwable.getClass().getCanonicalName())};
        LogEntry entry;
        if (fields != null) {
            // copyOf keeps the caller's fields and adds two null slots that arraycopy fills, so
            // MESSAGE and CLASS_NAME come last; with three caller fields they sit at indexes 3 and
            // 4.
            LogEntry.LogField[] mergedFields = Arrays.copyOf(fields, fields.length + 2);
            System.arraycopy(exceptionFields, 0, mergedFields, fields.length, 2);
            // Exception entries start with count 1, whereas addEvent creates entries with count 0.
            entry = new LogEntry("EXCEPTION", mergedFields, time, 1);
        } else {
            entry = new LogEntry("EXCEPTION", exceptionFields, time, 1);
        }
        if (last == null || !last.name.equals("EXCEPTION")) {
            append(entry);
        } else if (last.hashCode() == entry.hashCode()) {
            last.count++;
            replaceLast(last);
        } else {
            append(entry);
        }
    }

    @Override
    public final LogEntry addEvent(String name, LogEntry.LogField[] fields, long time) {
        return append(new LogEntry(name, fields, time, 0));
    }

    @Override
    public final LogEntry append(LogEntry logEntry) {
        synchronized (this.entries) {
            this.entries.add(logEntry);
        }
        return logEntry;
    }

    @Override
    public final String dump() {
        String text;
        synchronized (this.entries) {
            // Formatting happens inside the lock so entries cannot change while being formatted.
            text = LogEntry.format(this.entries);
        }
        return text;
    }

    @Override
    public final void recordException(Exception exception, LogEntry.LogField[] fields, long time) {
        recordThrowable(exception, fields, time);
    }

    @Override
    public final void recordOutOfMemory(OutOfMemoryError outOfMemoryError, LogEntry.LogField[] fields, long time) {
        recordThrowable(outOfMemoryError, fields, time);
    }

    @Override
    public final void remove(LogEntry logEntry) {
        synchronized (this.entries) {
            this.entries.remove(logEntry);
        }
    }

    /**
     * Requires a non-empty list; on an empty one set(-1, ...) throws IndexOutOfBoundsException.
     */
    public final void replaceLast(LogEntry logEntry) {
        synchronized (this.entries) {
            this.entries.set(this.entries.size() - 1, logEntry);
        }
    }

    @Override
    public final void reset() {
        synchronized (this.entries) {
            this.entries.clear();
        }
    }
}
