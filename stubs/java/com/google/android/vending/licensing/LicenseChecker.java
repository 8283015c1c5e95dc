// Stand-in for the Play licensing library LVL (com.google.android.vending.licensing), which is
// shipped as source and served by no registry. There is no licence server here: the stand-in
// server always answers NOT_LICENSED. checkAccess records that answer in the policy and reports
// the policy's decision on the main thread, which after that answer is always
// dontAllow(Policy.NOT_LICENSED). The public key is not read: no signed response needs verifying.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class LicenseChecker {

    private final Policy mPolicy;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Object mToken = new Object();

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
        mPolicy = policy;
    }

    public synchronized void checkAccess(final LicenseCheckerCallback callback) {
        mHandler.postAtTime(() -> {
            mPolicy.processServerResponse(Policy.NOT_LICENSED);
            if (mPolicy.allowAccess()) {
                callback.allow(Policy.LICENSED);
            } else {
                callback.dontAllow(Policy.NOT_LICENSED);
            }
        }, mToken, SystemClock.uptimeMillis());
    }

    /** Drops checks not yet answered. */
    public synchronized void onDestroy() {
        mHandler.removeCallbacksAndMessages(mToken);
    }
}
