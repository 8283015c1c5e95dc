package com.raltatia;

/**
 * Base of the event sinks: passes a test's events on to the listener it was given.
 */
public abstract class EventSinkBase {
    public final EventListener listener;

    protected EventSinkBase(EventListener listener) {
        this.listener = listener;
    }
}
