/*
 * Configures a weather home-screen widget by sending the user to the location picker as soon as
 * the activity opens. onCreate also reads the widget id from the launching intent. When the picker
 * returns OK, onActivityResult reports OK with that id and stores the chosen location id. It then
 * logs an analytics event and pushes a widget update. The companion's save, load and remove
 * functions share one preferences file, with one key per widget id.
 */
package com.alvalin.android.shmudroid.widgets.weather

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.alvalin.android.shmudroid.R
import com.alvalin.android.shmudroid.app.extensions.getFirebaseAnalytics
import com.alvalin.android.shmudroid.repo.binding.MeteoLocation
import com.alvalin.android.shmudroid.ui.view.LocationPickerActivity
import com.alvalin.android.shmudroid.widgets.RefreshableWidgetProvider

/**
 * The configuration screen for the [WeatherWidget] AppWidget.
 */
class WeatherWidgetConfigureActivity : Activity() {
    /**
     * Holds INVALID_APPWIDGET_ID until onCreate reads the real id. onActivityResult later puts it
     * into both the returned result and the preference key.
     */
    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    private lateinit var appWidgetText: EditText

    public override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED)

        val locActivityIntent = Intent(this, LocationPickerActivity::class.java)
        locActivityIntent.putExtra("ForResult", true)

        // Request code 1 identifies the location picker result.
        startActivityForResult(locActivityIntent, 1)

        setContentView(R.layout.weather_widget_configure)
        appWidgetText = findViewById(R.id.appwidget_text) as EditText

        // Find the widget id from the intent.
        val extras = intent.extras
        if (extras != null) {
            appWidgetId = extras.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID
            )
        }

        // If this activity was started with an intent without an app widget ID, finish with an error.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // The result is still RESULT_CANCELED, so the host drops the widget placement.
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 1 is handled; any other code is ignored and does not finish the
        // activity.
        when (requestCode) {
            1 -> {
                if (resultCode == RESULT_OK) {

                    val resultValue = Intent()
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    // OK is set before the returned data is checked. With null data or no
                    // "Location" extra, the host still gets OK and the widget is still updated,
                    // but no id is saved and loadLocationId returns -1.
                    setResult(RESULT_OK, resultValue)

                    if (data != null) {
                        data.getParcelableExtra<MeteoLocation>("Location")?.let { location ->
                            saveLocationId(this, appWidgetId, location.id)

                            getFirebaseAnalytics().logEvent("event_weather_widget_set", Bundle().apply {
                                putString("location_name", location.name)
                            })
                        }
                    }

                    // Push widget update with the newly set location.
                    RefreshableWidgetProvider.updateWidget(this, WeatherWidget::class.java, appWidgetId)
                }

                // Finishes after both outcomes; a cancelled picker leaves the RESULT_CANCELED set
                // in onCreate.
                finish()
            }
        }
    }

    companion object {

        /**
         * All widgets share this one file; each key is the prefix plus the widget id, e.g. widget
         * 42 uses "appwidget_42".
         */
        private const val PREFS_NAME = "com.alvalin.android.shmudroid.widgets.weather.WeatherWidget"
        private const val PREF_PREFIX_KEY = "appwidget_"

        fun saveLocationId(
            context: Context, appWidgetId: Int, locationId: Long
        ) {
            // Mode 0 is MODE_PRIVATE; apply() commits asynchronously, so the call returns before
            // the write reaches disk.
            val prefs = context.getSharedPreferences(PREFS_NAME, 0).edit()
            prefs.putLong(PREF_PREFIX_KEY + appWidgetId, locationId)
            prefs.apply()
        }

        fun loadLocationId(context: Context, appWidgetId: Int): Long {
            // Returns -1 when nothing has been stored for this widget id.
            return context.getSharedPreferences(PREFS_NAME, 0).getLong(PREF_PREFIX_KEY + appWidgetId, -1)
        }

        fun removeLocationId(context: Context, appWidgetId: Int) {
            val prefs = context.getSharedPreferences(PREFS_NAME, 0).edit()
            // Only this widget's key is removed; the other widgets' entries in the shared file
            // stay.
            prefs.remove(PREF_PREFIX_KEY + appWidgetId)
            prefs.apply()
        }
    }
}
