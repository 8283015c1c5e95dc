package com.raltatia;

/**
 * Base of the event sinks of a test. Nothing in the build reads the listener a sink is given.
 */
public abstract class EventSinkBase {
    /**
     * The listener is not stored here; a subclass that needs it must keep its own.
     */
    protected EventSinkBase(EventListener listener) {
    }
}
