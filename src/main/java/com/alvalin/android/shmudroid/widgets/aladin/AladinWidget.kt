/*
 * Shows the Aladin forecast image for the location configured on each widget instance, using the
 * refresh mechanics of RefreshableWidgetProvider. refreshFunction reads the stored location name
 * and id, looks up the location and loads its forecasts. It picks the forecast whose nameRes
 * equals the stored name, loads its image through Glide, and writes the time, bitmap and click
 * target into the cached RemoteViews. Every failure path instead emits the no-data state from
 * handleError. A CLICK broadcast from the image opens the forecast detail screen with the uri and
 * location id carried in the click intent.
 */
package com.alvalin.android.shmudroid.widgets.aladin

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.format.DateUtils
import android.view.View
import android.widget.RemoteViews

import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.GlideApp
import com.alvalin.android.shmudroid.app.extensions.runOnIo
import com.alvalin.android.shmudroid.repo.AladinForecastRepo
import com.alvalin.android.shmudroid.repo.LocationRepo
import com.alvalin.android.shmudroid.repo.binding.AladinForecasts
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.ui.view.AladinForecastDetailActivity
import com.alvalin.android.shmudroid.widgets.RefreshableWidgetProvider

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.Date

import javax.inject.Inject

@AndroidEntryPoint(RefreshableWidgetProvider::class)
class AladinWidget : Hilt_AladinWidget() {
    @Inject lateinit var aladinRepo: AladinForecastRepo
    @Inject lateinit var locationRepo: LocationRepo

    override val configScreen: Class<*>
        get() {
            return AladinWidgetConfigureActivity::class.java
        }

    /**
     * Each call creates a fresh BehaviorSubject and returns it at once while the lookups run
     * asynchronously. Because a BehaviorSubject replays its latest value, the subscriber in
     * toggleRefreshWidget still receives a result emitted before it subscribed. The base calls
     * this only after finding cached views for the id, and that same RemoteViews object is changed
     * and re-committed.
     */
    override val refreshFunction: ((Context, id: Int) -> Observable<RemoteViews>)?
        get() = { context, id ->

            val subject = BehaviorSubject.create<RemoteViews>()
            val view = viewMap[id]
            val (locName, locId) = AladinWidgetConfigureActivity.load(context, id)
            view?.let { remoteViews ->
                locationRepo.getMeteoLocation(locId.toLong()).take(1L).subscribe({
                    // Only the first emitted location list is used; an empty list or an error
                    // leads to the no-data view.
                    locations ->
                    if (locations.isNotEmpty()) {
                        // Switches to the main thread before the RemoteViews are touched, and
                        // takes the first Success whose items have all settled as either Success
                        // or Failure.
                        this.aladinRepo.loadForLocation(locations.first(), Date())
                            .observeOn(AndroidSchedulers.mainThread())
                            .filter { it is Resource.Success<*> }
                            .map { it as Resource.Success<AladinForecasts> }
                            .filter {
                                it.data.list.all {
                                    it is Resource.Success<*> || it is Resource.Failure }
                            }
                            .take(1L)
                            .subscribe({
                                val filter = it.data.list
                                // Proceeds only when the list is non-empty and every item
                                // succeeded; any other result emits the no-data view.
                                if (filter.isNotEmpty() && !filter.any { it !is Resource.Success }) {
                                    // Example: if the stored name matches the second forecast's
                                    // nameRes, that forecast is chosen; if no forecast matches,
                                    // the no-data view is emitted.
                                    val first =
                                        filter
                                            .firstOrNull {
                                                (it as Resource.Success<AladinForecasts.AladinForecast>).data.nameRes == locName
                                            }

                                    if (first != null) {
                                        // The cast lets the compiler treat first as a Success so
                                        // that its data can be read below.
                                        first as Resource.Success<AladinForecasts.AladinForecast>
                                        val uri = first.data.uri

                                        remoteViews.apply {
                                            remoteViews.setTextViewText(
                                                R.id.aladin_date, DateUtils.formatDateTime(
                                                    context,
                                                    first.data.created.time,
                                                    DateUtils.FORMAT_SHOW_TIME
                                                )
                                            )

                                            // The bitmap arrives on the main thread. On success
                                            // the image replaces the no-data text, and the click
                                            // intent carries the forecast uri as a one-element
                                            // array under URIS, plus the location id.
                                            bitmap(context, first.data.uri)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe({ bitmap ->
                                                    remoteViews.setViewVisibility(R.id.aladin_widget_no_data, View.GONE)
                                                    remoteViews.setViewVisibility(R.id.aladin_widget_img, View.VISIBLE)

                                                    remoteViews.setImageViewBitmap(R.id.aladin_widget_img, bitmap)

                                                    val intent =
                                                        Intent().apply {
                                                            putExtra(
                                                                "URIS", arrayOf(uri.toString())
                                                            )
                                                            putExtra(
                                                                "LOCATION_ID_EXTRA",
                                                                locId.toLong()
                                                            )
                                                        }

                                                    // The request code for CLICK is 5 * 100 + id, for
                                                    // example 503 for widget 3.
                                                    remoteViews.setOnClickPendingIntent(
                                                        R.id.aladin_widget_img, getPendingSelfIntent(context, "CLICK", id, intent)
                                                    )

                                                    // Committed before emitting so the image is already
                                                    // on screen when the base restores the refresh
                                                    // button and commits again.
                                                    commitUI(context, id, remoteViews)

                                                    subject.onNext(remoteViews)
                                                }, {
                                                    subject.onNext(this@AladinWidget.handleError(remoteViews))
                                                }) ?: subject.onNext(this@AladinWidget.handleError(remoteViews))
                                        }
                                    } else {
                                        subject.onNext(this@AladinWidget.handleError(remoteViews))
                                    }
                                } else {
                                    subject.onNext(this@AladinWidget.handleError(remoteViews))
                                }
                            }, {
                                // Errors from the forecast load still emit a value, so the
                                // progress bar is cleared.
                                subject.onNext(this@AladinWidget.handleError(remoteViews))
                                it.printStackTrace()
                            })
                    } else {
                        subject.onNext(this@AladinWidget.handleError(remoteViews))
                    }
                }, {
                    subject.onNext(this@AladinWidget.handleError(remoteViews))
                    it.printStackTrace()
                })
            }

            subject
        }
    
