/*
 * Receives broadcasts and passes each context and intent unchanged to SdkState.handleReceive,
 * keeping no state of its own.
 */
package com.pritavex.sdk.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TUSDKRunningReceiver extends BroadcastReceiver {

    private static String TAG = "TUSDKRunningReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        SdkState.handleReceive(context, intent);
    }
}
