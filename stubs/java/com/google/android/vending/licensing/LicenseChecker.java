// Stand-in for the Play licensing library LVL (com.google.android.vending.licensing), which is
// shipped as source and served by no registry. There is no licence server here: the stand-in
// server always answers NOT_LICENSED. checkAccess records that answer in the policy and, on the
// main thread, reports dontAllow(Policy.NOT_LICENSED). The public key is not read: no signed
// response needs verifying.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

    private final Policy mPolicy;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
        mPolicy = policy;
    }

    public void checkAccess(final LicenseCheckerCallback callback) {
        // Unlike the library, never asks the policy's allowAccess first.
        mHandler.post(() -> {
            mPolicy.processServerResponse(Policy.NOT_LICENSED);
            callback.dontAllow(Policy.NOT_LICENSED);
        });
    }
}
