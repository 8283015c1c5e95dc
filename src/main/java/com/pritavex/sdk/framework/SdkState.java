package com.pritavex.sdk.framework;

import android.content.Context;
import android.content.Intent;

/**
 * State the SDK framework shares between its receivers. Only what TUSDKRunningReceiver calls is
 * here, and nothing in the build reads that a running broadcast has arrived.
 */
final class SdkState {

    private SdkState() {
    }

    /**
     * Uses neither argument; a call has no effect.
     */
    static void handleReceive(Context context, Intent intent) {
    }
}
