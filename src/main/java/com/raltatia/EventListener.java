package com.raltatia;

/**
 * Receives the events of a running test.
 */
public interface EventListener {
    /**
     * Returns the entry that records the event.
     */
    LogEntry addEvent(String name, LogEntry.LogField[] fields, long time);

    LogEntry append(LogEntry logEntry);

    String dump();

    void recordException(Exception exception, LogEntry.LogField[] fields, long time);

    /**
     * OutOfMemoryError is an Error, not an Exception, so it needs its own method.
     */
    void recordOutOfMemory(OutOfMemoryError outOfMemoryError, LogEntry.LogField[] fields, long time);

    void remove(LogEntry logEntry);

    void reset();
}
