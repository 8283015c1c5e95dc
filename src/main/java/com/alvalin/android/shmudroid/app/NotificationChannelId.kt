/*
 * Each constant's name doubles as a notification channel ID. configure registers one channel per
 * constant on Android 8.0 and later, and getBuilder returns a builder bound to the channel that
 * matches the constant. App calls configure at start-up, before it schedules the warning sync.
 */
package com.alvalin.android.shmudroid.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.alvalin.android.shmudroid.R

enum class NotificationChannelId {
    METEO_WARNINGS,
    DEFAULT;

    fun getBuilder(context: Context): NotificationCompat.Builder {
        // From API 26 a notification is posted only to a registered channel, so this ID must match
        // a name passed to configure.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(context, this.name)
        } else {
            @Suppress("DEPRECATION")
            NotificationCompat.Builder(context)
        }
    }

    companion object {
        fun configure(context: Context) {
            // Creating a channel that already exists changes only its name, so this can run on
            // every start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannels(
                    arrayOf(
                        NotificationChannel(
                            METEO_WARNINGS.name,
                            context.getString(R.string.notification_channel_meteo_warnings_name),
                            NotificationManager.IMPORTANCE_DEFAULT,
                        ),
                        NotificationChannel(
                            DEFAULT.name,
                            context.getString(R.string.notification_channel_default_name),
                            NotificationManager.IMPORTANCE_DEFAULT,
                        )
                    ).asList()
                )
            }
        }
    }
}