    /**
     * Changes and returns the same views so the result can go straight into onNext; INVISIBLE
     * keeps the image's space in the layout while the no-data view is shown.
     */
    private fun handleError(view: RemoteViews): RemoteViews {
        view.setViewVisibility(R.id.aladin_widget_img, View.INVISIBLE)
        view.setViewVisibility(R.id.aladin_widget_no_data, View.VISIBLE)
        return view
    }

    /**
     * Glide's submit().get() blocks until the image is decoded, so the call is wrapped by runOnIo
     * into a Single, which the caller observes on the main thread.
     */
    private fun bitmap(context: Context, uri: Uri): Single<Bitmap> {
        return runOnIo {
            GlideApp.with(context)
                .asBitmap()
                .load(uri)
                .submit()
                .get()
        }
    }
    
    /**
     * Calls neither super nor toggleRefreshWidget directly, because updateUI already ends with a
     * refresh toggle.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach {
            updateUI(context, appWidgetManager, it)
        }
    }

    /**
     * CLICK starts the detail activity with every extra from the click intent, then falls through
     * to the base. There CLICK matches no named action, so it takes the branch that rebuilds and
     * refreshes every widget of this class.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "CLICK") {
            Intent(context, AladinForecastDetailActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtras(intent)
            }.also { context.startActivity(it) }
        }

        super.onReceive(context, intent)
    }

    /**
     * Commits the views once more after the base has built them, cached them and started the
     * refresh.
     */
    override fun updateUI(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int): RemoteViews {
        return super.updateUI(context, appWidgetManager, appWidgetId).also {
            commitUI(context, appWidgetId, it)
        }
    }

    /**
     * These map the base class's layout and view ids onto the Aladin layout; the config button
     * here has its own id.
     */
    override val layout: Int
        get() = R.layout.aladin_widget

    override val refreshButton: Int
        get() = R.id.aladin_refresh

    override val progressBar: Int
        get() = R.id.aladin_progress

    override val configButton: Int
        get() = R.id.aladin_config
}
