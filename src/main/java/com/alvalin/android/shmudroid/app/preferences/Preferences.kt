/*
 * Wraps the app's SharedPreferences in typed, observable settings. The constructor hands
 * ReactivePreferences default values grouped by type (booleans, strings, ints, longs), and the
 * getters here return its subjects, using Gson to turn stored JSON strings into
 * FavoriteMeteoLocations, SyncMeteoWarnings and WidgetOrder objects. Setters serialize and write
 * back through the same base methods, and several also mirror the value to Firebase Analytics as a
 * user property or event. A second group of settings (data version, scroll positions, review
 * prompt, launch count) reads and writes the raw SharedPreferences directly, so those keys have no
 * entry in the defaults maps and no observable.
 */
package com.alvalin.android.shmudroid.app.preferences

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.alvalin.android.shmudroid.repo.binding.ALaef
import com.alvalin.android.shmudroid.repo.binding.FavoriteMeteoLocations
import com.alvalin.android.shmudroid.repo.binding.SyncMeteoWarnings
import com.alvalin.android.shmudroid.ui.viewmodel.WidgetOrder
import com.alvalin.android.shmudroid.ui.viewmodel.WidgetOrderItem
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Each map supplies the default value per key for one type; the two widget-order keys default to
 * null, which the order getters below replace with built-in layouts.
 */
