/*
 * Subscribes the device to a push topic. It uses Firebase Cloud Messaging when Google services are
 * available and Huawei push messaging otherwise.
 */
package com.alvalin.android.shmudroid.util

import android.content.Context

import com.google.firebase.messaging.FirebaseMessaging
import com.huawei.hms.push.HmsMessaging
import com.alvalin.android.shmudroid.app.extensions.isGMSAvailable

class MessagingService {
    companion object {
        fun subscribe(context: Context, topic: String) {
            if (context.isGMSAvailable()) {
                FirebaseMessaging.getInstance().subscribeToTopic(topic)
            } else {
                HmsMessaging.getInstance(context).subscribe(topic)
            }
        }
    }
}
