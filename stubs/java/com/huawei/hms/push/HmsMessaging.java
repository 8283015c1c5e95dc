// Stand-in for Huawei HMS Push Kit (com.huawei.hms.push), which no registry serves. There is no
// push server here, so no topic is kept: subscribing completes at once. The Task is that of
// Google's served play-services-tasks.
package com.huawei.hms.push;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HmsMessaging {
    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public Task<Void> subscribe(String topic) {
        return Tasks.forResult(null);
    }
}
