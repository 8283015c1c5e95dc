package com.alvalin.android.shmudroid.repo.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alvalin.android.shmudroid.app.extensions.noAccents

/**
 * Entity representing a meteorological location.
 *
 * Each location holds the keys and display names of the data sources available for it.
 * All data source fields are nullable because not every location has every source.
 *
 * @property id Unique identifier for the location
 * @property name Display name of the location
 * @property lat Optional latitude coordinate
 * @property lng Optional longitude coordinate
 * @property aladinKey Optional key for the Aladin model
 * @property aladinName Optional display name for the Aladin model
 * @property aladinTextKey Optional key for the Aladin text forecast
 * @property aladinTextName Optional display name for the Aladin text forecast
 * @property meteoWarningKey Optional key for meteorological warnings
 * @property meteoWarningName Optional display name for meteorological warnings
 * @property graphicForecastKey Optional key for the first graphical forecast
 * @property graphicForecastName Optional display name for the first graphical forecast
 * @property graphicForecastKey2 Optional key for the second graphical forecast
 * @property graphicForecastName2 Optional display name for the second graphical forecast
 * @property currentWeatherKey Optional key for current weather
 * @property currentWeatherName Optional display name for current weather
 * @property searchString Lowercase text without accents, built by default from the name
 *           and the non-null display names, used for searching
 */
@Entity(tableName = "MeteoLocation")
data class MeteoLocationEntity(
    @PrimaryKey val id: Long,
    val name: String,
    val lat: Double? = null,
    val lng: Double? = null,
    val aladinKey: String? = null,
    val aladinName: String? = null,
    val aladinTextKey: String? = null,
    val aladinTextName: String? = null,
    val meteoWarningKey: String? = null,
    val meteoWarningName: String? = null,
    val graphicForecastKey: String? = null,
    val graphicForecastName: String? = null,
    val graphicForecastKey2: String? = null,
    val graphicForecastName2: String? = null,
    val currentWeatherKey: String? = null,
    val currentWeatherName: String? = null,
    val searchString: String = listOfNotNull(
        name,
        aladinName,
        aladinTextName,
        meteoWarningName,
        graphicForecastName,
        currentWeatherName
    ).joinToString(separator = " ")
        .noAccents?.lowercase() ?: ""
)
