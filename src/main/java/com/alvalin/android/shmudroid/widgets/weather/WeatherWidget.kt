/*
 * Fills a home screen widget with the current weather for the location configured for that widget,
 * and opens MainActivity when the widget is tapped. refreshFunction reads the widget's stored
 * location id, resolves it to a location list and requests current weather for the first entry. It
 * then writes temperature, place, time and an icon into the widget's RemoteViews from viewMap, or
 * switches to the no-data text when the lookup is empty, the request fails or the stream errors.
 * Each of these outcomes emits the views once on a BehaviorSubject returned to the caller.
 * updateUI builds the views through the base class and hands them to commitUI.
 */
package com.alvalin.android.shmudroid.widgets.weather

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.alvalin.android.shmudroid.MainActivity
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.util.WeatherImageMapper
import com.alvalin.android.shmudroid.repo.CurrentWeatherRepo
import com.alvalin.android.shmudroid.repo.LocationRepo
import com.alvalin.android.shmudroid.repo.binding.Resource
import com.alvalin.android.shmudroid.widgets.RefreshableWidgetProvider
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

/**
 * Implementation of App Widget functionality.
 */
@AndroidEntryPoint(RefreshableWidgetProvider::class)
class WeatherWidget : Hilt_WeatherWidget() {

    /**
     * lateinit and injected by Hilt; it is read only inside refreshFunction, where it requests
     * weather for a resolved location.
     */
    @Inject
    lateinit var currentWeatherRepo: CurrentWeatherRepo

    /**
     * lateinit and injected by Hilt; it resolves the widget's stored location id into a list of
     * locations.
     */
    @Inject
    lateinit var locationRepo: LocationRepo

    /**
     * These overrides give the shared base logic the resource ids for this widget's layout,
     * progress bar, config button and refresh button.
     */
    override val layout: Int
        get() = R.layout.weather_widget

    override val progressBar: Int
        get() = R.id.weather_widget_progress

    override val configButton: Int
        get() = R.id.weather_config

    override val refreshButton: Int
        get() = R.id.weather_widget_refresh

