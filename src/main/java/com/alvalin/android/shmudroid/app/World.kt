package com.alvalin.android.shmudroid.app

import android.location.Location
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Each field is a function, so every read yields a fresh value and tests can swap one by assigning
 * a new lambda; currentLocation yields null until replaced.
 */
data class World(
      var date: () -> Date = { Date() }
    , var locale: () -> Locale = { Locale.getDefault() }
    , var timezone: () -> TimeZone  = { TimeZone.getDefault() }
    , var zoneId: () -> ZoneId = { ZoneId.systemDefault() }
    , var currentLocation: () -> Location? = { null }
)

/**
 * Shared instance handed out by provideWorld, so changing a field here changes it for every
 * injected repo.
 */
val Current = World()

/**
 * Lower-case name under which the repos and view holders read the shared instance.
 */
@get:JvmName("currentWorld")
val current: World get() = Current
