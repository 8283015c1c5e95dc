/*
 * Handles Huawei push messages the same way as the Firebase service. The payload, which may be
 * null, is ignored. Each message reads the notifications flag once. When the flag is on, the
 * service logs an analytics event, refreshes the three widget types and ensures the periodic
 * warning sync is enqueued. Subscriptions are collected in one container and cleared in
 * `onDestroy`.
 */
package com.alvalin.android.shmudroid.service

import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.alvalin.android.shmudroid.app.preferences.Preferences
import com.alvalin.android.shmudroid.widgets.RefreshableWidgetProvider
import com.alvalin.android.shmudroid.widgets.aladin.AladinWidget
import com.alvalin.android.shmudroid.widgets.radar.RadarWidget
import com.alvalin.android.shmudroid.widgets.weather.WeatherWidget
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint(HmsMessageService::class)
class HCMService : Hilt_HCMService() {

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }


    @Inject
    lateinit var preferences: Preferences

    private val compositeDisposable = CompositeDisposable()

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        // The base handler runs first. After that, the message only serves as a trigger.
        super.onMessageReceived(remoteMessage)
        // `take(1)` reads the flag's current value once and completes. The destructured pair's
        // second element is whether notifications are enabled.
        compositeDisposable.add(
            preferences.notificationsEnabled
                .take(1)
                .subscribe { (_, enabled) ->
                    if (enabled) {
                        scheduleJob()
                    }
                }

        )
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token")
    }

    private fun scheduleJob() {
        Log.d(TAG, "Scheduling job")
        FirebaseAnalytics.getInstance(applicationContext).logEvent("Notification", null)

        RefreshableWidgetProvider.updateWidgets(applicationContext, AladinWidget::class.java)

        RefreshableWidgetProvider.updateWidgets(applicationContext, RadarWidget::class.java)

        RefreshableWidgetProvider.updateWidgets(applicationContext, WeatherWidget::class.java)

        // Enqueues unique periodic work with the KEEP policy, so an existing schedule is left
        // untouched.
        MeteoWarningSyncWorker.schedule(this@HCMService)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

}
