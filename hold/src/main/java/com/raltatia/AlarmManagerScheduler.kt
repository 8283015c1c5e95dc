/*
 * Schedules a one-shot broadcast for a scheduled task through the system alarm service at the
 * task's trigger time. scheduleTask builds the PendingIntent with createPendingIntent. If the
 * device does not require the exact-alarm permission, it calls setExact directly. Otherwise it
 * first asks canScheduleExactAlarms and falls back to an inexact set when the answer is false or
 * the query throws. Each alarm call is wrapped so that exceptions go to the crash reporter instead
 * of propagating to the caller.
 */
package com.raltatia

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

internal class AlarmManagerScheduler(
    private val context: Context,
    private val deviceSdk: DeviceSdk,
    private val alarmManager: AlarmManager,
    private val alarmManagerJobDataMapper: AlarmManagerJobDataMapper,
    commandBundleCreator: CommandBundleCreator,
    private val crashReporter: CrashReporter,
    private val configRepository: ConfigRepository
) {
    fun scheduleTask(scheduledTask: ScheduledTask, shouldPerformIfIdle: Boolean) {
        // The idle flag is passed as false here, so createPendingIntent always picks
        // FLAG_UPDATE_CURRENT for alarms scheduled through this method.
        val pendingIntent = createPendingIntent(scheduledTask, false)

        val scheduledTimeMillis = scheduledTask.taskSchedule.triggerAtMillis
        val taskId = scheduledTask.taskId

        // When the permission is not required, the exact alarm is set unconditionally and the
        // method returns before the permission query below.
        if (!deviceSdk.isExactAlarmPermissionRequired()) {
            try {
                alarmManager.setExact(
                    AlarmManager.RTC,
                    scheduledTimeMillis,
                    pendingIntent
                )
            } catch (e: Exception) {
                crashReporter.report(e)
            }

            return
        }

        // This stays false if canScheduleExactAlarms throws, which sends control to the inexact
        // set branch.
        var canSchedule = false

        try {
            canSchedule = alarmManager.canScheduleExactAlarms()
            scheduledTask.taskId
        } catch (e: Exception) {
            crashReporter.report(e)
        }

        try {
            if (canSchedule) {
                alarmManager.setExact(
                    AlarmManager.RTC,
                    scheduledTimeMillis,
                    pendingIntent
                )
            } else {
                // RTC uses wall-clock time and does not wake the device, and set lets the system
                // defer delivery instead of firing at the exact moment.
                alarmManager.set(
                    AlarmManager.RTC,
                    scheduledTimeMillis,
                    pendingIntent
                )
            }
        } catch (e: Exception) {
            crashReporter.report(e)
        }
    }

    fun createPendingIntent(
        scheduledTask: ScheduledTask,
        shouldPerformIfIdle: Boolean,
    ): PendingIntent {
        val pipelineData = AlarmTaskWrapper(scheduledTask)

        val isPipelineRestricted = configRepository.getCurrentConfig().settings.isPipelineRestricted

        // The request code is the task's hash, and the intent action and package are fixed. Two
        // tasks with equal hashes therefore resolve to the same PendingIntent, and the later call
        // replaces or updates the earlier one.
        val requestCode = pipelineData.task.hashCode()

        // For example, idle true with an unrestricted pipeline gives FLAG_CANCEL_CURRENT, which
        // drops any existing intent. Every other combination gives FLAG_UPDATE_CURRENT, which
        // refreshes the extras of an existing intent in place.
        val contextFlags =
            if (shouldPerformIfIdle && !isPipelineRestricted) {
                PendingIntent.FLAG_CANCEL_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

        // FLAG_IMMUTABLE is added only when the device check reports support for it.
        val intentFlags =
            if (deviceSdk.isImmutablePendingIntentSupported()) {
                contextFlags or PendingIntent.FLAG_IMMUTABLE
            } else {
                contextFlags
            }

        val pendingIntent = Intent("com.raltatia.sdk.data.receiver.ALARM_PIPELINE").apply {
            // Setting the package limits delivery of the broadcast to this app.
            `package` = context.packageName
            putExtra(
                "com.raltatia.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_DATA",
                alarmManagerJobDataMapper.toBundle(pipelineData) as Bundle
            )
        }.let { pendingIntent ->
            PendingIntent.getBroadcast(context, requestCode, pendingIntent, intentFlags)
        }

        return pendingIntent
    }
}