    override val refreshFunction: ((Context, id: Int) -> Observable<RemoteViews>)?
        get() = { context: Context, widgetId: Int ->
            val uiRemote = viewMap[widgetId]

            val subscription = BehaviorSubject.create<RemoteViews>()

                if(uiRemote != null) {

                    // Each widget keeps its own configured location id. An empty lookup result
                    // shows the no-data text.
                    val id = WeatherWidgetConfigureActivity.loadLocationId(context, widgetId)

                    // take(1) handles only the first list the lookup produces, so later changes to
                    // that location do not refresh the widget.
                    locationRepo
                            .getMeteoLocation(id)
                            .take(1)
                            .subscribe(
                                    {
                                        // Only the first location in a non-empty list is used for
                                        // the weather request; its name also labels the no-data
                                        // views below.
                                        if(it.isNotEmpty()) {
                                            // The result is moved to the main thread before the
                                            // views are changed, and take(1) limits handling to
                                            // the first resource; the branches below cover Success
                                            // and Failure.
                                            currentWeatherRepo
                                                    .requestLocation(it.first())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .take(1)
                                                    .subscribe(
                                                            { weatherResource ->
                                                                if(weatherResource is Resource.Success) {
                                                                    // uiRemote may carry state from an earlier refresh
                                                                    // that hid these views, so the success path sets
                                                                    // every visibility it depends on, just as the
                                                                    // failure paths do.
                                                                    uiRemote.setViewVisibility(
                                                                            R.id.weather_widget_temperature,
                                                                            View.VISIBLE
                                                                    )

                                                                    uiRemote.setViewVisibility(
                                                                            R.id.weather_widget_created,
                                                                            View.VISIBLE
                                                                    )

                                                                    uiRemote.setViewVisibility(
                                                                            R.id.weather_widget_weather_img,
                                                                            View.VISIBLE
                                                                    )

                                                                    // GONE, unlike INVISIBLE, also frees the no-data
                                                                    // view's space in the layout.
                                                                    uiRemote.setViewVisibility(
                                                                            R.id.weather_widget_no_data,
                                                                            View.GONE
                                                                    )

                                                                    uiRemote.setTextViewText(
                                                                            R.id.weather_widget_temperature,
                                                                            weatherResource.data.formattedTemperature()
                                                                    )

                                                                    uiRemote.setTextViewText(
                                                                            R.id.weather_widget_location,
                                                                            weatherResource.data.formattedLocation()
                                                                    )

                                                                    uiRemote.setTextViewText(
                                                                            R.id.weather_widget_created,
                                                                            weatherResource.data.formattedCreated()
                                                                    )

                                                                    // The weather text is preferred, and cloudiness is
                                                                    // the fallback. For example, weather null or ""
                                                                    // shows formattedCloudiness(), while a non-empty
                                                                    // weather shows formattedWeather().
                                                                    val weatherStr = if(weatherResource.data.weather.isNullOrEmpty()) {
                                                                        weatherResource.data.formattedCloudiness()
                                                                    } else {
                                                                        weatherResource.data.formattedWeather()
                                                                    }

                                                                    // The click target is set only on the success path;
                                                                    // the empty Intent yields the "CLICK" action, which
                                                                    // onReceive handles by opening MainActivity.
                                                                    uiRemote.setOnClickPendingIntent(
                                                                            R.id.weather_widget_wrapper,
                                                                            getPendingSelfIntent(context, "CLICK", widgetId, Intent())
                                                                    )

                                                                    // The mapper receives the lowercase text and returns
                                                                    // a drawable id or null.
                                                                    val icon = WeatherImageMapper.mapWeather(weatherStr.lowercase())

                                                                    icon?.let {
                                                                        // The icon view is made visible again here because
                                                                        // an earlier refresh may have hidden it.
                                                                        uiRemote.setViewVisibility(R.id.weather_widget_weather_img, View.VISIBLE)
                                                                        uiRemote.setImageViewResource(R.id.weather_widget_weather_img, icon)
                                                                    } ?: run {
                                                                        // With no icon mapped, the view stays INVISIBLE
                                                                        // rather than GONE, so the layout keeps its space.
                                                                        uiRemote.setViewVisibility(R.id.weather_widget_weather_img, View.INVISIBLE)
                                                                    }

                                                                    // Emission happens only after every text,
                                                                    // visibility, the click intent and the icon have
                                                                    // been set.
                                                                    subscription.onNext(uiRemote)


                                                                } else if(weatherResource is Resource.Failure) {
                                                                    // Failure hides temperature, time and icon but still
                                                                    // labels the widget with the location name, so the
                                                                    // user sees which place has no data.
                                                                    uiRemote.setViewVisibility(
                                                                            R.id.weather_widget_temperature,
                                                                            View.INVISIBLE
                                                                    )

                                                                    uiRemote.setViewVisibility(
                                                                            R.id.weather_widget_created,
                                                                            View.INVISIBLE
                                                                    )

                                                                    uiRemote.setViewVisibility(
                                                                            R.id.weather_widget_weather_img,
                                                                            View.INVISIBLE
                                                                    )

                                                                    // `it` is the location list from the outer lambda,
                                                                    // because this inner lambda names its parameter
                                                                    // weatherResource.
                                                                    uiRemote.setTextViewText(
                                                                            R.id.weather_widget_location,
                                                                            it.first().name
                                                                    )

                                                                    uiRemote.setViewVisibility(
                                                                            R.id.weather_widget_no_data,
                                                                            View.VISIBLE
                                                                    )

                                                                    // Emitting the no-data views lets a caller that
                                                                    // waits on the subject finish for a failed request
                                                                    // as well as for a successful one.
                                                                    subscription.onNext(uiRemote)
                                                                }
                                                            },
                                                            { err ->
                                                                uiRemote.setViewVisibility(
                                                                        R.id.weather_widget_temperature,
                                                                        View.INVISIBLE
                                                                )

                                                                // A stream error takes the same path as Failure;
                                                                // `err` is not used, and `it` again refers to the
                                                                // location list.
                                                                uiRemote.setViewVisibility(
                                                                        R.id.weather_widget_created,
                                                                        View.INVISIBLE
                                                                )

                                                                uiRemote.setViewVisibility(
                                                                        R.id.weather_widget_weather_img,
                                                                        View.INVISIBLE
                                                                )

                                                                uiRemote.setTextViewText(
                                                                        R.id.weather_widget_location,
                                                                        it.first().name
                                                                )

                                                                uiRemote.setViewVisibility(
                                                                        R.id.weather_widget_no_data,
                                                                        View.VISIBLE
                                                                )

                                                                // The error path emits too, so an error also ends a
                                                                // wait on the subject.
                                                                subscription.onNext(uiRemote)
                                                            }
                                                    )
                                        } else {
                                            // For an empty lookup result the location text is not
                                            // set, so it keeps whatever the RemoteViews already
                                            // held.
                                            uiRemote.setViewVisibility(R.id.weather_widget_temperature, View.INVISIBLE)
                                            uiRemote.setViewVisibility(R.id.weather_widget_created, View.INVISIBLE)
                                            uiRemote.setViewVisibility(R.id.weather_widget_weather_img, View.INVISIBLE)
                                            uiRemote.setViewVisibility(R.id.weather_widget_no_data, View.VISIBLE)
                                            subscription.onNext(uiRemote)
                                        }

                                    },
                                    {
                                        // A lookup error is printed and nothing is emitted, so the
                                        // returned subject stays empty.
                                        it.printStackTrace()
                                    }
                            )
                }


            // The subject is returned before the lookup answers; it keeps its value, so a
            // subscriber that attaches after an answer on another thread still sees it.
            subscription
        }


    override fun onEnabled(context: Context) {
        // Enter relevant functionality for when the first widget is created
    }

    override fun onDisabled(context: Context) {
        // Enter relevant functionality for when the last widget is disabled
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Each id the system passes is rebuilt and committed on its own through updateUI.
        appWidgetIds.forEach { appWidgetId ->
            updateUI(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity; no
        // extras are forwarded to MainActivity.
        if (intent.action == "CLICK") {
            val weatherIntent = Intent(context, MainActivity::class.java)
            weatherIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(weatherIntent)
        }
        // super.onReceive runs for every action, CLICK included, so the base provider still
        // handles it.
        super.onReceive(context, intent)
    }

    override fun updateUI(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int): RemoteViews {
        val remoteViews = super.updateUI(context, appWidgetManager, appWidgetId)
        // The views returned by the base class go to commitUI for this widget id and are also
        // returned to the caller.
        commitUI(context, appWidgetId, remoteViews)
        return remoteViews
    }

    override val configScreen: Class<*>
        get() = WeatherWidgetConfigureActivity::class.java
}
