// Stand-in for Huawei HMS Push Kit (com.huawei.hms.push), which no registry serves. There is no
// push server here: subscribing records the topic for this app and completes at once. The Task is
// that of Google's served play-services-tasks.
package com.huawei.hms.push;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class HmsMessaging {

    private static HmsMessaging sInstance;
    private final Set<String> mTopics = Collections.synchronizedSet(new LinkedHashSet<>());

    private HmsMessaging() {
    }

    public static synchronized HmsMessaging getInstance(Context context) {
        if (sInstance == null) sInstance = new HmsMessaging();
        return sInstance;
    }

    public Task<Void> subscribe(String topic) {
        mTopics.add(topic);
        return Tasks.forResult(null);
    }
}
