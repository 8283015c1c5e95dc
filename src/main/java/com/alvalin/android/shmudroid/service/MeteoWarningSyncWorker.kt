/*
 * Runs as periodic background work that checks meteo warnings for favourite locations and, if
 * permitted, for the location nearest the device. For each location it loads warnings, compares
 * their ids with those stored in preferences, and posts one notification per location that lists
 * only newly seen warnings. The stored id list for a location is always overwritten with the
 * current full list, so a warning that leaves and later returns is notified again. Notification
 * ids and pending-intent request codes both come from `getId`, so a later run replaces that
 * location's earlier notification. The companion object enqueues, cancels and queries the work by
 * one shared tag and unique name.
 */
package com.alvalin.android.shmudroid.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Typeface
import android.location.Location
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.analytics.FirebaseAnalytics
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.NotificationChannelId
import com.alvalin.android.shmudroid.app.preferences.Preferences
import com.alvalin.android.shmudroid.app.util.ifDebug
import com.alvalin.android.shmudroid.repo.DeviceLocationRepo
import com.alvalin.android.shmudroid.repo.LocationRepo
import com.alvalin.android.shmudroid.repo.MeteoWarningRepo
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.repo.binding.MeteoWarnings
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.NavigationController
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * WorkManager supplies `context` and `params` at creation through assisted injection. The
 * repositories, notification manager and preferences come from the dependency graph.
 */
class MeteoWarningSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val notificationManager: NotificationManager,
    private val meteoWarningRepo: MeteoWarningRepo,
    private val locationRepo: LocationRepo,
    private val deviceLocationRepo: DeviceLocationRepo,
    private val preferences: Preferences
) : Worker(context, params) {

    override fun doWork(): Result {
        Timber.tag("PeriodicWork").d("Job Executing")
        FirebaseAnalytics.getInstance(applicationContext).logEvent("PeriodicWork", null)

        // The device location is used only when background location permission is granted. Any
        // failure while locating becomes null, so the run continues with favourites alone.
        val currentLocation =
            if (deviceLocationRepo.checkBackgroundPermission(applicationContext))
                try {
                    // Blocks until the first location resource arrives. Anything other than
                    // `Resource.Success` yields no location.
                    val location: Location? = deviceLocationRepo.requestLocation().blockingFirst().let {
                        if (it is Resource.Success) it.data else null
                    }

                    location
                        ?.let { locationRepo.getNearestLocation(it).blockingFirst().firstOrNull() }
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            else null

        try {
            // The current location, possibly null, is appended to the favourites, and
            // `uniqueLocations` produces the list that is iterated. Each location is then loaded
            // one after another on this worker thread.
            meteoWarningRepo.uniqueLocations(locationRepo.favoriteMeteoLocations.blockingFirst() + currentLocation)
                .forEach { location ->
                    meteoWarningRepo.load(MeteoWarningRepo.Params(location, false))

                    // Loading results are read back from the repository's shared `resource`
                    // stream. The filter skips intermediate states and waits for the first Success
                    // or Failure. If the stream ends without one, a failure wrapping
                    // `UnknownError` is used.
                    meteoWarningRepo.resource
                        .filter { it is Resource.Success || it is Resource.Failure }
                        .blockingFirst(Resource.failure(UnknownError()))?.run {
                            when (this) {
                                is Resource.Success -> {
                                    Timber.tag("PeriodicWork").d("Result is success")
                                    // The stored value maps each location id to the warning ids
                                    // already notified there. `getSync` returns that location's
                                    // ids.
                                    val currentWarnings = preferences.syncMeteoWarnings.map { it.second }.blockingFirst()

                                    val pendingIntent = getPendingIntent(applicationContext, location.id)

                                    val indexOfCurrent = currentWarnings.getSync(location.id)

                                    // Only warnings not already notified for this location
                                    val currentList = data.list.filter { currentWarning ->
                                        indexOfCurrent.none { it == currentWarning.id }
                                    }

                                    // The text covers only the new warnings. The title and the
                                    // badge count still describe the location as a whole.
                                    val content = getContentText(applicationContext, location, data.copy(list = currentList))

                                    // Saved before the empty check. Example: stored ids [1,2],
                                    // loaded [2,3] gives one new warning (3) and stores [2,3].
                                    // Stored [1,2], loaded [2] posts nothing but still stores [2].
                                    preferences.setSyncMeteoWarnings(currentWarnings.setSync(location.id, data.list.map { it.id }))

                                    // With nothing new, no notification is posted for this
                                    // location, which leaves any earlier one as it was.
                                    if (currentList.isEmpty()) {
                                        return@forEach
                                    }

                                    // This id is the same for every run, so `notify` replaces the
                                    // previous notification for this location instead of adding
                                    // another.
                                    val id = getId(location.id)

                                    val notification = NotificationChannelId.METEO_WARNINGS.getBuilder(applicationContext).apply {
                                        setSmallIcon(getIcon(applicationContext, location, data) ?: R.drawable.ic_summer)
                                        setTicker(applicationContext.getString(R.string.app_name))
                                        setContentTitle(
                                            applicationContext.getString(
                                                R.string.meteo_warnings_notification_title,
                                                "${data.locationName} (${location.name})"
                                            )
                                        )
                                        setStyle(NotificationCompat.BigTextStyle().bigText(content))
                                        setContentText(content)
                                        // The count is of all current warnings, not only the new
                                        // ones listed in the text.
                                        setNumber(data.list.size)
                                        setAutoCancel(true)
                                        setContentIntent(pendingIntent)
                                        addAction(
                                            R.drawable.common_full_open_on_phone,
                                            applicationContext.getString(R.string.meteo_warnings_notification_action),
                                            pendingIntent
                                        )
                                    }.build()

                                    notificationManager.notify(id, notification)
                                }

                                is Resource.Failure -> {
                                    e.printStackTrace()
                                    Timber.e(e)
                                }

                                else -> Unit
                            }
                        }
                }
        } catch (e: Exception) {
            Timber.e(e)
        }

        // Success is reported whether or not any load succeeded, because errors are only logged.
        // WorkManager therefore waits for the next period rather than retrying.
        return Result.success()
    }

    /**
     * Adds the location id to a fixed offset and takes the Long `hashCode`, which XORs the high
     * and low 32-bit halves. Example: id 5 gives 305330868, which fits in 32 bits, so the hash is
     * that same value. Different ids give different notification ids unless the sums collide after
     * folding.
     */
    private fun getId(locationId: Long) = (305330863 + locationId).hashCode()

    /**
     * The request code is the location's notification id. With `FLAG_UPDATE_CURRENT`, each
     * location keeps its own pending intent, which opens the forecast screen for that location on
     * top of its parent stack.
     */
    private fun getPendingIntent(context: Context, locationId: Long): PendingIntent? {
        return TaskStackBuilder.create(context)
            .addNextIntentWithParentStack(
                NavigationController.getMainActivityIntent(
                    context,
                    NavigationController.MainActivityFragment.FORECAST,
                    locationId
                )
            )
            .getPendingIntent(getId(locationId), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Uses the drawable of the first warning. An empty list yields null, and the caller then falls
     * back to a default icon.
     */
    private fun getIcon(context: Context, location: MeteoLocation, data: MeteoWarnings): Int? {
        return data.list.firstOrNull()?.imageDrawable
    }

    private fun getContentText(context: Context, location: MeteoLocation, data: MeteoWarnings): String {
        return data.list.joinToString(separator = "\n") {
            val text = context.getString(
                R.string.meteo_warnings_notification_single_content,
                it.type,
                it.formattedLevel(context),
                it.formattedDuration
            )
            val searchString = it.type
            // A warning with no type contributes an empty line to the joined text.
            if (searchString != null) {
                SpannableString(text).apply {
                    // Finds every occurrence of the type and marks it bold. The search resumes
                    // right after each match, so matches never overlap. Example: text "Wind: level
                    // 2", type "Wind" gives a span at 0–4, then the search from 4 returns -1.
                    var i = text.indexOf(searchString)
                    while (i >= 0) {
                        setSpan(StyleSpan(Typeface.BOLD), i, i + searchString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        i = text.indexOf(searchString, i + searchString.length)
                    }
                }.toString()
            } else ""
        }
    }

    companion object {
        const val WORKER_TAG = "MeteoWarningSyncWorker"

        /**
         * Chosen by `ifDebug` between 15 and 60 minutes. WorkManager does not allow a shorter
         * periodic interval than 15 minutes.
         */
        private val REPEAT_INTERVAL = ifDebug(15L, 60L)

        /**
         * The first run waits 30 seconds, and every run needs a connected network. The tag and the
         * unique work name are the same string, which `cancel` and `getStatus` depend on.
         */
        fun schedule(context: Context) {
            val sync = PeriodicWorkRequest.Builder(
                MeteoWarningSyncWorker::class.java,
                REPEAT_INTERVAL, TimeUnit.MINUTES
            )
                .setInitialDelay(30, TimeUnit.SECONDS)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .addTag(WORKER_TAG)
                .build()

            // With KEEP, an already enqueued or running periodic request stays, so calling this on
            // every push keeps the existing timing.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORKER_TAG, ExistingPeriodicWorkPolicy.KEEP, sync)
        }

        /**
         * Cancels by tag, so every request ever tagged by this worker is covered, not only the
         * unique one.
         */
        fun cancel(context: Context): Operation {
            return WorkManager.getInstance(context).cancelAllWorkByTag(WORKER_TAG)
        }

        fun getStatus(context: Context): ListenableFuture<MutableList<WorkInfo>> {
            return WorkManager.getInstance(context).getWorkInfosByTag(WORKER_TAG)
        }
    }
}
