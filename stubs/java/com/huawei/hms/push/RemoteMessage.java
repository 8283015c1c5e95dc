// Stand-in for Huawei HMS Push Kit (com.huawei.hms.push), which no registry serves: a push
// message, carrying the extras it was delivered with.
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle mBundle;

    public RemoteMessage(Bundle bundle) {
        mBundle = bundle != null ? bundle : new Bundle();
    }
}
