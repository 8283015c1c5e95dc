/*
 * Turns a Firebase push into a local refresh. The message payload is not read. On each message the
 * service reads the notifications preference once. If it is on, the service logs an analytics
 * event, redraws the Aladin, radar and weather widgets, and makes sure the periodic warning sync
 * worker is scheduled. Hilt injects `preferences` before any callback runs, and the preference
 * subscriptions live in a shared disposable container that is cleared when the service is
 * destroyed.
 */
package com.alvalin.android.shmudroid.service

import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.alvalin.android.shmudroid.app.preferences.Preferences
import com.alvalin.android.shmudroid.widgets.RefreshableWidgetProvider
import com.alvalin.android.shmudroid.widgets.aladin.AladinWidget
import com.alvalin.android.shmudroid.widgets.radar.RadarWidget
import com.alvalin.android.shmudroid.widgets.weather.WeatherWidget
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint(FirebaseMessagingService::class)
class FCMService : Hilt_FCMService() {

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }

    @Inject
    lateinit var preferences: Preferences

    /**
     * Holds each preference subscription started by a message so that `onDestroy` can dispose any
     * that have not finished.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The preference stream emits pairs whose second part is the enabled flag. `take(1)` uses
        // only the current value, so each message acts at most once and its subscription then
        // completes.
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


    private fun scheduleJob() {
        Log.d(TAG, "Scheduling job")
        FirebaseAnalytics.getInstance(applicationContext).logEvent("Notification", null)

        RefreshableWidgetProvider.updateWidgets(applicationContext, AladinWidget::class.java)

        RefreshableWidgetProvider.updateWidgets(applicationContext, RadarWidget::class.java)

        RefreshableWidgetProvider.updateWidgets(applicationContext, WeatherWidget::class.java)

        // Scheduling is unique with the KEEP policy, so repeated pushes neither restart nor
        // duplicate the periodic sync.
        MeteoWarningSyncWorker.schedule(this@FCMService)
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes subscriptions still waiting for a preference value, so none of them calls
        // `scheduleJob` after the service is gone.
        compositeDisposable.clear()
    }
}
