package com.alvalin.android.shmudroid.service

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Bundle
import androidx.work.WorkInfo
import com.alvalin.android.shmudroid.AppRun
import com.alvalin.android.shmudroid.widgets.aladin.AladinWidget
import com.alvalin.android.shmudroid.widgets.radar.RadarWidget
import com.alvalin.android.shmudroid.widgets.weather.WeatherWidget
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushMessageTest : AppRun() {

    private val widgetKinds = listOf(AladinWidget::class.java, RadarWidget::class.java, WeatherWidget::class.java)

    /**
     * Both push services are driven alike; an empty message is enough to trigger the work.
     */
    private val services = listOf(
        { Robolectric.setupService(FCMService::class.java).onMessageReceived(RemoteMessage(Bundle())) },
        { Robolectric.setupService(HCMService::class.java).onMessageReceived(com.huawei.hms.push.RemoteMessage(Bundle())) }
    )

    private fun syncScheduled() = MeteoWarningSyncWorker.getStatus(app).get().any { it.state == WorkInfo.State.ENQUEUED }

    /** Delivers a message with notifications [on] and returns the widget kinds asked to update. */
    private fun deliver(send: () -> Unit, on: Boolean): Set<String?> {
        app.preferences.setNotificationsEnabled(on)
        MeteoWarningSyncWorker.cancel(app).result.get()
        shadowOf(app).clearBroadcastIntents()
        send()
        // Only "UPDATE" broadcasts count; each is mapped to the widget class it targets.
        return shadowOf(app).broadcastIntents.filter { it.action == "UPDATE" }.map { it.component?.className }.toSet()
    }

    @Test
    fun aMessageRefreshesTheWidgetsAndSchedulesTheSyncOnlyWithNotificationsOn() {
        // One widget of each kind is bound with ids 1, 2 and 3, so every kind has an instance to
        // update.
        widgetKinds.forEachIndexed { i, kind ->
            shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(i + 1, ComponentName(app, kind))
        }
        for (send in services) {
            // With notifications off, a message updates no widget and schedules no sync.
            assertEquals(emptySet<String>(), deliver(send, on = false))
            assertTrue(!syncScheduled())

            assertEquals(widgetKinds.map { it.name }.toSet(), deliver(send, on = true))
            // Scheduling finishes asynchronously, so it is polled.
            waitFor("sync scheduled") { syncScheduled() }
        }
    }
}
