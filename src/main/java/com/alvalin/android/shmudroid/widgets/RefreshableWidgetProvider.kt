/*
 * Builds and refreshes home-screen widgets from RemoteViews, while subclasses override the layout,
 * view ids, configuration screen and an optional refresh function. updateUI inflates the layout,
 * wires the refresh and config buttons to broadcasts sent back to this provider, pushes the views
 * and caches them in viewMap. toggleRefreshWidget then swaps the refresh button for a progress bar
 * until the refresh function's Observable emits. onReceive dispatches those broadcasts by action,
 * and the companion helpers let other code send an UPDATE broadcast for one widget or for all
 * widgets of a provider class.
 */
package com.alvalin.android.shmudroid.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews

import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.widgets.radar.RadarConfigureActivity

import io.reactivex.Observable

open class RefreshableWidgetProvider : AppWidgetProvider() {

    open val configScreen: Class<*>
        get() {
            return RadarConfigureActivity::class.java
        }

    /**
     * The base returns null, so toggleRefreshWidget turns the progress bar off again at once; a
     * subclass's Observable restores the refresh button on each value it emits.
     */
    open val refreshFunction: ((Context, id: Int) -> Observable<RemoteViews>)?
        get() {
            return null
        }

    open val layout: Int
        get() = R.layout.radar_widget

    open val refreshButton: Int
        get() = R.id.details_refresh_button

    open val progressBar: Int
        get() = R.id.radar_progress

    open val configButton: Int
        get() = R.id.details_refresh_button

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // toggleRefreshWidget is reached both at the end of updateUI and from the next line.
        appWidgetIds.forEach {
            updateUI(context, appWidgetManager, it)
            toggleRefreshWidget(context, appWidgetManager, it)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            "CONFIG" -> {
                // A missing extra gives -1, which is passed on unchanged as the widget id.
                val id = intent.getIntExtra("WIDGET_ID", -1)
                val i = Intent(context, configScreen).apply {
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // receiver context rather than from an activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                    putExtra("WIDGET_EDIT", true)
                }
                context.startActivity(i)
            }
            "REFRESH" -> {
                val id = intent.getIntExtra("WIDGET_ID", -1)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                toggleRefreshWidget(context, appWidgetManager, id)
            }
            "UPDATE" -> {
                val id = intent.getIntExtra("WIDGET_ID", -1)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                updateUI(context, appWidgetManager, id)
            }
            else -> {
                // Any other action, including the system's widget broadcasts and subclass actions
                // such as CLICK, rebuilds and refreshes every widget instance registered under the
                // runtime class of this provider.
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val thisAppWidget = ComponentName(context.packageName, javaClass.name)
                val appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget)

                appWidgetIds.forEach {
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    updateUI(context, appWidgetManager, it)
                    val appWidgetManager2 = AppWidgetManager.getInstance(context)
                    toggleRefreshWidget(context, appWidgetManager2, it)
                }
            }
        }
    }

    // The request code combines action and widget id so each pair gets its own PendingIntent
    open fun getPendingSelfIntent(context: Context, action: String, id: Int): PendingIntent {
        val intent = Intent(context, javaClass)
        intent.action = action
        intent.putExtra("WIDGET_ID", id)
        // Example: REFRESH for widget 5 gives 7 * 100 + 5 = 705, and CONFIG for the same widget
        // gives 605. FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request
        // code, so the newest extras are used.
        return PendingIntent.getBroadcast(context, 100 * action.length + id, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
    }

    /**
     * Works like the overload above, but fills in the caller's intent so its extras are kept, and
     * retargets it to this provider class.
     */
    open fun getPendingSelfIntent(context: Context, action: String, id: Int, intent: Intent): PendingIntent {
        intent.action = action
        intent.setClass(context, javaClass)
        intent.putExtra("WIDGET_ID", id)
        return PendingIntent.getBroadcast(context, 100 * action.length + id, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
    }

    /**
     * The buttons are wired before commitUI so the pushed views carry the click handlers, and the
     * views are cached before toggleRefreshWidget, which reads them back from viewMap.
     */
    open fun updateUI(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int): RemoteViews {
        return RemoteViews(context.packageName, layout).also { remoteViews ->
            remoteViews.setOnClickPendingIntent(
                refreshButton, getPendingSelfIntent(context, "REFRESH", appWidgetId)
            )

            remoteViews.setOnClickPendingIntent(
                configButton, getPendingSelfIntent(
                    context,
                    "CONFIG",
                    appWidgetId
                )
            )

            commitUI(context, appWidgetId, remoteViews)

            viewMap[appWidgetId] = remoteViews

            toggleRefreshWidget(context, appWidgetManager, appWidgetId)
        }
    }

    // Shows the progress bar until the refresh function emits; rebuilds the views when none are cached
    open fun toggleRefreshWidget(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int
    ) {
        val view: RemoteViews? = viewMap[appWidgetId]
        view?.apply {
            setViewVisibility(refreshButton, View.GONE)
            setViewVisibility(progressBar, View.VISIBLE)

            // This first commit puts the progress state on screen before the refresh work starts.
            commitUI(context, appWidgetId, view)

            // With no refresh function the views are restored and the method returns; the subscribe
            // result is never null, so a refresh function always ends the method here.
            if (refreshFunction == null) {
                setViewVisibility(refreshButton, View.VISIBLE)
                setViewVisibility(progressBar, View.GONE)

                commitUI(context, appWidgetId, view)
                return
            }
            if (refreshFunction!!.invoke(
                    context,
                    appWidgetId
                ).subscribe {
                    // Runs on each emission, on whatever thread the Observable emits on, and
                    // re-commits the same cached views with the button restored.
                    view.apply {
                        setViewVisibility(refreshButton, View.VISIBLE)
                        setViewVisibility(progressBar, View.GONE)

                        commitUI(context, appWidgetId, view)
                    }
                } != null) {
                return
            }
        }

        // Reached only when no views are cached for this id; updateUI
        // ends by calling this method again.
        updateUI(context, appWidgetManager, appWidgetId)
        toggleRefreshWidget(context, appWidgetManager, appWidgetId)
    }

    /**
     * Pushes the views to the widget host and records them as the latest state for the id; every
     * visible change in this class goes through here.
     */
    fun commitUI(context: Context, appWidgetId: Int, view: RemoteViews) {
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, view)
        viewMap[appWidgetId] = view
    }

    companion object {
        /**
         * The UPDATE branch of the target provider's onReceive picks this up and calls updateUI
         * for the id.
         */
        fun updateWidget(context: Context, type: Class<*>, id: Int) {
            val intent = Intent(context, type)
            intent.action = "UPDATE"
            val bundle = Bundle()
            bundle.putInt("WIDGET_ID", id)
            intent.putExtras(bundle)
            context.sendBroadcast(intent)
        }

        /**
         * Example: with widget ids 3 and 8 registered for type, two UPDATE broadcasts are sent,
         * one for each id.
         */
        fun updateWidgets(context: Context, type: Class<*>) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val thisAppWidget = ComponentName(context.packageName, type.name)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget)

            appWidgetIds.forEach { updateWidget(context, type, it) }
        }

        /**
         * A single map kept in the companion object, shared by every provider subclass and keyed
         * only by widget id; commitUI and updateUI write to it, and nothing here removes entries.
         */
        val viewMap = mutableMapOf<Int, RemoteViews>()
    }
}
