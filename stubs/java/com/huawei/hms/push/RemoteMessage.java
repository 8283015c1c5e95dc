// Stand-in for Huawei HMS Push Kit (com.huawei.hms.push), which no registry serves: a push
// message. The app reads nothing from it, so the extras it was delivered with are not kept.
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {
    public RemoteMessage(Bundle bundle) {
    }
}
