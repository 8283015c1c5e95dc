/*
 * Holds values shared across the app: the Room schema version and the bundled location data
 * version read by AppDatabase, storage names, review prompt timing, two lists of widget types, and
 * the string keys used for Firebase Analytics screens, events, parameters and user properties.
 */
package com.alvalin.android.shmudroid.app

import com.alvalin.android.shmudroid.ui.viewmodel.WidgetOrderItem
import java.util.concurrent.TimeUnit

object Const {

    const val DATABASE_VERSION = 2

    /**
     * AppDatabase reloads locations.csv whenever the version stored in preferences is lower than
     * this. For example, a stored 1 against 2 triggers a reload, so raise this whenever that file
     * changes.
     */
    const val BUNDLED_LOCATION_DATA_VERSION = 2

    const val BASE64_PUBLIC_KEY =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlfMxVXFpl3axQtfxSLM1wVHbTykkYrLv8GPO5GyrArLnlgNEyFhSu50beG6KUiGLiuGXSqu5wWJPpV6qIjeGW1WGdYR/4gUBQvDwgL7G/Gp+t5fj5hrrq1Q3IkL0cRLglPy1Ow1jMYuWKTRA2lt2p7L+9twS0VFrzVlNx6I7/5KySD6Z2lwAihTY/y3nAHS9RugSDbkz2H7Dg/ZbI7mRsFKumuIRCeLw9yewnDi0iZTqIlLrykovGQ+JHeYIwyVdJ00ivKrqvvau457q42x5DuDLom9fHi/q1Txx3PoMt8N1kIWhQk8hgGJKY3Tkarumlh4dcdb5+vyi6SGtze/RgwIDAQAB"

    /**
     * 20-byte salt
     */
    private val SALT =
        byteArrayOf(0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        )

    /**
     * Returns the same array on every call, so a caller that writes into it changes it for all
     * later callers.
     */
    fun getSALT() = SALT

    /**
     * Database name
     */
    const val DATABASE_NAME = "default.db"

    /**
     * Preferences name
     */
    const val PREFERENCES_NAME = "default"

    /**
     * Mail to report store review issues
     */
    const val REVIEW_MAIL = "feedback@support.example"

    /**
     * These durations are Long milliseconds: 14 days is 1,209,600,000 ms and 60 days is
     * 5,184,000,000 ms, which already exceeds the Int range.
     */
    val REVIEW_TIME = TimeUnit.DAYS.toMillis(14)
    val BAD_REVIEW_TIME = TimeUnit.DAYS.toMillis(60)
    const val APP_LAUNCHES_REVIEW = 5

    val enabledWeatherWidgets = listOf(
        WidgetOrderItem.Type.CURRENT_WEATHER,
        WidgetOrderItem.Type.GRAPHIC_CURRENT_WEATHER,
        WidgetOrderItem.Type.RADARS
    )

    val enabledForecastWidgets = listOf(
        WidgetOrderItem.Type.GRAPHIC,
        WidgetOrderItem.Type.ALADIN,
        WidgetOrderItem.Type.EPSGRAM,
        WidgetOrderItem.Type.ALAEF,
        WidgetOrderItem.Type.METOE_WARNING,
        WidgetOrderItem.Type.ALADIN_TEXT
    )

    const val ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000"
    /**
     * Screen names sent to Firebase Analytics.
     */
    const val FIREBASE_WEATHER_SCREEN = "screen_weather"
    const val FIREBASE_SETTINGS_SCREEN = "screen_settings"
    const val FIREBASE_FORECAST_SCREEN = "screen_forecast"
    const val FIREBASE_ABOUT_SCREEN = "screen_about"
    const val FIREBASE_LOCATION_PICKER_SCREEN = "location_picker_screen"
    const val FIREBASE_WIDGET_ORDER_SCREEN = "screen_widget_order"
    const val FIREBASE_ALAEFT_DETAIL_SCREEN = "screen_settings"
    const val FIREBASE_ALADIN_FORECAST_DETAIL_SCREEN = "aladin_forecast_detail_screen"
    const val FIREBASE_RADAR_DETAIL_ACTIVITY = "radar_detail_activity"
    const val FIREBASE_GRAPHIC_CURRENT_WEATHER_DETAIL_SCREEN = "graphic_current_weather_detail_screen"

    /**
     * Event names and the parameter keys sent with them.
     */
    const val FIREBASE_LOCATION_PICK_EVENT = "event_location_pick"
    const val FIREBASE_LOCATION_NAME_PARAM = "location_name"
    const val FIREBASE_FAVORITE_ADD_EVENT = "event_location_favorite_add"
    const val FIREBASE_FAVORITE_REMOVE_EVENT = "event_location_favorite_remove"
    const val FIREBASE_WEATHER_WIDGET_EVENT = "event_weather_widget_set"
    const val FIREBASE_ALADIN_WIDGET_EVENT = "event_aladin_widget_set"
    const val FIREBASE_RADAR_WIDGET_EVENT = "event_radar_widget_set"
    const val FIREBASE_FORECAST_WIDGET_ORDER_EVENT = "event_forecast_widget_order"
    const val FIREBASE_WEATHER_WIDGET_ORDER_EVENT = "event_weather_widget_order"
    const val FIREBASE_WIDGET_ORDER_PARAM = "order"

    const val FIREBASE_RADAR_DETAIL_EVENT = "event_radar_detail_opened"
    const val FIREBASE_RADAR_SCROLL_EVENT = "event_radar_scroll"
    const val FIREBASE_RADAR_TYPE_PARAM = "radar_type"

    /**
     * User property names set on Firebase Analytics.
     */
    const val FIREBASE_USER_PROP_LOCATION_BASED_FORECAST = "location_based_forecast"
    const val FIREBASE_USER_PROP_LOCATION_CONSENT_GRANTED = "location_consent_granted"
    const val FIREBASE_USER_PROP_INTERACTIVE_METEOGRAMS = "interactive_meteograms"
    const val FIREBASE_USER_PROP_SHOW_DARK_MODE = "show_dark_mode"
    const val FIREBASE_USER_PROP_SHOW_METEO_WARNINGS = "show_meteo_warnings"
}