class Preferences(preferences: SharedPreferences, private val gson: Gson, private val firebaseAnalytics: FirebaseAnalytics) : ReactivePreferences(preferences,
  mapOf(
    Key.FIRST_RUN to true,
    Key.LOCATION_BASED_DATA to false,
    Key.NOTIFICATIONS_ENABLED to true,
    Key.BG_LOCATION_DISCLO_SHOWN to false,
    Key.LOCATION_CONSENT_SHOWN to false,
    Key.LOCATION_CONSENT_GRANTED to false,
    Key.EXPERIMENTAL_GRAPH_PARSING to false,
  ), mapOf(
  Key.FAVORITE_METEO_LOCATIONS to gson.toJson(FavoriteMeteoLocations.EMPTY),
  Key.SYNC_METEO_WARNINGS_NEW to gson.toJson(SyncMeteoWarnings.EMPTY),
  Key.FORECAST_WIDGET_ORDER to null,
  Key.WEATHER_WIDGET_ORDER to null
), mapOf(
  Key.DARK_MODE_STATE to MODE_NIGHT_FOLLOW_SYSTEM,
  Key.ALAEF_STATS_TYPE to 0
), mapOf(
  Key.LAST_METEO_LOCATION to 0L
)
) {

  /**
   * Pushes the stored settings to Analytics once per construction, so user properties reflect
   * values saved in earlier sessions; a subject with no value falls back to false.
   */
  init {
    firebaseAnalytics.setUserProperty("interactive_meteograms", (getBoolean(Key.EXPERIMENTAL_GRAPH_PARSING).value?.first
      ?: false).toString())
    firebaseAnalytics.setUserProperty("show_meteo_warnings", (getBoolean(Key.NOTIFICATIONS_ENABLED).value?.first
      ?: false).toString())
    // True only when the stored dark-mode int is exactly 2, while setDarkModeEnabled reports its
    // Boolean argument for the same property.
    firebaseAnalytics.setUserProperty("show_dark_mode", (getInt(Key.DARK_MODE_STATE).value?.first == 2).toString())
    firebaseAnalytics.setUserProperty("location_based_forecast", (getBoolean(Key.LOCATION_BASED_DATA).value?.first
      ?: false).toString())
    firebaseAnalytics.setUserProperty("location_consent_granted", (getBoolean(Key.LOCATION_CONSENT_GRANTED).value?.first
      ?: false).toString())
  }

  val firstRun: BehaviorSubject<Pair<Boolean, Boolean>>
    get() {
      return getBoolean(Key.FIRST_RUN)
    }

  fun setFirstRun(firstRun: Boolean) {
    setBoolean(Key.FIRST_RUN, firstRun)
  }

  fun setFavoriteMeteoLocations(locations: FavoriteMeteoLocations) {
    val json = gson.toJson(locations)
    setString(Key.FAVORITE_METEO_LOCATIONS, json)
  }

  /**
   * Parses both elements of the stored pair; the defaults map seeds this key with the JSON of
   * FavoriteMeteoLocations.EMPTY, so an unset key still yields parseable JSON.
   */
  val favoriteMeteoLocations: Observable<Pair<FavoriteMeteoLocations, FavoriteMeteoLocations>>
    get() {
      return getString(Key.FAVORITE_METEO_LOCATIONS).map {
        gson.fromJson(it.first, FavoriteMeteoLocations::class.java) to gson.fromJson(it.second, FavoriteMeteoLocations::class.java)
      }
    }

  fun setSyncMeteoWarnings(sync: SyncMeteoWarnings) {
    setString(Key.SYNC_METEO_WARNINGS_NEW, gson.toJson(sync))
  }

  /**
   * Reads the SYNC_METEO_WARNINGS_NEW key, which the defaults map seeds with the JSON of
   * SyncMeteoWarnings.EMPTY; both pair elements are parsed.
   */
  val syncMeteoWarnings: Observable<Pair<SyncMeteoWarnings, SyncMeteoWarnings>>
    get() {
      return getString(Key.SYNC_METEO_WARNINGS_NEW)?.map {
        gson.fromJson(it.first, SyncMeteoWarnings::class.java) to gson.fromJson(it.second, SyncMeteoWarnings::class.java)
      }!!
    }

  /**
   * Updates the Analytics property together with the stored value, so the property set in init
   * stays in step after later changes.
   */
  fun setLocationBaseData(enabled: Boolean) {
    firebaseAnalytics.setUserProperty("location_based_forecast", enabled.toString())
    setBoolean(Key.LOCATION_BASED_DATA, enabled)
  }

  val locationBasedData: BehaviorSubject<Pair<Boolean, Boolean>>
    get() = getBoolean(Key.LOCATION_BASED_DATA)

  fun setNotificationsEnabled(enabled: Boolean) {
    firebaseAnalytics.setUserProperty("show_meteo_warnings", enabled.toString())
    setBoolean(Key.NOTIFICATIONS_ENABLED, enabled)
  }

  val wasBgLocationDisclosureShown: BehaviorSubject<Pair<Boolean, Boolean>>
    get() = getBoolean(Key.BG_LOCATION_DISCLO_SHOWN)

  fun setWasBgLocationDisclosureShown(enabled: Boolean) {
    setBoolean(Key.BG_LOCATION_DISCLO_SHOWN, enabled)
  }

  val wasLocationConsentShown: BehaviorSubject<Pair<Boolean, Boolean>>
    get() = getBoolean(Key.LOCATION_CONSENT_SHOWN)

  fun setWasLocationConsentShown(enabled: Boolean) {
    setBoolean(Key.LOCATION_CONSENT_SHOWN, enabled)
  }

  val locationConsentGranted: BehaviorSubject<Pair<Boolean, Boolean>>
    get() = getBoolean(Key.LOCATION_CONSENT_GRANTED)

  fun setLocationConsentGranted(granted: Boolean) {
    firebaseAnalytics.setUserProperty("location_consent_granted", granted.toString())
    setBoolean(Key.LOCATION_CONSENT_GRANTED, granted)
  }

  val notificationsEnabled: BehaviorSubject<Pair<Boolean, Boolean>>
    get() = getBoolean(Key.NOTIFICATIONS_ENABLED)

  /**
   * Stores only MODE_NIGHT_YES or MODE_NIGHT_NO, so once this is called the
   * MODE_NIGHT_FOLLOW_SYSTEM default cannot be restored through this method.
   */
  fun setDarkModeEnabled(enabled: Boolean) {
    firebaseAnalytics.setUserProperty("show_dark_mode", enabled.toString())
    setInt(Key.DARK_MODE_STATE, if (enabled) MODE_NIGHT_YES else MODE_NIGHT_NO)
  }

  val darkModeEnabled: BehaviorSubject<Pair<Int, Int>>
    get() = getInt(Key.DARK_MODE_STATE)

  fun setLastMeteoLocation(id: Long) {
    setLong(Key.LAST_METEO_LOCATION, id)
  }

  val lastMeteoLocation: BehaviorSubject<Pair<Long, Long>>
    get() = getLong(Key.LAST_METEO_LOCATION)

  /**
   * Persists the enum's id; getALaefStatsType maps ids back with StatsType.fromId, so a stored
   * choice survives only while its id stays the same.
   */
  fun setALaefStatsType(statsType: ALaef.StatsType) {
    setInt(Key.ALAEF_STATS_TYPE, statsType.id)
  }

  /**
   * Converts both elements of the int pair, which the code names old and new, into StatsType
   * values; until something is saved, the id comes from the constructor default of 0.
   */
  fun getALaefStatsType(): Observable<Pair<ALaef.StatsType, ALaef.StatsType>> {
    return getInt(Key.ALAEF_STATS_TYPE).map {
      val old = ALaef.StatsType.fromId(it.first)
      val new = ALaef.StatsType.fromId(it.second)
      old to new
    }
  }

  /**
   * Logs the type names joined with joinToString's default separator, so items GRAPHIC then ALADIN
   * give "GRAPHIC, ALADIN", and then stores the whole order as JSON.
   */
  fun setForecastWidgetOrder(order: WidgetOrder) {
    firebaseAnalytics.logEvent("event_forecast_widget_order", Bundle().apply { putString("order", order.items.joinToString { it.type.name }) })
    setString(Key.FORECAST_WIDGET_ORDER, gson.toJson(order))
  }

  val forecastWidgetOrder: Observable<WidgetOrder>
    get() {
      // Uses only the second element of the pair; while no order has been saved, the key holds its
      // null default and the six-item layout below, with every item enabled, is emitted instead.
      return getString(Key.FORECAST_WIDGET_ORDER).map {
        it.second?.let { json ->
          gson.fromJson(json, WidgetOrder::class.java)
        } ?: WidgetOrder(
          setOf(
            WidgetOrderItem(WidgetOrderItem.Type.GRAPHIC, true),
            WidgetOrderItem(WidgetOrderItem.Type.ALADIN, true),
            WidgetOrderItem(WidgetOrderItem.Type.EPSGRAM, true),
            WidgetOrderItem(WidgetOrderItem.Type.ALAEF, true),
            WidgetOrderItem(WidgetOrderItem.Type.METOE_WARNING, true),
            WidgetOrderItem(WidgetOrderItem.Type.ALADIN_TEXT, true)
          )
        )
      }
    }

  fun setWeatherWidgetOrder(order: WidgetOrder) {
    firebaseAnalytics.logEvent("event_weather_widget_order", Bundle().apply { putString("order", order.items.joinToString { it.type.name }) })
    setString(Key.WEATHER_WIDGET_ORDER, gson.toJson(order))
  }

  /**
   * Same fallback scheme as forecastWidgetOrder, but with a three-item default of current weather,
   * its graphic and radars, all enabled.
   */
  fun getWeatherWidgetOrder(): Observable<WidgetOrder> {
    return getString(Key.WEATHER_WIDGET_ORDER).map {
      it.second?.let { json ->
        gson.fromJson(json, WidgetOrder::class.java)
      } ?: WidgetOrder(
        setOf(
          WidgetOrderItem(WidgetOrderItem.Type.CURRENT_WEATHER, true),
          WidgetOrderItem(WidgetOrderItem.Type.GRAPHIC_CURRENT_WEATHER, true),
          WidgetOrderItem(WidgetOrderItem.Type.RADARS, true)
        )
      )
    }
  }

  /**
   * Reads SharedPreferences directly, outside the reactive defaults. An unset key reports version
   * 2, and the setter's apply() updates memory at once and writes to disk asynchronously.
   */
  fun getLocationDataVersion() = preferences.getInt(Key.LOCATIONS_DATA_VERSION, 2)

  fun setLocationDataVersion(version: Int) {
    preferences.edit().putInt(Key.LOCATIONS_DATA_VERSION, version).apply()
  }

  fun setRequireDataInitialization(require: Boolean) {
    preferences.edit().putBoolean(Key.DATA_REQUIRE_INITIALIZATION, require).apply()
  }

  /**
   * Defaults to true, so a fresh install reports that data initialization is required until false
   * is stored.
   */
  fun getRequireDataInitialization() = preferences.getBoolean(Key.DATA_REQUIRE_INITIALIZATION, true)

  /**
   * Stores one entry per caller key: key "home" with position 12 stores 12 under
   * LAST_SCROLL_POSITION_home, and getLastScrollPosition returns 0 for a key never saved.
   */
  fun saveLastScrollPosition(key: String, position: Int) {
    preferences.edit().putInt(Key.LAST_SCROLL_POSITION_PREFIX + key, position).apply()
  }

  fun getLastScrollPosition(key: String): Int {
    return preferences.getInt(Key.LAST_SCROLL_POSITION_PREFIX + key, 0)
  }

  /**
   * The review-prompt values are plain reads with false or 0 defaults; each is read and written on
   * its own, with no coupling between them here.
   */
  val reviewPromptReviewed: Boolean
    get() = preferences.getBoolean(Key.REVIEW_PROMPT_REVIEWED, false)

  fun setReviewPromptReviewed(value: Boolean) {
    preferences.edit().putBoolean(Key.REVIEW_PROMPT_REVIEWED, value).apply()
  }

  val reviewPromptTime: Long
    get() = preferences.getLong(Key.REVIEW_TIME_KEY, 0L)

  fun setReviewPromptTime(value: Long) {
    preferences.edit().putLong(Key.REVIEW_TIME_KEY, value).apply()
  }

  val reviewPostponed: Boolean
    get() = preferences.getBoolean(Key.REVIEW_POSTPONED, false)

  fun setReviewPostponed(value: Boolean) {
    preferences.edit().putBoolean(Key.REVIEW_POSTPONED, value).apply()
  }

  /**
   * Holds only what setAppLaunches last stored; nothing here increments it, so counting needs a
   * read, an addition and a set.
   */
  val appLaunches: Int
    get() = preferences.getInt(Key.APP_LAUNCHES, 0)

  fun setAppLaunches(value: Int) {
    preferences.edit().putInt(Key.APP_LAUNCHES, value).apply()
  }

  /**
   * The string values are the actual SharedPreferences keys, so changing one leaves data saved
   * under the old string unreachable.
   */
  object Key {
    const val FIRST_RUN = "FIRST_RUN"
    const val FAVORITE_METEO_LOCATIONS = "FAVORITE_METEO_LOCATIONS"
    const val LOCATION_BASED_DATA = "LOCATION_BASED_DATA"
    const val NOTIFICATIONS_ENABLED = "NOTIFICATIONS_ENABLED"
    const val BG_LOCATION_DISCLO_SHOWN = "BG_LOCATION_DISCLO_SHOWN"
    const val LOCATION_CONSENT_SHOWN = "LOCATION_CONSENT_SHOWN"
    const val LOCATION_CONSENT_GRANTED = "LOCATION_CONSENT_GRANTED"
    const val DARK_MODE_STATE = "DARK_MODE_STATE"
    const val LAST_METEO_LOCATION = "LAST_METEO_LOCATION"
    const val ALAEF_STATS_TYPE = "ALAEF_STATS_TYPE"
    const val WEATHER_WIDGET_ORDER = "WEATHER_WIDGET_ORDER"
    const val FORECAST_WIDGET_ORDER = "FORECAST_WIDGET_ORDER"
    const val EXPERIMENTAL_GRAPH_PARSING = "EXPERIMENTAL_GRAPH_PARSING"

    const val SYNC_METEO_WARNINGS = "SYNC_METEO_WARNINGS"
    const val SYNC_METEO_WARNINGS_NEW = "SYNC_METEO_WARNINGS_NEW"
    const val LOCATIONS_DATA_VERSION = "LOCATIONS_DATA_VERSION"
    const val DATA_REQUIRE_INITIALIZATION = "DATA_REQUIRE_INITIALIZATION"
    /**
     * A prefix only; saveLastScrollPosition and getLastScrollPosition append the caller's key to
     * it to form the stored key.
     */
    const val LAST_SCROLL_POSITION_PREFIX = "LAST_SCROLL_POSITION_"
    const val REVIEW_PROMPT_REVIEWED = "REVIEW_PROMPT_REVIEWED"
    const val REVIEW_TIME_KEY = "REVIEW_TIME_KEY"
    const val REVIEW_POSTPONED = "REVIEW_POSTPONED"
    const val APP_LAUNCHES = "APP_LAUNCHES"
  }
}
