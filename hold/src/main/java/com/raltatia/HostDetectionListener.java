/*
 * Receives host-lookup callbacks and logs each as an event on the owning TransferMonitor. A
 * successful lookup also stores its address and host name in the monitor's shared result.
 */
package com.raltatia;

public final class HostDetectionListener implements HostResolver.ResolveListener {
    public final TransferMonitor owner;

    public HostDetectionListener(TransferMonitor monitor) {
        this.owner = monitor;
    }

    @Override
    public void onError(EventParams.EventPair[] errors) {
        owner.logEvent("IP_HOST_ERROR", errors);
    }

    @Override
    public void onStarted(EventParams.EventPair[] params) {
        owner.logEvent("IP_HOST_DETECTION_STARTED", params);
    }

    @Override
    public void onResolved(String address, String hostname, String url) {
        // The result is written before the event is logged, so anything reading the result after
        // IP_HOST_DETECTED sees the resolved values.
        owner.result.ipAddress = address;
        owner.result.hostName = hostname;
        EventParams.EventPair pair = new EventParams.EventPair("IP_HOST_URL", url);
        EventParams.EventPair[] pairs = new EventParams.EventPair[]{pair};
        owner.logEvent("IP_HOST_DETECTED", pairs);
    }
}
