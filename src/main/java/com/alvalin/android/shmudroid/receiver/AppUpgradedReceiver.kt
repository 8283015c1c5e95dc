package com.alvalin.android.shmudroid.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.alvalin.android.shmudroid.app.preferences.Preferences
import com.alvalin.android.shmudroid.service.MeteoWarningSyncWorker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Runs after the app was upgraded (MY_PACKAGE_REPLACED): puts the warning sync back on schedule
 * when warning notifications are on.
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class AppUpgradedReceiver : Hilt_AppUpgradedReceiver() {

    @Inject
    lateinit var preferences: Preferences

    override fun onReceive(context: Context, intent: Intent) {
        // Must run first: it injects preferences, and reading the lateinit field before that
        // throws UninitializedPropertyAccessException.
        super.onReceive(context, intent)
        // A null value counts as off; only the pair's second element decides.
        if (preferences.notificationsEnabled.value?.second == true) {
            MeteoWarningSyncWorker.schedule(context)
        }
    }
}
