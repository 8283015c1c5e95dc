/*
 * Keeps an AbstractTestJob as target and passes the EventListener to EventSinkBase's constructor.
 */
package com.raltatia;

public final class EventForwarder extends EventSinkBase {
    public final AbstractTestJob target;

    public EventForwarder(AbstractTestJob testJob, EventListener eventListener) {
        super(eventListener);
        this.target = testJob;
    }
}
