package com.pritavex.sdk.framework;

import android.content.Context;
import android.content.Intent;

/**
 * State the Tutela SDK shares between its receivers. Only what TUSDKRunningReceiver calls is here:
 * it records that a running broadcast has arrived.
 */
final class SdkState {

    private static volatile boolean runningReceived = false;

    private SdkState() {
    }

    static void handleReceive(Context context, Intent intent) {
        runningReceived = true;
    }
}
